package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Stand-in for Play Core 1.x's AppUpdateInfo: there is no Play Store here, so it always says no update is
 * available and nothing is being installed.
 */
public class AppUpdateInfo {

    public int updateAvailability() {
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }

    public int installStatus() {
        return InstallStatus.UNKNOWN;
    }
}
