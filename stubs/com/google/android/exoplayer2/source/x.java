// Stand-in for ExoPlayer's MediaSource (source.x): the Uri a player reads.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class x {
    public final Uri uri;

    x(Uri uri) {
        this.uri = uri;
    }
}
