package com.google.android.play.core.install;

/** Stand-in for Play Core 1.x's InstallState (see appupdate.AppUpdateManager). */
public class InstallState {

    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
