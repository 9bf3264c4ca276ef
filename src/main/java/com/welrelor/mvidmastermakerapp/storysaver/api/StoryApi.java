/*
 * Builds GET requests on a base URL taken from a system property, sends the stored cookie string
 * as the cookie header, and parses the JSON body with Gson into the model class each fetch method
 * names. The shared get method runs the blocking OkHttp call inside an Observable on the io
 * scheduler and relays value, error and completion to the caller's observer on the main thread.
 * cookieValue pulls single cookies out of the string LoginActivity stores.
 */
package com.welrelor.mvidmastermakerapp.storysaver.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welrelor.mvidmastermakerapp.storysaver.model.story.ReelModel;
import com.welrelor.mvidmastermakerapp.storysaver.model.story.StoryModel;

import java.io.IOException;
import java.net.URI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Story calls on the base from the "mvid.story.base" setting. Each call runs on the io scheduler and
 * reports to the given observer on the main thread; an observer may be handed to several calls.
 */
public class StoryApi {
    /**
     * Created on the first getInstance call and reused after, so every caller shares one
     * OkHttpClient.
     */
    private static StoryApi instance;
    private final OkHttpClient client = new OkHttpClient();

    public static StoryApi getInstance(Context context) {
        if (instance == null) {
            instance = new StoryApi();
        }
        return instance;
    }

    public static String baseUrl() {
        // The default applies when the property is unset; the value has to end in "/", because
        // every path is appended without a separator.
        return System.getProperty("mvid.story.base", "http://localhost:8080/story/");
    }

    /**
     * Value of one cookie in a "a=1; b=2" string, or null.
     */
    public static String cookieValue(String cookies, String name) {
        if (cookies != null) {
            for (String part : cookies.split(";")) {
                // The limit of 2 keeps any '=' inside a value, so "sessionid=a=b" gives "a=b";
                // names match exactly, and the first non-empty match wins.
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name) && !kv[1].isEmpty()) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    /**
     * GETs the story base plus the path and query of a post's URL, e.g. "p/ABC/?__a=1".
     */
    public void fetchJson(DisposableObserver<JsonObject> observer, String url, String cookie) {
        URI uri = URI.create(url);
        // Scheme and host of the given URL are dropped; the leading slash is stripped because
        // baseUrl already ends in one.
        String path = uri.getRawPath().replaceFirst("^/", "");
        get(path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()), cookie, JsonObject.class, observer);
    }

    public void fetchStories(DisposableObserver<StoryModel> observer, String cookie) {
        get("api/v1/feed/reels_tray/", cookie, StoryModel.class, observer);
    }

    public void fetchUserStories(DisposableObserver<ReelModel> observer, String pk, String cookie) {
        get("api/v1/feed/user/" + pk + "/reel_media/", cookie, ReelModel.class, observer);
    }

    public void fetchBucketStories(DisposableObserver<ReelModel> observer, String bucketId, String cookie) {
        get("fb/bucket/" + bucketId + "/", cookie, ReelModel.class, observer);
    }

    private <T> void get(String path, String cookie, Class<T> type, DisposableObserver<T> observer) {
        Request request = new Request.Builder().url(baseUrl() + path).header("cookie", cookie).build();
        Observable.fromCallable(() -> {
            try (Response response = client.newCall(request).execute()) {
                // A non-2xx status becomes an IOException, which reaches the observer's onError on
                // the main thread.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return new Gson().fromJson(response.body().charStream(), type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(value -> {
            // The observer is never subscribed itself, so disposing it only suppresses delivery
            // here; the request still runs to its end.
            if (!observer.isDisposed()) observer.onNext(value);
        }, e -> {
            if (!observer.isDisposed()) observer.onError(e);
        }, () -> {
            if (!observer.isDisposed()) observer.onComplete();
        });
    }
}
