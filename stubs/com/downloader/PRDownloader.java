// Stand-in for PRDownloader: downloads with okhttp3 on a worker thread into dir/fileName; answers on the main looper; cancel deletes the partial file silently.
package com.downloader;

import com.downloader.internal.DownloadRequestQueue;
import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancel(int downloadId) {
        DownloadRequestQueue.getInstance().cancel(downloadId);
    }
}
