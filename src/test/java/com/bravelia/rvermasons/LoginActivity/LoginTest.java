/*
 * Exercises the agent and customer login screens, resetting the backend before each test and
 * reading results from the "MyPref" preferences the app writes. The agent helper fills the two
 * fields and clicks login. The messageDialog helper polls until the newest dialog is an
 * AlertDialog other than a ProgressDialog, because ProgressDialog is itself an AlertDialog
 * subclass and would otherwise be returned first. A successful login is detected by the login
 * screen finishing, after which the next started activity and the stored profile values are
 * checked.
 */
package com.bravelia.rvermasons.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.HomeActivity.HomeActivity;
import com.bravelia.rvermasons.Item_Activity.ShowitemActivity;
import com.bravelia.rvermasons.MainActivity.MainActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Agent login (LoginUser) and customer login (LoginCusActivity) from the launcher. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * The same preferences file the app writes the logged-in profile to, read through the
     * application context.
     */
    SharedPreferences pref;

    @Before
    public void setUp() {
        TestBackend.fresh();
        pref = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    LoginUser agent(String user, String password) {
        // Opened with the idesc extra "Agent Login", as when coming from the launcher.
        LoginUser a = Robolectric.buildActivity(LoginUser.class, new Intent().putExtra("idesc", "Agent Login")).setup().get();
        ((EditText) a.findViewById(R.id.login_emailid)).setText(user);
        ((EditText) a.findViewById(R.id.login_password)).setText(password);
        a.findViewById(R.id.loginBtn).performClick();
        return a;
    }

    /** The server-message dialog (not the "Loading..." progress dialog), once it is shown. */
    static AlertDialog messageDialog() {
        // Both conditions are checked in one poll, because the progress dialog can be the latest
        // dialog while the request runs.
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void agentLogin_emptyFieldsShowTheFieldErrors() {
        // With both fields empty only the user-id error is checked; the password error appears
        // once an id is entered.
        LoginUser a = agent("", "");
        assertEquals("Please enter user id", ((EditText) a.findViewById(R.id.login_emailid)).getError().toString());
        ((EditText) a.findViewById(R.id.login_emailid)).setText("9000000007");
        a.findViewById(R.id.loginBtn).performClick();
        assertEquals("Please enter password", ((EditText) a.findViewById(R.id.login_password)).getError().toString());
    }

    @Test
    public void agentLogin_wrongPasswordShowsTheServerMessage() {
        LoginUser a = agent("9000000007", "wrong");
        assertEquals("Invalid user id or password", shadowOf(messageDialog()).getTitle().toString());
        // A refused login starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void agentLogin_rightPasswordStoresTheProfileAndOpensTheDashboard() {
        LoginUser a = agent("9000000007", "agent123");
        // A finishing login screen marks the end of the successful request.
        TestBackend.waitFor(() -> a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("9000000007", pref.getString("mobile", ""));
        // The category and ECAT_TYPE values stored for this agent.
        assertEquals("7", pref.getString("category", ""));
        assertEquals("Deepak Agent", pref.getString("username", ""));
        assertEquals("1", pref.getString("ECAT_TYPE", ""));
    }

    @Test
    public void customerLogin_fromTheLauncherThenAProductOpens() {
        Robolectric.buildActivity(HomeActivity.class).setup(); // the launcher, before any login
        // The customer screen logs in with a mobile number alone.
        LoginCusActivity a = Robolectric.buildActivity(LoginCusActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.login_mobile)).setText("9999999999");
        a.findViewById(R.id.loginBtn).performClick();
        // An unknown mobile gets the server's message, which includes the number.
        assertEquals("No user with mobile 9999999999", shadowOf(messageDialog()).getTitle().toString());

        ((EditText) a.findViewById(R.id.login_mobile)).setText("9000000001");
        a.findViewById(R.id.loginBtn).performClick();
        // The second attempt, with a known mobile, succeeds on the same screen instance.
        TestBackend.waitFor(() -> a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ramesh Kumar", pref.getString("username", ""));
        assertEquals("9000000001", pref.getString("userid", ""));
        // MainActivity is built from the intent it was started with, and its loading writes
        // savechqty, which the wait uses as the sign that it has finished.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        TestBackend.waitFor(() -> pref.contains("savechqty"));

        Intent product = new Intent(RuntimeEnvironment.getApplication(), ShowitemActivity.class)
                .putExtra("idesc", "HARAM").putExtra("activity", "product").putExtra("tsnolist", "");
        ShowitemActivity items = Robolectric.buildActivity(ShowitemActivity.class, product).setup().get();
        // The customer session can then load HARAM's three items.
        TestBackend.waitFor(() -> ((GridView) items.findViewById(R.id.list)).getCount() == 3);
    }
}
