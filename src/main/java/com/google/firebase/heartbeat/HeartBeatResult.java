package com.google.firebase.heartbeat;

/**
 * NONE: nothing due; SDK: the library's own heartbeat; GLOBAL: the app's daily one; COMBINED: both.
 */
public enum HeartBeatResult {
    NONE, SDK, GLOBAL, COMBINED
}
