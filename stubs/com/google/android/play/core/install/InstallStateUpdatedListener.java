// Stand-in for Play Core's InstallStateUpdatedListener: told of in-app update install states.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
