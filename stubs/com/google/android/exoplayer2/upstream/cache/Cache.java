// Stand-in for ExoPlayer's Cache interface: a type only.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
}
