// Stand-in for PRDownloader's OnDownloadListener: onDownloadComplete() or onError(error).
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
