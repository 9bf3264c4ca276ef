// Stand-in for PRDownloader's DownloadRequest: downloads with okhttp3 on a worker thread into dir/fileName; answers on the main looper; cancel deletes the partial file silently.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.downloader.internal.DownloadRequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest {
    private static final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final File file;
    private final File temp;
    private final Call call;
    private OnProgressListener progressListener;
    private volatile boolean cancelled;

    DownloadRequest(String url, File file) {
        this.file = file;
        this.temp = new File(file.getPath() + ".temp");
        this.call = http.newCall(new Request.Builder().url(url).build());
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        int id = DownloadRequestQueue.getInstance().addRequest(this);
        new Thread(() -> {
            String failure = download();
            DownloadRequestQueue.getInstance().finish(id);
            if (cancelled || failure != null) {
                temp.delete();
            }
            main.post(() -> {
                if (cancelled) {
                    return;
                }
                if (failure == null) {
                    listener.onDownloadComplete();
                } else {
                    listener.onError(new Error(failure));
                }
            });
        }, "download-" + id).start();
        return id;
    }

    public void cancel() {
        cancelled = true;
        call.cancel();
        temp.delete();
    }

    private String download() {
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                return "HTTP " + response.code();
            }
            long total = response.body().contentLength();
            file.getParentFile().mkdirs();
            long done = 0;
            long lastPercent = -1;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0 && progressListener != null && done * 100 / total != lastPercent) {
                        lastPercent = done * 100 / total;
                        Progress progress = new Progress(done, total);
                        main.post(() -> {
                            if (!cancelled) {
                                progressListener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            return temp.renameTo(file) ? null : "cannot write " + file;
        } catch (Exception e) {
            return String.valueOf(e);
        }
    }
}
