/*
 * Tests the dashboard activity against a fresh backend and the shared preferences file MyPref,
 * which login and the dashboard fill and logout empties. Two helpers carry most tests. loaded logs
 * a mobile in and builds the dashboard, waiting until the tile grid and the settings answer have
 * both arrived. click finds a tile by its label and returns the intent its click started. Tests
 * then assert on started intents, drawer items, stored preferences, dialogs and backend rows. The
 * app-log test advances the main looper's clock to drive the 50-second heartbeat.
 */
package com.bravelia.rvermasons.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bravelia.rvermasons.Activity.BadlaFeeding;
import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.HomeActivity.HomeActivity;
import com.bravelia.rvermasons.LoginActivity.LoginCusActivity;
import com.bravelia.rvermasons.MemberPoint.MembersList;
import com.bravelia.rvermasons.ProfileActivity.ProfileActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;
import com.bravelia.rvermasons.TodayRateActivity.TodayRateActivity;
import com.bravelia.rvermasons.TraderPanel.UpdateTraderProfileActivity;
import com.bravelia.rvermasons.WebActivity;
import com.google.android.material.navigation.NavigationView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/** The dashboard: load, tiles, drawer and sub-menu, app-log heartbeat, share, logout, profile. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    Backend backend;
    /**
     * The same MyPref file the app writes, read here to check what login and the dashboard store.
     */
    SharedPreferences pref;

    @Before
    public void setUp() {
        backend = TestBackend.fresh();
        pref = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /** Logs in as the stand-in's user, then opens the dashboard as the login does. */
    static MainActivity loaded(String mobile) {
        TestBackend.login(mobile);
        // The empty activity extra is what the dashboard receives when opened after login.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("activity", "")).setup().get();
        GridView grid = a.findViewById(R.id.listView);
        // The grid adapter stays empty until the tiles arrive.
        TestBackend.waitFor(() -> grid.getAdapter().getCount() > 0);
        TestBackend.settle(); // the settings answer, sent beside the tiles', lands too
        return a;
    }

    /**
     * Scans the grid adapter for the first ObjectMain whose item name equals label, clicks that
     * position and returns the intent the click started. getNextStartedActivity removes that
     * intent from the queue, so each call sees only its own start. Throws an AssertionError when
     * no tile has the label.
     */
    static Intent click(MainActivity a, String label) {
        GridView grid = a.findViewById(R.id.listView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ObjectMain) grid.getAdapter().getItem(i)).getItemname().equals(label)) {
                // The click is made with no view, using the index as both position and id.
                grid.performItemClick(null, i, i);
                return shadowOf(a).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + label);
    }

    @Test
    public void dashboard_loadsUserTilesDrawerBannersAndItemSettings() {
        MainActivity a = loaded("9000000005");
        // The admin login 9000000005 sees 67 tiles.
        assertEquals(67, ((GridView) a.findViewById(R.id.listView)).getAdapter().getCount());
        Menu menu = ((NavigationView) a.findViewById(R.id.nv)).getMenu();
        assertEquals("Order Management", menu.findItem(R.id.nav_item1).getTitle().toString());
        assertEquals("Logout", menu.findItem(R.id.nav_item10).getTitle().toString());
        assertTrue(menu.findItem(R.id.nav_item10).isVisible());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_banner).getVisibility());
        // The settings arrive on their own request, so the first stored value is awaited before
        // the others are read.
        TestBackend.waitFor(() -> "1".equals(pref.getString("img_compress", "")));
        assertEquals("Admin User", pref.getString("username", ""));
        assertEquals("Item", pref.getString("item1", ""));
        TestBackend.waitFor(() -> "120".equals(pref.getString("itemwidth0", "")));
        assertEquals("0", pref.getString("itemwidth5", ""));
    }

    @Test
    public void customerLogin_loadsWithoutError() {
        // Drives the customer login path itself rather than the helper's login.
        LoginCusActivity login = Robolectric.buildActivity(LoginCusActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText("9000000001");
        login.findViewById(R.id.loginBtn).performClick();
        // The login screen finishes once it has started the dashboard.
        TestBackend.waitFor(login::isFinishing);
        Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        TestBackend.waitFor(() -> "90".equals(pref.getString("itemwidth4", "")));
        // The progress dialog is still the latest dialog, so no error alert was raised over it
        // while loading.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void tilesAndDrawerTitles_openTheirScreens() {
        MainActivity a = loaded("9000000005");
        Intent coupan = click(a, "Coupan");
        assertEquals(WebActivity.class.getName(), coupan.getComponent().getClassName());
        assertTrue(coupan.getStringExtra("clickurl").endsWith("/web/coupan.html"));
        assertEquals("Coupan", coupan.getStringExtra("activity"));
        // Kitty Online opens a SubMenu rather than a screen, passing its item id 112.
        Intent kitty = click(a, "Kitty Online");
        assertEquals(SubMenu.class.getName(), kitty.getComponent().getClassName());
        assertEquals("112", kitty.getStringExtra("itemid"));
        assertEquals(BadlaFeeding.class.getName(), click(a, "Badla Feeding").getComponent().getClassName());
        assertEquals(ProfileActivity.class.getName(), click(a, "Update Profile").getComponent().getClassName());
        assertEquals(MembersList.class.getName(), click(a, "My Members").getComponent().getClassName());

        // Calls the drawer's selection handler directly with the fourth item.
        a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nv)).getMenu().findItem(R.id.nav_item4));
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(TodayRateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("Today Rate", rate.getStringExtra("idesc"));
    }

    @Test
    public void appLog_sendsTheLastIdAndOneLogEvery50Seconds() throws InterruptedException {
        MainActivity a = loaded("9000000007");
        // applogid stays "0" until the backend assigns a log id.
        TestBackend.waitFor(() -> !a.applogid.equals("0"));
        TestBackend.settle();
        // the login's own dashboard opened a log too
        int opened = backend.store.where("applog", "loginid", "9000000007").size();
        // The returned map is read again below, so the beat count is seen as the store updates
        // this row.
        Map<String, String> log = backend.store.find("applog", "applogid", a.applogid);
        assertEquals("9000000007", log.get("loginid"));
        // Advancing 50 seconds of looper time fires exactly one heartbeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        TestBackend.waitFor(() -> log.get("beats").equals("1"));
        // A real pause, then idling, gives any extra beat time to arrive before asserting the
        // count is still 1.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", log.get("beats"));
        assertEquals(opened, backend.store.where("applog", "loginid", "9000000007").size());
    }

    @Test
    public void share_sendsTheStoreLink() {
        MainActivity a = loaded("9000000005");
        Intent chooser = click(a, "Share");
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + a.getPackageName()));
    }

    @Test
    public void logout_clearsMyPrefAndReturnsToTheLandingGrid() {
        MainActivity a = loaded("9000000005");
        // The Logout tile shows a confirmation dialog rather than logging out at once.
        click(a, "Logout");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want logout", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm button, so the HomeActivity start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pref.getAll().isEmpty());
        assertTrue(a.isFinishing());
    }

    @Test
    public void drawerHeader_opensTheProfile_traderProfileForCategory2() {
        MainActivity a = loaded("9000000005");
        View header = ((NavigationView) a.findViewById(R.id.nv)).getHeaderView(0);
        // The header shows the user name and mobile on two lines.
        assertEquals("Admin User\n9000000005", ((TextView) header.findViewById(R.id.txt_username)).getText().toString());
        header.findViewById(R.id.mem_info).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("User Profile", profile.getStringExtra("idesc"));

        // A second dashboard, for 9000000002, whose header opens the trader profile instead.
        MainActivity trader = loaded("9000000002");
        ((NavigationView) trader.findViewById(R.id.nv)).getHeaderView(0).findViewById(R.id.mem_info).performClick();
        assertEquals(UpdateTraderProfileActivity.class.getName(),
                shadowOf(trader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void kittyOnlineSubMenu_listsItsTilesAndOpensTheirPages() throws Exception {
        TestBackend.login("9000000001");
        // Builds the SubMenu directly with the extras the Kitty Online tile passes.
        SubMenu a = Robolectric.buildActivity(SubMenu.class,
                new Intent().putExtra("itemid", "112").putExtra("activity", "Kitty Online")).setup().get();
        assertEquals("Kitty Online", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        GridView grid = a.findViewById(R.id.list);
        TestBackend.waitFor(() -> grid.getAdapter().getCount() > 0);
        assertEquals(2, grid.getAdapter().getCount());
        // The second tile is Kitty Plans, which opens a web page.
        grid.performItemClick(null, 1, 1);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Kitty Plans", web.getStringExtra("activity"));
        assertTrue(web.getStringExtra("clickurl").endsWith("/web/kitty_plans.html"));
        // A real HTTP request to the started URL shows the backend actually serves that page.
        HttpURLConnection page = (HttpURLConnection) new URL(web.getStringExtra("clickurl")).openConnection();
        assertEquals(200, page.getResponseCode());
    }
}
