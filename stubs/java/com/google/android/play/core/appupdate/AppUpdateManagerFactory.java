package com.google.android.play.core.appupdate;

import android.content.Context;

/** Stand-in for Play Core 1.x's AppUpdateManagerFactory (see AppUpdateManager). */
public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
