// Stand-in for Google Mobile Ads' AdError: an ad service error (code, message, domain).
package com.google.android.gms.ads;

public class AdError {
    public AdError(int code, String message, String domain) {
    }
}
