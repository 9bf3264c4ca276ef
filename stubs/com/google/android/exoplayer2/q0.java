// Stand-in for ExoPlayer's Player (q0) and its EventListener (q0.a, every method a no-op by default).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.g_2;

public interface q0 {
    interface a {
        default void A(a1 timeline, int reason) {}
        default void Q(a1 timeline, Object manifest, int reason) {}
        default void T(TrackGroupArray trackGroups, g_2 trackSelections) {}
        default void y(a0 error) {}
        default void r(boolean playWhenReady, int playbackState) {}
        default void t(n0 playbackParameters) {}
        default void g() {}
        default void c(boolean shuffleModeEnabled) {}
        default void D(boolean isLoading) {}
        default void V(boolean isPlaying) {}
        default void d(int reason) {}
        default void w(int repeatMode) {}
        default void G0(int playbackSuppressionReason) {}
    }
}
