// Stand-in for ExoPlayer's MediaSource: the Uri a player reads.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class MediaSource {
    public final Uri uri;

    MediaSource(Uri uri) {
        this.uri = uri;
    }
}
