// Stand-in for ExoPlayer's ProgressiveMediaSource (source.c0) and its Factory (c0.a).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public class c0 extends x {
    c0(Uri uri) {
        super(uri);
    }

    public static class a {
        public a(DataSource.Factory dataSourceFactory) {
        }

        public c0 a(Uri uri) {
            return new c0(uri);
        }
    }
}
