/*
 * Checks the MMI home's twelve tiles, the denial for a refused panel and the users screen, each
 * reached through the Mmi helpers after a backend reset. The first test taps every tile in order
 * and builds each started activity from its intent, so every screen must at least start, then
 * compares the short class names with the expected list. The users test changes the admin's own
 * rights and deletes a user, then re-enters the home to see the removed right take effect.
 */
package com.bravelia.rvermasons.MMIPanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class MMIHomeActivityTest {

    Backend backend;

    @Before
    public void setUp() {
        // Each test starts from reset data; the Mmi helpers then log in the user they are given.
        backend = TestBackend.fresh();
    }

    @Test
    public void everyTileOpensItsScreenForAnAllowedUser() throws Exception {
        MMIHomeActivity home = Mmi.home(Mmi.ADMIN);
        List<String> opened = new ArrayList<>();
        // Twelve tiles, the same count Mmi.enter waits for.
        for (int i = 0; i < 12; i++) {
            Intent started = Mmi.tile(home, i);
            Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class),
                    started).setup();
            // The short class name can still carry a package part, and the regex keeps only what
            // follows the last dot.
            opened.add(started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        assertEquals(List.of("ProductGalleryActivity", "TagCalculator", "CartitemActivity", "CartShowActivity",
                "PhysicalStock", "CustomerVisit", "OutStanding", "FeedbackLoginActivity", "AddDemandActivity",
                "CustomerForm", "Undelivered", "TodayBhav"), opened);
    }

    @Test
    public void aRefusedPanelShowsTheDenial() {
        MMIHomeActivity home = Mmi.home(Mmi.STAFF);
        // Tile 11, Today Bhav in the admin's list, starts nothing for staff and shows a dialog
        // instead.
        assertNull(Mmi.tile(home, 11));
        assertEquals("Sorry! you are not permission to use",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void usersListEditsOwnRightsAndDeletesAUser() {
        MMIHomeActivity home = Mmi.home(Mmi.ADMIN);
        // The users screen opens from the home's menu and is built from the intent that click
        // started.
        shadowOf(home).clickMenuItem(R.id.mmi_users);
        MMIUsers users = Robolectric.buildActivity(MMIUsers.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Five users in the reset data, the admin first.
        TestBackend.waitFor(() -> Mmi.count(users, R.id.recycle) == 5);
        assertEquals(Mmi.ADMIN, ((TextView) Rows.row(users, R.id.recycle, 0).findViewById(R.id.groupname)).getText().toString());

        // The permissions popup for the admin's own row; unticking today bhav and applying saves a
        // new rights string.
        Rows.row(users, R.id.recycle, 0).findViewById(R.id.permissions).performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) popup.findViewById(R.id.check_todaybhav)).setChecked(false);
        popup.findViewById(R.id.btn_apply).performClick();
        TestBackend.waitFor(() -> backend.store.find("mmiusers", "mobile", Mmi.ADMIN).get("rights").equals("000000000001"));

        // Row 2 is the user with mobile 9811100001; removing it shrinks the list to four and
        // deletes its stored row.
        Rows.row(users, R.id.recycle, 2).findViewById(R.id.remove).performClick();
        TestBackend.waitFor(() -> Mmi.count(users, R.id.recycle) == 4);
        assertNull(backend.store.find("mmiusers", "mobile", "9811100001"));

        // Re-entering as the still logged-in admin, tile 11 is now refused because its right was
        // unticked above.
        assertNull(Mmi.tile(Mmi.enter(), 11));
        assertEquals("Sorry! you are not permission to use",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
