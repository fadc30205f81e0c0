/*
 * Tests the admin alert screens: the list of sent alerts, the recipient list narrowed by a filter
 * dialog, sending an alert and opening a member's profile. setUp resets the data with an admin
 * login. openFilter, filter and apply drive the dialog: filter waits until all four of its lists
 * have adapters, selects a category by its text, types an area and applies, and apply waits for
 * the list's adapter to change before waiting for the refill, because the old list is emptied
 * first. Assertions then read both the rows and the backend's adminalerts and users tables.
 */
package com.bravelia.rvermasons.AdminPanel;

import static com.bravelia.rvermasons.AdminPanel.AdminTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.AlertMangActivity.AlertMgntActivity;
import com.bravelia.rvermasons.AdminPanel.AlertMangActivity.AlertUserListActivity;
import com.bravelia.rvermasons.AdminPanel.UserListActivity.EditTraderActivity;
import com.bravelia.rvermasons.AdminPanel.UserListActivity.EditUserActivity;
import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** Admin alerts: the sent list, choosing recipients by filter, sending, opening a member's profile. */
@RunWith(AppTestRunner.class)
public class AlertsTest {

    /**
     * Set by adminLogin before every test; assertions read its adminalerts and users tables.
     */
    Backend backend;

    @Before
    public void setUp() {
        backend = adminLogin();
    }

