/*
 * Carries one video entry: Gson fills it from JSON, or code builds it with the long constructor.
 * It implements Serializable, so Java serialization can write and read the whole object. viewType
 * has no JSON key and is set by code to pick a kind of entry, 0 by default.
 */
package com.welrelor.mvidmastermakerapp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable {
    /**
     * Copies each argument into the field of the same meaning; the names change on the way, e.g.
     * video_url goes to videoUrl, profile to profileUrl and cat_name to catName.
     */
    public Data(String video_url, int video_id, int downloads, int shares, int likes, String cat_name, boolean is_liked, String thumb_image, String profile, String user_name, String tags, String user_id, String verified, int viewType) {
        this.videoUrl = video_url;
        this.video_id = video_id;
        this.downloads = downloads;
        this.shares = shares;
        this.likes = likes;
        this.catName = cat_name;
        this.isLiked = is_liked;
        this.thumbImage = thumb_image;
        this.profileUrl = profile;
        this.userName = user_name;
        this.tags = tags;
        this.userId = user_id;
        this.verified = verified;
        this.viewType = viewType;
    }
    /**
     * Gson can use this constructor, so the viewType initializer (0) still runs for parsed
     * objects.
     */
    public Data() {
    }

    @SerializedName("video_url")
    public  String videoUrl;
    /**
     * The JSON key "id" fills the int field video_id, so a non-numeric id in the JSON would fail
     * to parse.
     */
    @SerializedName("id")
    public int video_id;
    @SerializedName("downloads")
    public int downloads;
    @SerializedName("shares")
    public int shares;
    @SerializedName("likes")
    public int likes;
    @SerializedName("cat_name")
    public  String catName;
    @SerializedName("is_liked")
    public  boolean isLiked;
    @SerializedName("thumb_image")
   public String thumbImage;
    @SerializedName("profile")
    public String profileUrl;
    @SerializedName("user_name")
    public String userName;

    public String getCatName() {
        return catName;
    }

    public int getDownloads() {
        return downloads;
    }

    public int getLikes() {
        return likes;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public int getShares() {
        return shares;
    }

    public String getTags() {
        return tags;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVerified() {
        return verified;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideo_id() {
        return video_id;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Follows the boolean bean style: isLiked() and setLiked() read and write the isLiked field.
     */
    public boolean isLiked() {
        return isLiked;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    /**
     * Returns this so calls can chain, e.g. new Data().setViewType(1) gives a Data whose viewType
     * is 1 and whose other fields are still default.
     */
    public Data setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    @SerializedName("tags")
    public String tags;
    @SerializedName("user_id")
    public String userId;
    /**
     * verified is kept as a String, not a boolean, just as the JSON supplies it.
     */
    @SerializedName("verified")
    public String verified;
    public int viewType = 0;

    /**
     * Sets only viewType; every other field stays null, 0 or false.
     */
    public Data(int viewType) {
        this.viewType = viewType;
    }
}
