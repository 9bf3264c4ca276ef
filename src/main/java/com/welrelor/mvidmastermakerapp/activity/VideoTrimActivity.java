package com.welrelor.mvidmastermakerapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.welrelor.mvidmastermakerapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Cuts the picked video to the template's duration, from its start, and hands the result to the
 * editor through VideoEditorActivity.selectedVideoPath.
 */
public class VideoTrimActivity extends AppCompatActivity {

    Activity activity;
    private ProgressBar trimProgress;
    private TextView progressText;
    /**
     * The template's length in seconds, as the editor passes it.
     */
    private String duration;

    private void initViews() {
        trimProgress = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.tv_progress);
    }

    /**
     * The editor's resolution may be null or "null"; only a WxH or W:H value adds a scale filter.
     */
    public void trimVideo(String inputPath, String resolution) {
        String folder = getCacheDir() + "/.tempFiles";
        new File(folder).mkdirs();
        String outputPath = folder + "/trimmedVideo" + System.currentTimeMillis() + ".mp4";
        List<String> cmd = new ArrayList<>();
        cmd.add("-ss");
        cmd.add("0");
        cmd.add("-i");
        cmd.add(inputPath);
        cmd.add("-t");
        cmd.add(duration);
        if (resolution != null && resolution.matches("\\d+[x:]\\d+")) {
            cmd.add("-vf");
            cmd.add("scale=" + resolution.replace('x', ':'));
        }
        cmd.add("-c:a");
        cmd.add("copy");
        cmd.add(outputPath);
        Config.enableStatisticsCallback(statistics -> updateProgress(statistics));
        FFmpeg.executeAsync(cmd.toArray(new String[0]), (executionId, returnCode) -> onTrimComplete(outputPath, returnCode));
    }

    /**
     * Arrives from FFmpeg's worker thread.
     */
    private void updateProgress(Statistics statistics) {
        int percent = (int) Math.min(100, statistics.getTime() / (Float.parseFloat(duration) * 10));
        runOnUiThread(() -> showProgress(percent));
    }

    private void showProgress(int percent) {
        trimProgress.setProgress(percent);
        progressText.setText(getString(R.string.trimming_video, percent));
    }

    private void onTrimComplete(String outputPath, int returnCode) {
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
            VideoEditorActivity.selectedVideoPath = outputPath;
        } else if (!isFinishing()) {
            Toast.makeText(activity, "Unable to trim this video.", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Leaving cancels the trim; its callback then finds the activity finishing.
        super.onBackPressed();
        FFmpeg.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);
        initViews();
        activity = this;
        duration = getIntent().getStringExtra("duration");
        showProgress(0);
        trimVideo(getIntent().getStringExtra("EXTRA_VIDEO_PATH"), getIntent().getStringExtra("video_resolution"));
    }
}
