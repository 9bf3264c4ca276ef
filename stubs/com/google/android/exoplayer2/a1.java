// Stand-in for ExoPlayer's Timeline (a1): a type only.
package com.google.android.exoplayer2;

public class a1 {
}
