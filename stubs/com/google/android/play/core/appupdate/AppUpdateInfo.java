// Stand-in for Play Core's AppUpdateInfo: no update available.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    AppUpdateInfo() {
    }

    public int availableVersionCode() {
        return 0;
    }

    /**
     * This is fixed, whereas Play reports what the store actually offers.
     */
    public int updateAvailability() {
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }
}
