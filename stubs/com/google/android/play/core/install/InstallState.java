// Stand-in for Play Core's InstallState: the state of an in-app update install.
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();
}
