package com.welrelor.mvidmastermakerapp.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services over the template and status servers. Base URLs are settings (system
 * properties) read at each call.
 */
public class APIClient {

    private static final OkHttpClient httpClient = new OkHttpClient();
    private static final Map<String, APIService> services = new HashMap<>();

    public static String baseUrlFromJNI() {
        return System.getProperty("mvid.api.base", "http://localhost:8080/");
    }

    public static String baseUrlStatusFromJNI() {
        return System.getProperty("mvid.status.base", "http://localhost:8080/status/");
    }

    private static synchronized APIService service(String baseUrl) {
        APIService service = services.get(baseUrl);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(APIService.class);
            services.put(baseUrl, service);
        }
        return service;
    }

    public static APIService getTemplateService() {
        return service(baseUrlFromJNI());
    }

    public static APIService getClient() {
        return getTemplateService();
    }

    public static APIService getApiService() {
        return getTemplateService();
    }

    public static APIService getService() {
        return getTemplateService();
    }

    public static APIService getApiInterface() {
        return getTemplateService();
    }

    public static APIService getAdsService() {
        return getTemplateService();
    }

    public static APIService getStatusService() {
        return service(baseUrlStatusFromJNI());
    }
}
