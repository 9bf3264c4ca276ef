package com.google.firebase.heartbeat;

/**
 * Tells which heartbeats are due for a library.
 */
public interface HeartBeatInfo {

    enum HeartBeat {
        NONE, SDK, GLOBAL, COMBINED
    }

    HeartBeatResult getHeartBeatResult(String libraryName);
}
