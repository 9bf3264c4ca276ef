// Stand-in for ExoPlayer's DefaultDataSourceFactory (upstream.t).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class t implements DataSource.Factory {
    public t(Context context, String userAgent) {
    }
}
