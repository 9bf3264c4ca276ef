/*
 * Describes one video item read from JSON by Gson, with category, title, links and counters.
 * Fields are package-private and reached through getters and setters. Any key absent from the JSON
 * leaves its field null or 0. The class implements Serializable, so Java serialization can write
 * and read whole instances.
 */
package com.welrelor.mvidmastermakerapp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoModel implements Serializable {
    @SerializedName("category")

    String category;

    /**
     * "created" is held as an int; the code shown does not fix its meaning or unit.
     */
    @SerializedName("created")

    int created;

    @SerializedName("downloads")

    int downloads;

    /**
     * Here id is a String, while Data keeps its "id" as an int, so the two classes cannot share an
     * id field without converting it.
     */
    @SerializedName("id")

    String id;

    /**
     * premium is an int, not a boolean, and is 0 when the key is missing.
     */
    @SerializedName("premium")

    int premium;

    @SerializedName("title")

    String title;

    @SerializedName("video_thumb")

    String videoThumb;

    /**
     * The JSON gives two separate links, "video_link" and "video_zip", which are stored as they
     * are.
     */
    @SerializedName("video_link")

    String video_link;

    @SerializedName("video_zip")

    String video_zip;

    /**
     * views is an int counter, read from the JSON as is.
     */
    @SerializedName("views")

    int views;

    public String getCategory() {
        return category;
    }

    public int getCreated() {
        return created;
    }

    public int getDownloads() {
        return downloads;
    }



    public String getTitle() {
        return title;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getVideo_link() {
        return video_link;
    }

    public String getVideo_zip() {
        return video_zip;
    }

    public int getViews() {
        return views;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }



    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public void setVideo_zip(String video_zip) {
        this.video_zip = video_zip;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getPremium() {
        return premium;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public String getId() {

        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
