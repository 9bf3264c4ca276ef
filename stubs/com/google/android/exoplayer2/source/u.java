// Stand-in for ExoPlayer's ExtractorMediaSource (source.u) and its Factory (u.b_2).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.h1.f_2;
import com.google.android.exoplayer2.upstream.DataSource;

public class u extends x {
    u(Uri uri) {
        super(uri);
    }

    public static class b_2 {
        public b_2(DataSource.Factory dataSourceFactory) {
        }

        public b_2 b(f_2 extractorsFactory) {
            return this;
        }

        public u a(Uri uri) {
            return new u(uri);
        }
    }
}
