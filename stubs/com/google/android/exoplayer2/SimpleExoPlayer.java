// Stand-in for ExoPlayer's SimpleExoPlayer: renders nothing; reports its state (1 idle, 2 buffering, 3 ready) and source errors later on the main looper.
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Never decodes media and never reaches STATE_ENDED: prepare only checks that the Uri can be
 * reached, then the position grows with uptime while ready and playing, with no duration limit.
 */
public class SimpleExoPlayer implements Player {
    private static final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private int generation;
    private long positionMs;
    private long since;

    SimpleExoPlayer() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        seekTo(0, getCurrentPosition());
        this.playWhenReady = playWhenReady;
        report();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.positionMs = positionMs;
        since = SystemClock.uptimeMillis();
    }

    public long getCurrentPosition() {
        return positionMs + (playWhenReady && state == STATE_READY ? SystemClock.uptimeMillis() - since : 0);
    }

    /**
     * Repeat mode is ignored here; playback never ends, so there is nothing to repeat.
     */
    public void setRepeatMode(int repeatMode) {
    }

    /**
     * Volume is ignored; no sound is played.
     */
    public void setVolume(float volume) {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void prepare(MediaSource source) {
        prepare(source, true, true);
    }

    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        int gen = ++generation;
        setState(STATE_BUFFERING);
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
            // Schemes other than http, https and file count as readable without a check.
            boolean readable = scheme != null && !"file".equals(scheme) || new File(uri.getPath()).exists();
            main.post(() -> loaded(gen, readable, uri));
        }
    }

    public void stop() {
        generation++;
        setState(STATE_IDLE);
    }

    public void release() {
        generation++;
        listeners.clear();
    }

    private void loaded(int gen, boolean readable, Uri uri) {
        if (gen != generation) {
            return;
        }
        if (readable) {
            setState(STATE_READY);
            return;
        }
        state = STATE_IDLE;
        ExoPlaybackException error = new ExoPlaybackException("Unable to connect to " + uri);
        for (Player.EventListener l : listeners) {
            l.onPlayerError(error);
        }
        report();
    }

    private void setState(int state) {
        seekTo(0, getCurrentPosition());
        this.state = state;
        report();
    }

    private void report() {
        boolean p = playWhenReady;
        int s = state;
        main.post(() -> {
            for (Player.EventListener l : listeners) {
                l.onPlayerStateChanged(p, s);
            }
        });
    }
}
