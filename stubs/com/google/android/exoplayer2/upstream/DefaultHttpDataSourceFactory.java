// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory.
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    /**
     * User agent ignored.
     */
    public DefaultHttpDataSourceFactory(String userAgent) {
    }
}
