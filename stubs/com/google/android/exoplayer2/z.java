// Stand-in for ExoPlayer's DefaultRenderersFactory (z).
package com.google.android.exoplayer2;

import android.content.Context;

public class z {
    public z(Context context) {
    }
}
