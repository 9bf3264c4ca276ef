package com.google.firebase.heartbeat;

/**
 * A library registered in the component set that HeartBeatInfoImpl receives.
 */
public interface Library {
}
