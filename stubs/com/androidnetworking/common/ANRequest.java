// Stand-in for Fast Android Networking's ANRequest and its builder: real HTTP via okhttp3, JSON object answer on the main looper.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private static final OkHttpClient http = new OkHttpClient();
    private final Builder builder;

    ANRequest(Builder builder) {
        this.builder = builder;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            Request.Builder r = new Request.Builder().url(builder.url);
            for (String[] h : builder.headers) {
                r.addHeader(h[0], h[1]);
            }
            if (builder.fields != null) {
                FormBody.Builder form = new FormBody.Builder();
                for (String[] f : builder.fields) {
                    form.add(f[0], f[1]);
                }
                r.post(form.build());
            }
            request = r.build();
        } catch (RuntimeException e) {
            main.post(() -> listener.onError(new ANError("connectionError")));
            return;
        }
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError("connectionError")));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String detail;
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        JSONObject json = new JSONObject(body);
                        main.post(() -> listener.onResponse(json));
                        return;
                    }
                    // Only the detail string is kept here, whereas the library's ANError also
                    // carries the HTTP status code and the error body.
                    detail = "responseFromServerError";
                } catch (IOException e) {
                    detail = "connectionError";
                } catch (JSONException e) {
                    detail = "parseError";
                }
                ANError error = new ANError(detail);
                main.post(() -> listener.onError(error));
            }
        });
    }

    public static class Builder {
        private final String url;
        private final List<String[]> headers = new ArrayList<>();
        private final List<String[]> fields;

        public Builder(String url, boolean post) {
            this.url = url;
            fields = post ? new ArrayList<>() : null;
        }

        /**
         * The priority is ignored in this stub, unlike Fast Android Networking, which uses it to
         * order requests in its queue.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public Builder addHeaders(String key, String value) {
            headers.add(new String[]{key, value});
            return this;
        }

        public Builder addBodyParameter(String key, String value) {
            fields.add(new String[]{key, value});
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
