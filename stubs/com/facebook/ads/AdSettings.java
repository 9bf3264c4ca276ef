// Stand-in for Facebook Audience Network's AdSettings: test device registration.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
