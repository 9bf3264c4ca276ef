// Stand-in for PRDownloader's DownloadRequestQueue: the running downloads by id.
package com.downloader.internal;

import com.downloader.request.DownloadRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequestQueue {
    private static final DownloadRequestQueue instance = new DownloadRequestQueue();
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();

    public static DownloadRequestQueue getInstance() {
        return instance;
    }

    public int addRequest(DownloadRequest request) {
        // Ids count up from 1, whereas PRDownloader derives them from url, folder and file name.
        int id = ids.incrementAndGet();
        running.put(id, request);
        return id;
    }

    public void finish(int downloadId) {
        running.remove(downloadId);
    }

    public void cancel(int downloadId) {
        DownloadRequest r = running.remove(downloadId);
        if (r != null) {
            r.cancel();
        }
    }
}
