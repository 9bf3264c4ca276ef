// Stand-in for mobile-ffmpeg's FFmpeg: runs Debian's ffmpeg binary (setting mvid.ffmpeg, default /usr/bin/ffmpeg).
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs each command as a separate ffmpeg process with progress output, not in-process as
 * mobile-ffmpeg does, so the statistics carry only the time, taken from out_time_us.
 */
public class FFmpeg {
    private static final AtomicLong ids = new AtomicLong(3000);
    private static final Map<Process, Boolean> running = new ConcurrentHashMap<>();

    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long id = ids.incrementAndGet();
        new Thread(() -> {
            int rc = run(arguments);
            new Handler(Looper.getMainLooper()).post(() -> callback.apply(id, rc));
        }, "ffmpeg-" + id).start();
        return id;
    }

    public static void cancel() {
        for (Process p : running.keySet()) {
            running.replace(p, true);
            p.destroy();
        }
    }

    private static int run(String[] arguments) {
        Process p;
        try {
            ArrayList<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("mvid.ffmpeg", "/usr/bin/ffmpeg"),
                    "-nostdin", "-hide_banner", "-progress", "pipe:1", "-nostats"));
            for (String a : arguments) {
                cmd.add(a.toString());
            }
            p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (Exception e) {
            Log.e("mobile-ffmpeg", "cannot run ffmpeg", e);
            return 1;
        }
        running.put(p, false);
        long outTimeUs = -1;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.startsWith("out_time_us=")) {
                    try {
                        outTimeUs = Long.parseLong(line.substring(12));
                    } catch (NumberFormatException ignored) {
                    }
                } else if (line.startsWith("progress=")) {
                    StatisticsCallback cb = Config.statisticsCallback;
                    if (cb != null && outTimeUs >= 0) {
                        cb.apply(new Statistics((int) (outTimeUs / 1000)));
                    }
                } else if (!line.matches("\\w+=.*")) {
                    Log.d("mobile-ffmpeg", line);
                }
            }
            int rc = p.waitFor();
            return running.get(p) ? 255 : rc;
        } catch (Exception e) {
            p.destroy();
            return 255;
        } finally {
            running.remove(p);
        }
    }
}
