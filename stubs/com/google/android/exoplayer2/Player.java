// Stand-in for ExoPlayer's Player (its state and repeat mode constants) and its EventListener (every method a no-op by default).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_ALL = 2;

    interface EventListener {
        default void onTimelineChanged(Timeline timeline, int reason) {}
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}
        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
        default void onPlayerError(ExoPlaybackException error) {}
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
        default void onSeekProcessed() {}
        default void onLoadingChanged(boolean isLoading) {}
        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
        default void onIsPlayingChanged(boolean isPlaying) {}
        default void onPositionDiscontinuity(int reason) {}
        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}
        default void onRepeatModeChanged(int repeatMode) {}
    }
}
