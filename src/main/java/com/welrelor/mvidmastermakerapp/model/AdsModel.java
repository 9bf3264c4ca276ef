/*
 * Holds ad settings read from JSON by Gson: each field carries a @SerializedName key, so the JSON
 * names may differ from the Java names. Getters and setters only read or replace single fields and
 * never check them. Any key missing from the JSON leaves its field at the Java default, which is
 * null for Strings and 0 for the int.
 */
package com.welrelor.mvidmastermakerapp.model;

import com.google.gson.annotations.SerializedName;

public class AdsModel {

    /**
     * The JSON key "ad_enabled" is read as an int, not a boolean, so a JSON true/false here would
     * not parse. If the key is absent, the field stays 0.
     */
    @SerializedName("ad_enabled")
    int is_ad_enabled;
    @SerializedName("admob_app_id")
    String admobAppId;
    @SerializedName("admob_app")
    String admob_app;
    @SerializedName("admob_inter")
    String admob_inter;
    @SerializedName("admob_reward_interstitial")
    String admob_reward_interstitial;

    public String getAdmobAppId() {
        return admobAppId;
    }

    public String getAdmob_app() {
        return admob_app;
    }

    public String getAdmob_banner() {
        return admob_banner;
    }

    public String getAdmob_inter() {
        return admob_inter;
    }

    public String getAdmob_native() {
        return admob_native;
    }

    public String getAdmob_reward() {
        return admob_reward;
    }

    public String getAdmob_reward_interstitial() {
        return admob_reward_interstitial;
    }

    public int getIs_ad_enabled() {
        return is_ad_enabled;
    }

    /**
     * These three fields come after the methods, but Gson maps them by annotation and not by
     * position, so they fill in the same way as those above.
     */
    @SerializedName("admob_banner")
    String admob_banner;
    @SerializedName("admob_native")
    String admob_native;
    @SerializedName("admob_reward")
    String admob_reward;

    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public void setAdmob_app(String admob_app) {
        this.admob_app = admob_app;
    }

    public void setAdmob_banner(String admob_banner) {
        this.admob_banner = admob_banner;
    }

    public void setAdmob_inter(String admob_inter) {
        this.admob_inter = admob_inter;
    }

    public void setAdmob_native(String admob_native) {
        this.admob_native = admob_native;
    }

    public void setAdmob_reward(String admob_reward) {
        this.admob_reward = admob_reward;
    }

    public void setAdmob_reward_interstitial(String admob_reward_interstitial) {
        this.admob_reward_interstitial = admob_reward_interstitial;
    }

    public void setIs_ad_enabled(int is_ad_enabled) {
        this.is_ad_enabled = is_ad_enabled;
    }
}
