// Stand-in for ExoPlayer's DefaultExtractorsFactory (h1.f_2).
package com.google.android.exoplayer2.h1;

public class f_2 {
}
