package com.bravelia.rvermasons;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.bravelia.rvermasons.LoginActivity.LoginUser;
import com.bravelia.rvermasons.MMIPanel.ConfigActivity;
import com.bravelia.rvermasons.MainActivity.MainActivity;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Test helpers: the backend stand-in (started once, data reset per call), a login through the app, waiting on replies. */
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

    /**
     * Logs in as a user of the stand-in's data, as a user does from the landing grid's "Agent Login": types the
     * mobile and the user's password into LoginUser, then lets the dashboard it opens (MainActivity) load and store
     * the user's details and settings from the stand-in. Returns MyPref as the app left it.
     */
    public static SharedPreferences login(String mobile) {
        SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        LoginUser a = Robolectric.buildActivity(LoginUser.class).setup().get();
        ((EditText) a.findViewById(R.id.login_emailid)).setText(mobile);
        ((EditText) a.findViewById(R.id.login_password)).setText(backend.store.find("users", "mobile", mobile).get("password"));
        a.findViewById(R.id.loginBtn).performClick();
        waitFor(a::isFinishing);
        pref.edit().remove("savechqty").commit();
        Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        waitFor(() -> pref.contains("savechqty"));
        settle(); // the dashboard's other answers land too, before the test goes on
        return pref;
    }

    /** Saves the "Update DB" screen (MMIPanel.ConfigActivity) as a user fills it: connection settings and app type. */
    public static void updateDb(String ip, String db, String username, String password, String ftppath, String apptype) {
        ConfigActivity a = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_ip)).setText(ip);
        ((EditText) a.findViewById(R.id.edt_db)).setText(db);
        ((EditText) a.findViewById(R.id.edt_username)).setText(username);
        ((EditText) a.findViewById(R.id.edt_password)).setText(password);
        ((EditText) a.findViewById(R.id.edt_ftppath)).setText(ftppath);
        ((EditText) a.findViewById(R.id.edt_apptype)).setText(apptype);
        a.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
