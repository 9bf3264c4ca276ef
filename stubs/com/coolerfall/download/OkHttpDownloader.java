// Stand-in for HttpDownloadManager's OkHttpDownloader.
package com.coolerfall.download;

import okhttp3.OkHttpClient;

public class OkHttpDownloader {
    /**
     * Ignores the client, unlike the library.
     */
    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader();
    }
}
