// Stand-in for ExoPlayer's ExoPlaybackException: a playback error with its message.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    ExoPlaybackException(String message) {
        super(message);
    }
}
