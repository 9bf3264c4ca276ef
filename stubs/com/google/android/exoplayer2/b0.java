// Stand-in for ExoPlayer's ExoPlayerFactory (b0): builds the stand-in player.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class b0 {
    public static z0 a(Context context, z renderersFactory, DefaultTrackSelector trackSelector) {
        return new z0();
    }
}
