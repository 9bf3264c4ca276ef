/*
 * Wraps a JSON reply made of a "code" string and a "msg" list of VideoModel items.
 */
package com.welrelor.mvidmastermakerapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoResponce {

    @SerializedName("code")
    String code;


    public String getCode() {
        return code;
    }

    public ArrayList<VideoModel> getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(ArrayList<VideoModel> msg) {
        this.msg = msg;
    }

    /**
     * The field is public, so the list can be reached without getMsg(). It is null, not empty,
     * when "msg" is missing.
     */
    @SerializedName("msg")

    public ArrayList<VideoModel> msg;
}
