// Stand-in for ExoPlayer's CacheDataSourceFactory (upstream.i0.g_2): caches nothing.
package com.google.android.exoplayer2.upstream.i0;

import com.google.android.exoplayer2.upstream.DataSource;

public class g_2 implements DataSource.Factory {
    public g_2(u cache, DataSource.Factory upstreamFactory) {
    }

    public g_2(u cache, DataSource.Factory upstreamFactory, int flags) {
    }
}
