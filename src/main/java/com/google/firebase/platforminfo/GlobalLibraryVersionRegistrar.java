package com.google.firebase.platforminfo;

public final class GlobalLibraryVersionRegistrar {

    /** Returns the runtime version string, or {@code null} if its class is not present. */
    public static String getSdkVersion() {
        // A missing runtime class shows up here as NoClassDefFoundError, which becomes null.
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError err) {
            return null;
        }
    }
}
