package com.welrelor.mvidmastermakerapp.retrofit;

import com.google.gson.JsonObject;
import com.welrelor.mvidmastermakerapp.model.AdsModel;
import com.welrelor.mvidmastermakerapp.model.CategoryResponse;
import com.welrelor.mvidmastermakerapp.model.Data;
import com.welrelor.mvidmastermakerapp.model.SliderItem;
import com.welrelor.mvidmastermakerapp.model.SongsModel;
import com.welrelor.mvidmastermakerapp.model.VideoResponce;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIService {

    @GET("ads.php")
    Call<List<AdsModel>> getAdsData(@Query("app") String app);

    @POST("templates.php")
    Call<VideoResponce> getVideoTemplateList(@Body JsonObject body);

    @POST("search.php")
    Call<VideoResponce> getSearchedVideo(@Body JsonObject body);

    @POST("categories.php")
    Call<CategoryResponse> getAllCategory(@Body JsonObject body);

    @POST("banners.php")
    Call<List<SliderItem>> getAllBanners(@Body JsonObject body);

    @GET("songs.php")
    Call<List<SongsModel>> getSongs();

    @GET("videos.php")
    Call<List<Data>> getVideosListByVideoId(@Query("page") int page, @Query("device-id") String androidId, @Query("type") String type, @Query("id") int videoId);
}
