// Stand-in for ExoPlayer's PlaybackParameters (n0): a type only.
package com.google.android.exoplayer2;

public class n0 {
}
