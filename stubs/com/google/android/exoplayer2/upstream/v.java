// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory (upstream.v).
package com.google.android.exoplayer2.upstream;

public class v implements DataSource.Factory {
    public v(String userAgent) {
    }
}
