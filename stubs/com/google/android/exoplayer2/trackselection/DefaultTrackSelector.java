// Stand-in for ExoPlayer's DefaultTrackSelector: selects nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
