// Stand-in for ExoPlayer's ProgressiveMediaSource and its Factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public class ProgressiveMediaSource extends MediaSource {
    ProgressiveMediaSource(Uri uri) {
        super(uri);
    }

    public static class Factory {
        /**
         * Data source factory ignored; only the Uri is kept.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri);
        }
    }
}
