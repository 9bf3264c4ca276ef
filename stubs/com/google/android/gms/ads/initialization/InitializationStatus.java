// Stand-in for Google Mobile Ads' InitializationStatus: the status handed to the start-up listener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
