// Stand-in for ExoPlayer's TrackSelectionArray (trackselection.g_2): a type only.
package com.google.android.exoplayer2.trackselection;

public class g_2 {
}
