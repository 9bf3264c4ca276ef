// Stand-in for ExoPlayer's ExoDatabaseProvider: holds nothing.
package com.google.android.exoplayer2.database;

import android.content.Context;

public class ExoDatabaseProvider {
    public ExoDatabaseProvider(Context context) {
    }
}
