// Stand-in for ExoPlayer's DataSource: only its Factory type, shared by the data source factories.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