    static AlertDialog openFilter(AlertUserListActivity activity) {
        // The filter menu item shows an AlertDialog, which is then the latest one.
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Opens the filter, waits for its lists, picks category and area, applies; returns the member list. */
    static RecyclerView filter(AlertUserListActivity activity, String category, String area) {
        AlertDialog popup = openFilter(activity);
        Spinner spinner = popup.findViewById(R.id.spinner_category);
        AutoCompleteTextView areas = popup.findViewById(R.id.autoComplete_area);
        // All four spinner and area lists must have arrived, or the selection below would act on a
        // missing adapter.
        TestBackend.waitFor(() -> spinner.getAdapter() != null && areas.getAdapter() != null
                && ((Spinner) popup.findViewById(R.id.spinner_rating)).getAdapter() != null
                && ((Spinner) popup.findViewById(R.id.spinner_grade)).getAdapter() != null);
        // Selects each position whose text equals the category; a name not in the list leaves the
        // current selection unchanged.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(category)) {
                spinner.setSelection(i);
            }
        }
        areas.setText(area);
        return apply(activity, popup);
    }

    /** Applies the filter and waits for the members it picks (the list is emptied at once, then refilled). */
    static RecyclerView apply(AlertUserListActivity activity, AlertDialog popup) {
        popup.findViewById(R.id.btn_apply).performClick();
        RecyclerView members = activity.findViewById(R.id.recycle);
        // The adapter from before apply is kept so the wait can tell the refilled list from the
        // emptied one; without it, list() could settle on the old count.
        RecyclerView.Adapter<?> emptied = members.getAdapter();
        TestBackend.waitFor(() -> members.getAdapter() != emptied);
        // The list overload without a count waits for an adapter and then lays out however many
        // rows it holds.
        return list(activity, R.id.recycle);
    }

    @Test
    public void sentAlertsAreListed() {
        AlertMgntActivity activity = start(AlertMgntActivity.class, "idesc", "Alert Management");
        // The row count equals the adminalerts table size, so every stored alert is listed; rows
        // are found by their message instead of by position.
        RecyclerView list = list(activity, R.id.recycle, backend.store.table("adminalerts").size());
        int bangles = position(list, R.id.txt_msg, "New bangle designs in stock");
        assertEquals("Area - Karol Bagh", ((TextView) row(list, bangles).findViewById(R.id.txt_area)).getText());
        assertEquals("Grade - A", ((TextView) row(list, bangles).findViewById(R.id.txt_grade)).getText());
        // For this alert, area and grade show with their labels while the rating line is hidden.
        assertEquals(View.GONE, row(list, bangles).findViewById(R.id.txt_rating).getVisibility());

        // The floating button opens the recipient list.
        activity.findViewById(R.id.fab_sendnoti).performClick();
        assertEquals(AlertUserListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recipientsAreChosenByFilterAndTheAlertIsSent() {
        AlertUserListActivity activity = start(AlertUserListActivity.class);
        // Retail in Karol Bagh leaves exactly one member.
        RecyclerView list = filter(activity, "Retail", "Karol Bagh");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("9100000002", ((TextView) row(list, 0).findViewById(R.id.txt_mobile)).getText());

        ((EditText) activity.findViewById(R.id.txt_message)).setText("Hallmarking camp on Monday");
        // Submit toasts the recipient count, finishes and starts AlertMgntActivity, and the new
        // alert is the last row of adminalerts, with the chosen message, category and area.
        activity.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor(activity::isFinishing);
        assertEquals("Alert sent to 1 member(s)", ShadowToast.getTextOfLatestToast());
        assertEquals(AlertMgntActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<Map<String, String>> alerts = backend.store.table("adminalerts");
        Map<String, String> sent = alerts.get(alerts.size() - 1);
        assertEquals("Hallmarking camp on Monday", sent.get("msg"));
        assertEquals("Retail", sent.get("category"));
        assertEquals("Karol Bagh", sent.get("area"));
    }

    /** Apply before the spinner lists have arrived filters by nothing instead of crashing; the search then narrows it. */
    @Test
    public void applyBeforeTheListsArriveFiltersByNothing() {
        // The added member has a null area, so the full list must cope with a missing field.
        Map<String, String> noArea = new HashMap<>();
        noArea.put("mobile", "9000000099");
        noArea.put("imgurl", backend.base() + "/img/user1.png");
        noArea.put("area", null); // a member with no area on record
        backend.store.table("users").add(noArea);
        AlertUserListActivity activity = start(AlertUserListActivity.class);
        // Applying right after opening, before the lists arrive, returns every user, the added one
        // included.
        RecyclerView list = apply(activity, openFilter(activity));
        assertEquals(backend.store.table("users").size(), list.getAdapter().getItemCount());
        // Calls the search callback directly, narrowing the list to the one matching mobile
        // number.
        activity.onQueryTextChange("9100000002");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Each opening of the filter loads the areas afresh (no repeats). */
    @Test
    public void areasDoNotRepeat() {
        AlertUserListActivity activity = start(AlertUserListActivity.class);
        // Two openings, each expected to show exactly three areas, so a second load must not add
        // to the first.
        for (int i = 0; i < 2; i++) {
            AlertDialog popup = openFilter(activity);
            AutoCompleteTextView areas = popup.findViewById(R.id.autoComplete_area);
            TestBackend.waitFor(() -> areas.getAdapter() != null);
            assertEquals(3, areas.getAdapter().getCount());
            // Cancel closes the dialog so the next opening starts a new one.
            popup.findViewById(R.id.btncancel).performClick();
        }
    }

    @Test
    public void aMembersProfileOpensFromTheList() {
        AlertUserListActivity activity = start(AlertUserListActivity.class);
        // Filtering by Chandni Chowk yields both members opened below.
        RecyclerView list = filter(activity, "Select Category", "Chandni Chowk");
        // The two members open different edit screens, EditTraderActivity and then
        // EditUserActivity, each given the mobile as strmobile.
        row(list, position(list, R.id.txt_mobile, "9100000003")).findViewById(R.id.ll).performClick();
        Intent trader = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditTraderActivity.class.getName(), trader.getComponent().getClassName());
        assertEquals("9100000003", trader.getStringExtra("strmobile"));

        row(list, position(list, R.id.txt_mobile, "9100000004")).findViewById(R.id.ll).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditUserActivity.class.getName(), user.getComponent().getClassName());
        assertTrue(user.getStringExtra("strmobile").equals("9100000004"));
    }
}
