/*
 * Lists songs in a RecyclerView, with null entries shown as native ad rows, and turns a chosen
 * song into a trimmed MP3 for the video editor. Tapping a row downloads the MP3 into the app's
 * .music folder if it is missing, then starts, pauses or resumes one shared MediaPlayer. The use
 * icon does the same, then either trims at once or opens a reused cut dialog whose range seekbar
 * sets trimStart and trimEnd. A Handler runnable stops preview playback at trimEnd. FFmpeg trims
 * asynchronously, and onTrimComplete passes the output path to the editor and finishes the
 * activity.
 */
package com.welrelor.mvidmastermakerapp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.activity.VideoEditorActivity;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.model.SongsModel;
import com.welrelor.mvidmastermakerapp.retrofit.APIClient;
import com.welrelor.mvidmastermakerapp.utils.AppUtils;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioCutAdapter2 extends RecyclerView.Adapter<AudioCutAdapter2.SongViewHolder> {
    /**
     * Song list shared with the caller. A null entry marks an ad row; see getItemViewType.
     */
    ArrayList<SongsModel> songs = new ArrayList<>();
    /**
     * Replaced by a new player each time a different song is played, and the old one is released
     * first. progressRunnable reads it through the adapter, so the runnable always checks the
     * current player.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Id of the song currently loaded in mediaPlayer, or -1 before any song is played. Rows whose
     * song id matches show the pause icon.
     */
    int playingSongId = -1;
    Activity activity;
    Dialog cutDialog;
    /**
     * Same object as activity. It is the one given a result and finished after a successful trim.
     */
    Activity parentActivity;
    CrystalRangeSeekbar rangeSeekbar;
    /**
     * Range bounds in milliseconds. trimStart and trimEnd come from the cut dialog's seekbar.
     * cutDurationMs is the clip length used for short songs and the seekbar's initial upper value.
     */
    int trimEnd,trimStart,cutDurationMs;
    /**
     * Input path for trimAudio. onUseClick sets it to the local MP3 path just before trimming or
     * opening the dialog.
     */
    String localPath;
    ImageView cancelButton,playPauseButton;
    Handler handler;
    Runnable progressRunnable;
    CardView selectCard;
    ProgressBar loadingBar;
    TextView songNameView;
    private NativeAd nativeAd;
    /**
     * First ads configuration from the server, null until loadAds gets a non-empty answer.
     */
    AdsModel adsModel;


    public AudioCutAdapter2(Activity activity, ArrayList<SongsModel> songs, MediaPlayer mediaPlayer, int cutDurationMs) {
        this.activity = activity;
        this.songs = songs;
        this.mediaPlayer = mediaPlayer;
        // The cut dialog and its views are built once here and shared by every row.
        // onBindViewHolder only rewires their listeners.
        this.cutDialog = new Dialog(activity);
        this.cutDurationMs = cutDurationMs;
        this.parentActivity = activity;
        cutDialog.setContentView(R.layout.dailog_audio_cut);
        cutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = cutDialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rangeSeekbar = cutDialog.findViewById(R.id.crystalRangeSeekbar);
        selectCard = cutDialog.findViewById(R.id.dl_select);
        songNameView = cutDialog.findViewById(R.id.songName);
        cancelButton = cutDialog.findViewById(R.id.cancel);
        playPauseButton = cutDialog.findViewById(R.id.dl_playpause);
        loadingBar = cutDialog.findViewById(R.id.loading_cutter);
        // Handler() with no argument binds to the calling thread's Looper, so progressRunnable
        // runs on whichever thread built the adapter.
        handler = new Handler();

        // Pauses the current player once it reaches the end of the range selected in the cut
        // dialog, checking again every 100 ms while it plays
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                MediaPlayer player = AudioCutAdapter2.this.mediaPlayer;
                // Reaching trimEnd pauses without reposting, so the check loop ends until playback
                // is resumed and the runnable is posted again.
                if(player != null && cutDialog.isShowing() && player.getCurrentPosition() >= trimEnd) {
                    player.pause();
                } else if (player != null && player.isPlaying()) {
                    // Removing before reposting leaves at most one pending copy, even when other
                    // code has already posted it.
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 100);
                }
            }
        };
        loadAds();

    }

    /**
     * Runs when the FFmpeg command ends. A nonzero return code hides the loading bar and tells the
     * user. The path goes into a static field, because the result set on the activity carries no
     * intent data.
     */
    private void onTrimComplete(String outputFilePath,long executionId, int returnCode) {
        if (returnCode == 0) {
            loadingBar.setVisibility(View.INVISIBLE);
            VideoEditorActivity.musicPath=outputFilePath;
            parentActivity.setResult(Activity.RESULT_OK);
            parentActivity.finish();
            mediaPlayer.pause();
        } else {
            loadingBar.setVisibility(View.INVISIBLE);
            Toast.makeText(activity, "Unable to trim this song.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only one native ad is held at a time. The previous one is destroyed before the field is
     * overwritten.
     */
    private void populateNativeAd(@NonNull SongViewHolder holder, NativeAd nativeAd) {
        if(this.nativeAd != null)
        {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
        RelativeLayout adView = (RelativeLayout) activity.getLayoutInflater()
                .inflate(R.layout.ad_creation, null);
        NativeAdView nativeAdView = adView.findViewById(R.id.unified);
        AppUtils.populateNativeAdView(this.nativeAd, nativeAdView);


        // Emptying the placeholder first keeps rebinds from stacking ad views.
        holder.adPlaceholder.removeAllViews();
        holder.adPlaceholder.addView(adView);
    }

    /**
     * Builds <subDir>/<songName>.mp3 and returns it only if its canonical path stays inside
     * subDir, otherwise null. For example, a name of "../x" resolves one level up, fails the
     * prefix test and yields null. An IOException during canonicalisation also yields null.
     */
    private File songFile(String subDir, String songName) {
        File file = new File(subDir, songName + ".mp3");
        try {
            // The trailing separator stops a sibling folder whose name only starts with subDir's
            // name, such as ".music2", from passing the check.
            String base = new File(subDir).getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(base)) {
                return file;
            }
        } catch (IOException e) {
            Log.e("AudioCutAdapter2", "Invalid song path", e);
        }
        return null;
    }

    private void onDownloadCancelled(int downloadId, DialogInterface dialog) {
        PRDownloader.cancel(downloadId);
        Toast.makeText(activity, "Download Cancelled", Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles a row tap. If the MP3 is missing it downloads it first and runs the same play logic
     * on completion. A song other than playingSongId gets a fresh player that starts once
     * prepared. The current song toggles between pause, which stops the end-of-range check, and
     * resume, which restarts it.
     */
    private void onPlayClick(int position, SongViewHolder holder, View v) {
        String songName= songs.get(position).getSong_name();
        String subDir = AppUtils.getFilesSubdir(activity, ".music");
        File localFile = songFile(subDir, songName);
        // A name that would resolve outside the music folder ends the tap with no feedback.
        if (localFile == null) {
            return;
        }

        if (!localFile.exists()) {
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Downloading");
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            // The returned id is kept so the progress dialog's cancel listener can cancel this
            // download.
            final int downloadId = PRDownloader.download(songs.get(position).getFullpath(), subDir, songName + ".mp3")
                    .build()
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // Converts bytes done into a percentage for the 0–100 bar. For
                            // example, currentBytes=512000 and totalBytes=1024000 give 50.
                            progressDialog.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            progressDialog.dismiss();
                            // Same three-way choice as the local-file branch below, run once the
                            // file is on disk.
                            if (playingSongId != songs.get(position).getSong_id()) {
                                // The old player, playing or not, is released before being
                                // replaced.
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                mediaPlayer = MediaPlayer.create(activity, Uri.parse(localFile.getAbsolutePath()));
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mp.start();
                                    }
                                });
                                songNameView.setText(songs.get(position).getSong_name());
                                handler.postDelayed(progressRunnable, 100);
                                // Rows rebind on a later layout pass, after playingSongId is
                                // updated below. The old row then returns to the play icon and the
                                // new one shows pause.
                                notifyDataSetChanged();
                                playingSongId = songs.get(position).getSong_id();

                                localPath = songs.get(position).getFullpath();
                                handler.postDelayed(progressRunnable, 100);
                            } else if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();

                                handler.removeCallbacks(progressRunnable);
                                holder.playPauseIcon.setImageResource(R.drawable.ic_play_music);
                            } else {
                                mediaPlayer.start();
                                handler.postDelayed(progressRunnable, 100);
                                holder.playPauseIcon.setImageResource(R.drawable.ic_pause_music);
                            }
                        }

                        @Override
                        public void onError(com.downloader.Error anError) {
                            progressDialog.dismiss();
                            Toast.makeText(activity, "Unable to download this song.", Toast.LENGTH_SHORT).show();
                        }
                    });

            progressDialog.setOnCancelListener(dialog -> onDownloadCancelled(downloadId, dialog));

            progressDialog.show();
        } else {

            localPath = new File(subDir, songName+".mp3").getAbsolutePath();


            if (playingSongId != songs.get(position).getSong_id()) {
                    if(mediaPlayer!=null){
                        mediaPlayer.release();
                    }
                mediaPlayer = MediaPlayer.create(activity, Uri.parse(localPath));
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });

                songNameView.setText(songs.get(position).getSong_name());

                // Starts polling 100 ms later so progressRunnable can stop playback at trimEnd
                // while the cut dialog is open.
                handler.postDelayed(progressRunnable,100);
                notifyDataSetChanged();
                playingSongId = songs.get(position).getSong_id();

                localPath=songs.get(position).getFullpath();

                handler.postDelayed(progressRunnable,100);
            } else if (mediaPlayer.isPlaying()) {

                mediaPlayer.pause();
                handler.removeCallbacks(progressRunnable);
                holder.playPauseIcon.setImageResource(R.drawable.ic_play_music);
            } else {
                mediaPlayer.start();
                handler.postDelayed(progressRunnable,100);
                holder.playPauseIcon.setImageResource(R.drawable.ic_pause_music);
            }
        }
    }

    /**
     * Each range move seeks playback to the new start, so the preview begins there. It also stores
     * both bounds for progressRunnable and onConfirmCutClick.
     */
    private void onRangeChanged(Number minValue, Number maxValue) {

        mediaPlayer.seekTo(minValue.intValue());
        trimStart=minValue.intValue();
        trimEnd=maxValue.intValue();
        Log.d("tartTrimCheck","--"+trimStart+"--"+trimEnd);
    }

    private void onCancelDownloadRequest(int downloadId, DialogInterface dialog) {
        PRDownloader.cancel(downloadId);
        Toast.makeText(activity, "Download Cancelled", Toast.LENGTH_SHORT).show();
    }

    /**
     * Downloads the song if needed and plays it if it is not the current song. Then, if the
     * player's duration is 50000 ms or less, it trims from 0 for cutDurationMs straight away.
     * Otherwise it opens the cut dialog.
     */
    private void onUseClick(int position, View v) {
        String songName= songs.get(position).getSong_name();
        String subDir = AppUtils.getFilesSubdir(activity, ".music");
        File localFile = songFile(subDir, songName);
        if (localFile == null) {
            return;
        }

        if (!localFile.exists()) {
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Downloading");
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            final int downloadId = PRDownloader.download(songs.get(position).getFullpath(), subDir, songName + ".mp3")
                    .build()
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            progressDialog.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // onPlayClick runs first so that mediaPlayer holds this song before
                            // its duration is read below. localPath is set after it because
                            // onPlayClick's new-song branch overwrites localPath.
                            if (playingSongId != songs.get(position).getSong_id()) onPlayClick(position, null, v);
                            localPath = new File(subDir, songName + ".mp3").getAbsolutePath();
                            progressDialog.dismiss();

                            // Short audio is trimmed right away, longer audio opens the cut dialog
                            if (mediaPlayer != null && mediaPlayer.getDuration() <= 50000) {
                                // Output goes to a .tempFiles folder in the cache dir. mkdirs does
                                // nothing harmful if the folder exists, and the millisecond
                                // timestamp keeps successive outputs apart.
                                String tempDir = activity.getCacheDir() + "/.tempFiles";
                                new File(tempDir).mkdirs();
                                trimAudio(localPath,formatTime(0),formatTime(cutDurationMs),tempDir+  "/trimmedAudio" + System.currentTimeMillis() + ".mp3");
                            } else {
                                // The max is the song length in ms and the upper thumb starts at
                                // cutDurationMs, so the default selection is the song's first
                                // cutDurationMs.
                                rangeSeekbar.setMaxValue(mediaPlayer.getDuration());
                                rangeSeekbar.setMaxStartValue(cutDurationMs);

                                trimStart = 0;
                                // Read back from the seekbar so trimEnd matches the selection
                                // shown, even before any range change fires.
                                trimEnd = rangeSeekbar.getSelectedMaxValue().intValue();
                                cutDialog.show();
                            }
                        }

                        @Override
                        public void onError(com.downloader.Error anError) {
                            progressDialog.dismiss();
                            Toast.makeText(activity, "Unable to download this song.", Toast.LENGTH_SHORT).show();
                        }
                    });

            progressDialog.setOnCancelListener(dialog -> onCancelDownloadRequest(downloadId, dialog));

            progressDialog.show();
        } else {
            // Same order as in the download callback: load the song, then set localPath, then
            // check its length.
            if (playingSongId != songs.get(position).getSong_id()) onPlayClick(position, null, v);
            localPath = new File(subDir, songName + ".mp3").getAbsolutePath();

            if (mediaPlayer != null && mediaPlayer.getDuration() <= 50000) {
                String tempDir = activity.getCacheDir() + "/.tempFiles";
                new File(tempDir).mkdirs();
                trimAudio(localPath,formatTime(0),formatTime(cutDurationMs),tempDir+  "/trimmedAudio" + System.currentTimeMillis() + ".mp3");
            } else {
                rangeSeekbar.setMaxValue(mediaPlayer.getDuration());
                rangeSeekbar.setMaxStartValue(cutDurationMs);

                trimStart = 0;
                trimEnd = rangeSeekbar.getSelectedMaxValue().intValue();
                cutDialog.show();
            }
        }
    }

    private void onCancelCutClick(View view) {

        // Once paused, progressRunnable finds the player not playing on its next run and stops
        // rescheduling.
        mediaPlayer.pause();
        cutDialog.dismiss();
    }

    /**
     * The clip length is the range width. For example, trimStart=10000 and trimEnd=40000 give "-ss
     * 00:00:10" and "-t 00:00:30". The loading bar stays visible until onTrimComplete hides it.
     */
    private void onConfirmCutClick(View view) {
        loadingBar.setVisibility(View.VISIBLE);
        String tempDir = activity.getCacheDir() + "/.tempFiles";
        new File(tempDir).mkdirs();
        trimAudio(localPath, formatTime(trimStart), formatTime(trimEnd - trimStart),tempDir+"/trimmedAudio" + System.currentTimeMillis() + ".mp3");
    }

    /**
     * Requests one native ad only when the model exists and its is_ad_enabled flag equals 0, and
     * places it in this holder's placeholder. Video ads start with sound on.
     */
    private void loadAd(@NonNull SongViewHolder holder,AdsModel model) {
        if (model != null && model.getIs_ad_enabled() == 0) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, model.getAdmob_native());
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            populateNativeAd(holder, nativeAd);
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setVideoOptions(new VideoOptions.Builder()
                                    .setStartMuted(false)
                                    .build())
                            .build())
                    .build().loadAd(new AdRequest.Builder().build());
        } else {
            Log.i("Ads", "Ads not enabled");
        }
    }

    public void trimAudio(String inputFilePath, String startTime, String durationTime, String outputFilePath) {
        // -ss before -i seeks the input, -t limits the output length, and -c copy writes the audio
        // stream without re-encoding.
        String[] cmd = {"-ss",""+startTime, "-i", inputFilePath, "-t",""+durationTime, "-c", "copy", outputFilePath};
        Log.d("ParsingErrorCheck",""+ Arrays.asList(cmd));
        // executeAsync returns at once. The callback hands FFmpeg's return code to onTrimComplete,
        // where 0 means success.
        FFmpeg.executeAsync(cmd, (executionId, returnCode) -> onTrimComplete(outputFilePath,executionId, returnCode));


    }


    public void loadAds()
    {
        // Only the first model in the response is used. adsModel stays null until this returns,
        // and on failure or an empty list, so ad rows bound before then show no ad.
        APIClient.getClient().getAdsData("com.welrelor.mvidmastermakerapp").enqueue(new Callback<List<AdsModel>>() {
            @Override
            public void onResponse(Call<List<AdsModel>> call, Response<List<AdsModel>> response) {
                if (response.isSuccessful()  && response.body() != null && !response.body().isEmpty()) {
                    adsModel = response.body().get(0);
                }
            }

            @Override
            public void onFailure(Call<List<AdsModel>> call, Throwable t) { }
        });

    }
    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public int getItemViewType(int position) {
        return songs.get(position) != null ? 1 : 0; // 0 for ad, 1 for data item
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            // Ads are requested only when AppUtils reports a store install. While adsModel is
            // still null, loadAd only logs.
            if(AppUtils.isInstalledFromStore(activity)){
                loadAd(holder, adsModel);
            }

        }
        else {
            if(songs.get(position).getSong_id() == playingSongId)
                holder.playPauseIcon.setImageResource(R.drawable.ic_pause_music);
            else
                holder.playPauseIcon.setImageResource(R.drawable.ic_play_music);

            File file = songFile(AppUtils.getFilesSubdir(activity, ".music"), songs.get(position).getSong_name());
            if (file == null || !file.exists())
                holder.useIcon.setImageResource(R.drawable.ic_get);
            else
                holder.useIcon.setImageResource(R.drawable.ic_use);

            holder.titleText.setText(songs.get(position).getSong_name());


            // The lambdas capture the position at bind time, so a tap acts on whichever song held
            // that index when the row was last bound.
            holder.parentCard.setOnClickListener(v -> onPlayClick(position, holder, v));

            // The seekbar, cancel and select listeners belong to the shared cut dialog, so every
            // song-row bind sets them again. They ignore position, so setting them again changes
            // nothing.
            rangeSeekbar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> onRangeChanged(minValue, maxValue));

            holder.useIcon.setOnClickListener(v -> onUseClick(position, v));


            cancelButton.setOnClickListener(v -> onCancelCutClick(v));
            selectCard.setOnClickListener(v -> onConfirmCutClick(v));
        }
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_view, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_list_item, parent, false);
        }
        return new SongViewHolder(itemView);
    }

    /**
     * Splits milliseconds into hh:mm:ss for FFmpeg and drops any part under a second. For example,
     * 3725000 gives 1 h, 62 % 60 = 2 min and 3725000 % 60000 / 1000 = 5 s, so "01:02:05".
     */
    public String formatTime(long milliseconds) {
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds / (1000 * 60) % 60);
        int seconds = (int) (milliseconds % 60000 / 1000);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * One holder class serves both layouts. Song rows use the title, icons and card, and ad rows
     * use adPlaceholder.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView playPauseIcon;
        ImageView useIcon;
        ProgressBar progressBar;
        CardView parentCard;
        private final FrameLayout adPlaceholder;

        public SongViewHolder(View view) {
            super(view);
            playPauseIcon = view.findViewById(R.id.iv_play_pause);
            titleText = view.findViewById(R.id.tv_song_title);
            useIcon = view.findViewById(R.id.cv_use_music);
            parentCard = view.findViewById(R.id.layout_parent);
            progressBar = view.findViewById(R.id.progressBar);
            adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
        }
    }
}
