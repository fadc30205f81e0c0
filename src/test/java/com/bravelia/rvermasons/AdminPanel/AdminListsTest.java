/*
 * Opens admin-panel list screens through AdminTesting.start with the title extra each one reads,
 * waits until its list holds a known row count, and checks the text of chosen rows. setUp resets
 * the data and logs in as admin with app type 1 before every test. One test switches the login so
 * an empty list shows its No Record Found dialog, and the last checks only the action-bar titles
 * of screens that show no list.
 */
package com.bravelia.rvermasons.AdminPanel;

import static com.bravelia.rvermasons.AdminPanel.AdminTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.AddAreaActivity.AddAreaActivity;
import com.bravelia.rvermasons.AdminPanel.AddBanner.AddBanner;
import com.bravelia.rvermasons.AdminPanel.CustomerFeedbackActivity.CustomerFeedbackActivity;
import com.bravelia.rvermasons.AdminPanel.RejectOrderActivity.RejectOrderActivity;
import com.bravelia.rvermasons.AdminPanel.STKLevel.STKLevelActivity;
import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.KarigarActivity.QueryOrderActivity.QueryListActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The admin list tiles show the stand-in's rows; the tiles the tree tells nothing of open with their title. */
@RunWith(AppTestRunner.class)
public class AdminListsTest {

    @Before
    public void setUp() {
        // Runs before each test, so every screen opens on the same data and admin login.
        adminLogin();
    }

    /**
     * Works only after AdminTesting.list has laid the rows out, because row() looks up a view
     * holder by position.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void stkLevelListsTheBranches() {
        // The idesc extra becomes the title; STK Level lists two branches, the first being Main
        // Branch.
        STKLevelActivity activity = start(STKLevelActivity.class, "idesc", "STK Level");
        assertEquals("STK Level", activity.getSupportActionBar().getTitle());
        assertEquals("Main Branch", text(list(activity, R.id.recycle, 2), 0, android.R.id.text1));
    }

    @Test
    public void rejectOrderListsTheRejectedItems() {
        RecyclerView list = list(start(RejectOrderActivity.class, "idesc", "Reject Order"), R.id.recycle, 1);
        assertEquals("BANGLE", text(list, 0, R.id.txt_itemname));
        assertEquals("Reject", text(list, 0, R.id.txt_status));
    }

    @Test
    public void rejectOrderWithNoneSaysNoRecord() {
        // A different login with no rejected items: the wait for zero rows comes first, then the
        // dialog is searched among those shown.
        TestBackend.login("9000000007");
        list(start(RejectOrderActivity.class, "idesc", "Reject Order"), R.id.recycle, 0);
        assertNotNull(dialog("No Record Found"));
    }

    @Test
    public void customerFeedbackListsTheMembersFeedback() {
        // This screen also reads an activity extra, given empty; text1 joins a code with a mobile
        // number and text2 joins two parts with a colon.
        RecyclerView list = list(start(CustomerFeedbackActivity.class, "idesc", "Customers Query & Feedback",
                "activity", ""), R.id.recycle, 2);
        assertEquals("L002 9100000002", text(list, 0, android.R.id.text1));
        assertEquals("Good : Quick delivery", text(list, 0, android.R.id.text2));
    }

    @Test
    public void queryAboutOrderListsEveryOrdersQueryForTheAdmin() {
        // The admin sees every order's query, two in all; row 1 shows a name and a mobile in one
        // text view.
        RecyclerView list = list(start(QueryListActivity.class, "idesc", "Query about Order"), R.id.recycle, 2);
        assertEquals("Shiv Gold 9000000002", text(list, 1, R.id.txt_mobile));
    }

    @Test
    public void areaListsTheAreas() {
        RecyclerView list = list(start(AddAreaActivity.class, "idesc", "Area"), R.id.recycle, 3);
        assertEquals("Karol Bagh", text(list, 0, android.R.id.text1));
    }

    @Test
    public void plainTilesOpenWithTheirTitle() {
        // These screens show no list to wait for, so only the title set from idesc, or the fixed
        // Add Banner title, is checked.
        assertEquals("Today Rate Entry", start(RateEntryActivity.class, "idesc", "Today Rate Entry")
                .getSupportActionBar().getTitle());
        assertEquals("Add Banner", start(AddBanner.class).getSupportActionBar().getTitle());
    }
}
