// Stand-in for PRDownloader's DownloadRequestBuilder: where a download goes.
package com.downloader.request;

import com.downloader.Priority;

import java.io.File;

public class DownloadRequestBuilder {
    private final String url;
    private final File file;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    /**
     * Priority is ignored; every download starts its own thread at once.
     */
    public DownloadRequestBuilder setPriority(Priority priority) {
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, file);
    }
}
