// Stand-in for mobile-ffmpeg's StatisticsCallback: receives progress of the running FFmpeg command.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
