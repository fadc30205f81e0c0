/*
 * Tests the landing screen. With no stored login it loads a grid of tiles and a banner pager and
 * stays open; with a stored login it starts MainActivity with an empty "activity" extra and
 * finishes. click() finds a tile by label, clicks it and returns the intent it started, so tests
 * can check where each tile leads. The Login tile instead opens a password dialog: a wrong
 * password shows a "Wrong Password!" toast and starts nothing, while the right one shows "Password
 * Matched" and opens the customer login.
 */
package com.bravelia.rvermasons.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.LoginActivity.LoginCusActivity;
import com.bravelia.rvermasons.LoginActivity.LoginUser;
import com.bravelia.rvermasons.MainActivity.MainActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.ReferenceActivity.ReferenceActivity;
import com.bravelia.rvermasons.TestBackend;
import com.bravelia.rvermasons.WebActivity;
import com.bravelia.rvermasons.WhyusActivity.WhyusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The landing grid, its tiles, the "Login" tile's password, the update check. */
@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        // Every test starts from TestBackend.fresh(). Only storedLogin_goesStraightToDashboard
        // logs in.
        TestBackend.fresh();
    }

    static HomeActivity loaded() {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.list);
        // The tiles fill in after setup, so the grid is returned only once it has items.
        TestBackend.waitFor(() -> grid.getAdapter().getCount() > 0);
        return a;
    }

    static Intent click(HomeActivity a, String label) {
        GridView grid = a.findViewById(R.id.list);
        // The tile is found by its item name, not its position, so the tests keep working if the
        // order changes.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ModelHome) grid.getAdapter().getItem(i)).getItemname().equals(label)) {
                // Clicks with a null view, using i as both position and id.
                grid.performItemClick(null, i, i);
                // This may return null when a tile opens a dialog instead of a screen, as Login
                // does.
                return shadowOf(a).getNextStartedActivity();
            }
        }
        // This is reached only when no tile carries the label.
        throw new AssertionError("no tile " + label);
    }

    @Test
    public void launch_showsLandingTilesAndBannersAndCarriesOnWithoutUpdate() {
        HomeActivity a = loaded();
        // The landing grid holds 47 tiles.
        assertEquals(47, ((GridView) a.findViewById(R.id.list)).getAdapter().getCount());
        // The banner pager gets its adapter separately from the grid, so it is waited for on its
        // own.
        TestBackend.waitFor(() -> ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter() != null);
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_banner).getVisibility());
        // With no update pending, the screen carries on and does not finish.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void storedLogin_goesStraightToDashboard() {
        TestBackend.login("9000000005");
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A stored login sends the app straight on during setup, so no grid wait is needed.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("activity"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void landingTiles_openTheirScreens() {
        HomeActivity a = loaded();
        Intent agent = click(a, "Agent Login");
        assertEquals(LoginUser.class.getName(), agent.getComponent().getClassName());
        assertEquals("Agent Login", agent.getStringExtra("idesc"));
        assertEquals(WhyusActivity.class.getName(), click(a, "Why us").getComponent().getClassName());
        Intent kitty = click(a, "Kitty");
        assertEquals(WebActivity.class.getName(), kitty.getComponent().getClassName());
        // Kitty opens WebActivity with a clickurl that ends in the kitty page path.
        assertTrue(kitty.getStringExtra("clickurl").endsWith("/web/kitty.html"));
        // "Reference" without a click URL opens the reference screen.
        assertEquals(ReferenceActivity.class.getName(), click(a, "Reference").getComponent().getClassName());
    }

    @Test
    public void loginTile_asksForThePassword() {
        HomeActivity a = loaded();
        click(a, "Login");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the password field itself.
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText("1111");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the click's toast and any start have run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wrong Password!", ShadowToast.getTextOfLatestToast());
        // A wrong password starts no activity.
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // The dialog is reopened, because the first attempt closed it.
        click(a, "Login");
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("2468");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Password Matched", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginCusActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
