/*
 * Describes one banner read from JSON by Gson. Each "banner_*" key fills a matching slider* field,
 * e.g. "banner_image" fills sliderImage. Code can also build an item with the three-argument
 * constructor. Getters and setters only read or replace single fields.
 */
package com.welrelor.mvidmastermakerapp.model;

import com.google.gson.annotations.SerializedName;

public class SliderItem {


    @SerializedName("banner_category")
    public String sliderCategory;

    /**
     * The visibility flag comes in as an int, not a boolean; when the key is absent it stays 0.
     */
    @SerializedName("banner_visible")
    public int sliderVisible;

    @SerializedName("banner_name")
    public String sliderName;

    @SerializedName("banner_url")
    public String sliderUrl;

    @SerializedName("banner_image")
    public String sliderImage;


    public String getSliderCategory() {
        return sliderCategory;
    }

    public String getSliderImage() {
        return sliderImage;
    }

    public String getSliderName() {
        return sliderName;
    }

    public String getSliderUrl() {
        return sliderUrl;
    }

    public int getSliderVisible() {
        return sliderVisible;
    }

    public void setSliderCategory(String sliderCategory) {
        this.sliderCategory = sliderCategory;
    }

    public void setSliderImage(String sliderImage) {
        this.sliderImage = sliderImage;
    }

    public void setSliderName(String sliderName) {
        this.sliderName = sliderName;
    }

    public void setSliderUrl(String sliderUrl) {
        this.sliderUrl = sliderUrl;
    }

    public void setSliderVisible(int sliderVisible) {
        this.sliderVisible = sliderVisible;
    }

    /**
     * Sets only the name, URL and image; sliderCategory stays null and sliderVisible stays 0.
     */
    public SliderItem(String sliderName, String sliderUrl, String sliderImage) {
        this.sliderName = sliderName;
        this.sliderUrl = sliderUrl;
        this.sliderImage = sliderImage;
    }

    /**
     * No-arg constructor, which Gson can use to create items before filling fields from JSON.
     */
    public SliderItem() {
    }
}
