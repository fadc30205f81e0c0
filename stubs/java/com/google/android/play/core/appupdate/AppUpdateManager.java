package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for Play Core 1.x's AppUpdateManager (in-app updates need the Play Store, which can't be had
 * here): the update info always answers "no update available", so no update flow is ever started.
 */
public class AppUpdateManager {

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo());
    }

    public void registerListener(InstallStateUpdatedListener listener) {
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }

    public Task<Void> completeUpdate() {
        return new Task<>(null);
    }
}
