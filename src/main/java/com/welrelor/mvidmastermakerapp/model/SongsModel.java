/*
 * Holds one song read from JSON by Gson; two of its fields take JSON keys that differ from their
 * Java names.
 */
package com.welrelor.mvidmastermakerapp.model;

import com.google.gson.annotations.SerializedName;

public class SongsModel {

    public String getSong_name() {
        return song_name;
    }


    @SerializedName("song_name")
    String song_name;


    public int getDuration() {
        return Duration;
    }

    public String getFullpath() {
        return fullpath;
    }

    public int getSong_id() {
        return song_id;
    }


    public void setDuration(int duration) {
        this.Duration = duration;
    }

    public void setFullpath(String fullpath) {
        this.fullpath = fullpath;
    }

    public void setSong_id(int song_id) {
        this.song_id = song_id;
    }

    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    /**
     * A numeric "song_id" is needed here, since the field is an int.
     */
    @SerializedName("song_id")

    int song_id;

    /**
     * The JSON key "song_url" fills fullpath, so this holds the URL as given and no local file
     * path.
     */
    @SerializedName("song_url")

    String fullpath;
    /**
     * "song_duration" is read as an int, so a fractional value in the JSON would not fit this
     * field.
     */
    @SerializedName("song_duration")

    int Duration;
}
