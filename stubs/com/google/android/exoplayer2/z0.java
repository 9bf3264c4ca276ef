// Stand-in for ExoPlayer's SimpleExoPlayer (z0): renders nothing; reports its state (1 idle, 2 buffering, 3 ready) and source errors later on the main looper.
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.x;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class z0 implements q0 {
    private static final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<q0.a> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int state = 1;
    private int generation;
    private long positionMs;
    private long since;

    z0() {
    }

    public static class b_2 {
        public b_2(Context context) {
        }

        public z0 a() {
            return new z0();
        }
    }

    public void A(boolean playWhenReady) {
        b(0, getCurrentPosition());
        this.playWhenReady = playWhenReady;
        report();
    }

    public boolean m() {
        return playWhenReady;
    }

    public int D() {
        return state;
    }

    public int e() {
        return 0;
    }

    public void b(int windowIndex, long positionMs) {
        this.positionMs = positionMs;
        since = SystemClock.uptimeMillis();
    }

    public long getCurrentPosition() {
        return positionMs + (playWhenReady && state == 3 ? SystemClock.uptimeMillis() - since : 0);
    }

    public void F(int repeatMode) {
    }

    public void J0(float volume) {
    }

    public void u(q0.a listener) {
        listeners.add(listener);
    }

    public void y(q0.a listener) {
        listeners.remove(listener);
    }

    public void B0(x source) {
        C0(source, true, true);
    }

    public void C0(x source, boolean resetPosition, boolean resetState) {
        int gen = ++generation;
        setState(2);
        Uri uri = source.uri;
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            new Thread(() -> {
                boolean ok;
                try (Response r = http.newCall(new Request.Builder().url(uri.toString()).build()).execute()) {
                    ok = r.isSuccessful();
                } catch (Exception e) {
                    ok = false;
                }
                boolean readable = ok;
                main.post(() -> loaded(gen, readable, uri));
            }).start();
        } else {
            boolean readable = scheme != null && !"file".equals(scheme) || new File(uri.getPath()).exists();
            main.post(() -> loaded(gen, readable, uri));
        }
    }

    public void X() {
        generation++;
        setState(1);
    }

    public void D0() {
        generation++;
        listeners.clear();
    }

    private void loaded(int gen, boolean readable, Uri uri) {
        if (gen != generation) {
            return;
        }
        if (readable) {
            setState(3);
            return;
        }
        state = 1;
        a0 error = new a0("Unable to connect to " + uri);
        for (q0.a l : listeners) {
            l.y(error);
        }
        report();
    }

    private void setState(int state) {
        b(0, getCurrentPosition());
        this.state = state;
        report();
    }

    private void report() {
        boolean p = playWhenReady;
        int s = state;
        main.post(() -> {
            for (q0.a l : listeners) {
                l.r(p, s);
            }
        });
    }
}
