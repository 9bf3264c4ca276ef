/*
 * Work starts in the constructor: the target is the Movies subfolder plus a file name guessed from
 * the URL, the copy runs on a new thread behind a non-cancelable progress dialog, and the result
 * is posted to finish on the main thread. A listener set right after construction on the main
 * thread is still seen, because finish always runs later through the handler.
 */
package com.welrelor.mvidmastermakerapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welrelor.mvidmastermakerapp.R;
import com.welrelor.mvidmastermakerapp.model.AdsModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into the Movies subfolder behind a progress dialog, then keeps it (0,0), shares
 * it (1,1) or shares it to WhatsApp (1,2), and tells the listener the saved path.
 */
public class VideoDownloadDialog {

    /**
     * One static client is shared by every download.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final Activity activity;
    private final int openAfterDownload;
    private final int requestCode;
    private final String filePath;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener listener;
    private Dialog progressDialog;
    private ProgressBar progressBar;
    /**
     * Volatile because the cancel button sets it on the main thread while the download thread
     * reads it.
     */
    private volatile boolean cancelled;

    public interface DownloadListener {
        /**
         * finish calls onComplete, which by default forwards to onDownloadComplete, so
         * implementers may override either one.
         */
        default void onComplete(String path) {
            onDownloadComplete(path);
        }

        default void onDownloadComplete(String path) {
        }
    }

    public VideoDownloadDialog(Activity activity, String url, int openAfterDownload, int requestCode, String folderName, AdsModel adsModel) {
        this.activity = activity;
        this.openAfterDownload = openAfterDownload;
        this.requestCode = requestCode;
        filePath = AppUtils.getMoviesSubdir(activity, folderName) + URLUtil.guessFileName(url, null, null);
        // A file already at this path counts as done: nothing is fetched, and finish still scans
        // it, shows "Downloaded", opens it when asked and notifies the listener. Two URLs that
        // guess the same name therefore share one file.
        if (new File(filePath).exists()) {
            handler.post(() -> finish(null));
            return;
        }
        showProgressDialog();
        new Thread(() -> {
            String error = download(url);
            handler.post(() -> finish(error));
        }).start();
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void start(DownloadListener listener) {
        setDownloadListener(listener);
    }

    private void showProgressDialog() {
        progressDialog = new Dialog(activity);
        progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_download_file);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressBar = progressDialog.findViewById(R.id.progress_download_video);
        progressDialog.findViewById(R.id.ll_cancel_download).setOnClickListener(v -> {
            cancelled = true;
            progressDialog.dismiss();
        });
        progressDialog.show();
    }

    /** Returns null on success, else an error message; a failed or cancelled file is removed. */
    private String download(String url) {
        File file = new File(filePath);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // This return comes before the output file is opened, so nothing is left on disk.
            if (!response.isSuccessful()) {
                return "Server returned HTTP " + response.code();
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read, shown = -1;
                // The flag is checked once per 8 KB chunk, so a cancel takes effect after the
                // current chunk is written.
                while ((read = in.read(buffer)) != -1 && !cancelled) {
                    out.write(buffer, 0, read);
                    done += read;
                    // With no content length percent is -1, which never exceeds the starting shown
                    // of -1, so the bar gets no updates; with a length, each percent value is
                    // posted at most once.
                    int percent = total > 0 ? (int) (100 * done / total) : -1;
                    if (percent > shown) {
                        shown = percent;
                        handler.post(() -> {
                            progressBar.setIndeterminate(false);
                            progressBar.setProgress(percent);
                        });
                    }
                }
            }
            // A cancelled copy is deleted and still reports null; finish then returns early on the
            // same flag.
            if (cancelled) {
                file.delete();
            }
            return null;
        } catch (Exception e) {
            // Any exception, including an IO error mid-copy, deletes the partial file and returns
            // its text as the message.
            file.delete();
            return e.toString();
        }
    }

    private void finish(String error) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // After a cancel nothing follows: no toast, no scan and no listener call.
        if (cancelled) {
            return;
        }
        if (error != null) {
            Toast.makeText(activity, "Download error: " + error, Toast.LENGTH_LONG).show();
            return;
        }
        // Scanning adds the new file to the media store so gallery apps can list it.
        MediaScannerConnection.scanFile(activity, new String[]{filePath}, null, null);
        Toast.makeText(activity, "Downloaded", Toast.LENGTH_SHORT).show();
        if (openAfterDownload == 1) {
            // The path and requestCode are handed to VideoOpener only when openAfterDownload is 1.
            new VideoOpener(activity, filePath, requestCode);
        }
        if (listener != null) {
            listener.onComplete(filePath);
        }
    }
}
