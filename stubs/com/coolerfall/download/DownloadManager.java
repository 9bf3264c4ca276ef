// Stand-in for HttpDownloadManager's DownloadManager and its Builder: the app builds one and never uses it.
package com.coolerfall.download;

import android.content.Context;

public class DownloadManager {
    public static class Builder {
        public Builder context(Context context) {
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager();
        }
    }
}
