package com.google.android.play.core.install.model;

/** Stand-in for Play Core 1.x's InstallStatus constants. */
public final class InstallStatus {

    public static final int UNKNOWN = 0;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
