package com.bravelia.rvermasons;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Test helpers: the backend stand-in (started once, data reset per call), a stored login, waiting on replies. */
public final class TestBackend {

    private static Backend backend;

    private TestBackend() {
    }

    /** The running stand-in (on a free port, which the app's WebServices then use), with its data as seeded. */
    public static synchronized Backend fresh() {
        try {
            if (backend == null) {
                backend = Backend.start(0);
                System.setProperty("backend.url", backend.base() + "/rvermasons");
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        backend.reset();
        return backend;
    }

    /** MyPref as the agent login (LoginUser) leaves it for the seeded user of that mobile. */
    public static SharedPreferences.Editor login(String mobile, String category) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putString("mobile", mobile).putString("category", category).putString("userid", mobile)
                .putString("loginid", mobile).putString("ECAT_TYPE", "1").putString("ECAT_TYPE_NEW", "1");
        editor.commit();
        return editor;
    }

    /** Runs the main looper until the condition holds (the stand-in has answered), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the stand-in's answer");
            }
            sleep(20);
        }
    }

    /**
     * Runs the main looper until the stand-in has no request open and nothing has come for a while (at most 3 s),
     * so that the replies a test left in flight land in its own app, not in the next test's start (where Robolectric
     * runs them before the app exists).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 3_000;
        for (int quiet = 0; quiet < 4 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(25);
            boolean busy = backend != null && backend.busy();
            quiet = busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
