// Stand-in for ExoPlayer's Util (k1.l0): the user agent string.
package com.google.android.exoplayer2.k1;

import android.content.Context;
import android.os.Build;

public class l0 {
    public static String Z(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
