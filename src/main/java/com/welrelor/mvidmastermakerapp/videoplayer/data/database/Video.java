/*
 * Plain row object holding a video's URL and the playback position stored for it.
 */
package com.welrelor.mvidmastermakerapp.videoplayer.data.database;

/**
 * A row of the video table.
 */
public class Video {
    private int id;
    private String videoUrl;
    /**
     * Boxed, so it may be null; PlayerActivity reads a null here as position 0.
     */
    private Long watchedLength;

    public Video(String videoUrl, Long watchedLength) {
        this.videoUrl = videoUrl;
        this.watchedLength = watchedLength;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Long getWatchedLength() {
        return watchedLength;
    }
}
