// Stand-in for ExoPlayer's Cache interface (upstream.i0.u): a type only.
package com.google.android.exoplayer2.upstream.i0;

public interface u {
}
