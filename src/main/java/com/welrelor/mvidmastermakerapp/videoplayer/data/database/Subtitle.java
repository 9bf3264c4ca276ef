/*
 * Plain row object that links a subtitle title and URL to a video through that video's id.
 */
package com.welrelor.mvidmastermakerapp.videoplayer.data.database;

/**
 * A row of the subtitle table; videoId names its video.
 */
public class Subtitle {
    /**
     * Stays 0 after construction until setId runs, because the constructor takes no id.
     */
    private int id;
    /**
     * Holds the id of the Video row this subtitle belongs to.
     */
    private int videoId;
    private String title;
    private String subtitleUrl;

    public Subtitle(int videoId, String title, String subtitleUrl) {
        this.videoId = videoId;
        this.title = title;
        this.subtitleUrl = subtitleUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitleUrl() {
        return subtitleUrl;
    }
}
