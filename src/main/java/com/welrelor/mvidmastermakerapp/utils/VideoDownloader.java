/*
 * Downloads one file from a URL into the DownloadedVideos movies subfolder, doing all of the work
 * from the constructor. If the target file already exists, it either opens the file through
 * VideoOpener or shows a toast. Otherwise it shows a non-cancelable progress dialog and runs
 * DownloadTask; the dialog's cancel button stops the task and deletes the file. DownloadTask
 * streams the response to disk on a background thread, reports percent progress to the dialog's
 * bar, holds a partial wake lock while running, and at the end asks the media scanner to index the
 * file and reports success or the error in a toast.
 */
package com.welrelor.mvidmastermakerapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.welrelor.mvidmastermakerapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDownloader {

    public String url;
    public Activity activity;

    Dialog progressDialog;
    String filePath, fileName;
    /**
     * A value of 1 opens the file through VideoOpener, after the download or when the file already
     * exists. Any other value only reports by toast.
     */
    int openAfterDownload = 0;
    int requestCode, position;
    private ProgressBar progressBar;

    public VideoDownloader(Activity activity, String url, int openAfterDownload, int requestCode, int position) {
        this.activity = activity;
        this.url = url;
        this.openAfterDownload = openAfterDownload;
        this.requestCode = requestCode;
        this.position = position;
        fileName = URLUtil.guessFileName(url, null, "video/*");
        filePath = AppUtils.getMoviesSubdir(activity, "DownloadedVideos")+"/" + fileName;

        File videoFile = new File(filePath);
        if (videoFile.exists()) {
            if (openAfterDownload==1){
                new VideoOpener(activity, filePath, requestCode);
            }else {
                Toast.makeText(activity, "Already Downloaded.", Toast.LENGTH_SHORT).show();
            }
        } else {
            progressDialog = new Dialog(activity);
            progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_download_file);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            // Back presses and outside taps do not close the dialog, so only the cancel button or
            // the end of the task dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            Window window = progressDialog.getWindow();
            progressBar = progressDialog.findViewById(R.id.progress_download_video);
            progressBar.setProgress(0);
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            CardView cancelButton = progressDialog.findViewById(R.id.ll_cancel_download);
            DownloadTask downloadTask = new DownloadTask(activity);
            downloadTask.execute(url);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel(true) may interrupt the worker thread, and the read loop also stops
                    // at its next isCancelled check. The partial file is then removed by the lines
                    // below.
                    downloadTask.cancel(true);
                    File file = new File(filePath);
                    file.delete();
                    progressDialog.dismiss();

                }
            });

        }
    }

    public static void scanMediaFile(Activity activity, String file) {
        // The content URI comes from the app's FileProvider authority. That authority must cover
        // this path, or getUriForFile throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(activity, "com.welrelor.mvidmastermakerapp.provider", new File(file));

        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
    }

    private class DownloadTask extends AsyncTask<String, Integer, String> {
        private Activity context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Activity context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) new URL(sUrl[0]).openConnection();
                httpURLConnection.connect();
                if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-200 reply ends the task before any file is created, with text such as
                    // "Server returned HTTP 404" followed by the server's message.
                    return "Server returned HTTP " + httpURLConnection.getResponseCode() + " " + httpURLConnection.getResponseMessage();
                }
                // getContentLength returns -1 when the server sends no length. In that case no
                // progress is published and the bar stays at 0.
                int contentLength = httpURLConnection.getContentLength();
                inputStream = httpURLConnection.getInputStream();
                File file = new File(filePath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                long total = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    if (isCancelled()) {
                        inputStream.close();
                        return null;
                    }
                    total += read;
                    if (contentLength > 0) {
                        // total is a long, so 100 * total does not overflow an int for large
                        // files; 2048 bytes read of 8192 publishes 25.
                        publishProgress((int) ((100 * total) / contentLength));
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                return null;
            } catch (Exception e) {
                // A partial file is removed, so a later attempt downloads again.
                new File(filePath).delete();
                return e.toString();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.getStackTrace();
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // After a cancel, AsyncTask calls onCancelled instead of this method, so the wake lock
            // is released on exactly one of the two paths.
            mWakeLock.release();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // KitKat and later scan the absolute path directly; older versions get a
                // media-mounted broadcast with the content URI. Any exception here is only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    MediaScannerConnection.scanFile(context, new String[]{new File(filePath).getAbsolutePath()}, null, (path, uri) -> {
                    });
                } else {
                    Uri fileUri = FileProvider.getUriForFile(context, "com.welrelor.mvidmastermakerapp.provider", new File(filePath));
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, fileUri));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This scanner broadcast runs outside the try, so an exception from getUriForFile is
            // not caught here.
            scanMediaFile(context, filePath);
            if (result != null) {
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "Downloaded", Toast.LENGTH_SHORT).show();
            }

            if (openAfterDownload==1){
                new VideoOpener(context, filePath, requestCode);
            }
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
            mWakeLock.release();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A partial wake lock keeps the CPU running while the download continues.
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            // The constructor has already shown the dialog, so this only reshows it if it was
            // closed before the task started.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Each update makes the bar determinate with a 0 to 100 range before setting the
            // published percent.
            progressBar.setIndeterminate(false);
            progressBar.setMax(100);
            progressBar.setProgress(progress[0]);
        }
    }
}
