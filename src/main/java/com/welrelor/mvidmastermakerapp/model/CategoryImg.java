package com.welrelor.mvidmastermakerapp.model;

import com.google.gson.annotations.SerializedName;

public class CategoryImg {

    @SerializedName("category")
    String category;

    @SerializedName("image_url")
    String image_url;

    public String getCategory() {
        return category;
    }

    public String getImage_url() {
        return image_url;
    }
}
