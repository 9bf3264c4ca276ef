// Stand-in for ExoPlayer's CacheDataSource: only its flags.
package com.google.android.exoplayer2.upstream.cache;

public class CacheDataSource {
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 2;
}
