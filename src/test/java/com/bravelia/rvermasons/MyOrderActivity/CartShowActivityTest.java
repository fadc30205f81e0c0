/*
 * Robolectric tests of the order screens: the order list, its details view with a status filter
 * and delete, the items of one order, and one item's detail. Each test resets the backend and logs
 * in a user without a branch. The open helper builds the list screen with a karigar id extra. The
 * count helper returns -1 while the list has no adapter, so a wait can poll it before loading ends
 * without a null dereference.
 */
package com.bravelia.rvermasons.MyOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bravelia.rvermasons.Rows.text;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class CartShowActivityTest {

    /**
     * Kept from setUp so a test can check the store directly, as the delete test does.
     */
    Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.fresh();
        TestBackend.login("9000000001"); // no branch (0): his orders and the Details button
    }

    /**
     * A karigarid of "0" opens the logged-in user's orders; "K1" opens that karigar's items
     * instead, as the last test shows.
     */
    CartShowActivity open(String karigarid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartShowActivity.class)
                .putExtra("activity", "").putExtra("karigarid", karigarid).putExtra("idesc", "Order Management");
        return Robolectric.buildActivity(CartShowActivity.class, intent).setup().get();
    }

    static RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.list);
    }

    static int count(android.app.Activity activity) {
        return list(activity).getAdapter() == null ? -1 : list(activity).getAdapter().getItemCount();
    }

    @Test
    public void ordersByNumberAndBackCloses() {
        CartShowActivity screen = open("0");
        TestBackend.waitFor(() -> count(screen) == 1);
        assertEquals("501", text(Rows.row(list(screen), 0), R.id.txt_orderno));
        assertEquals("7.900", text(Rows.row(list(screen), 0), R.id.txt_wt));
        // The re-order button is hidden for a user with no branch.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_reorder).getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void branchUserSwitchesReorderAndOrder() {
        // Logging in again replaces the user from setUp, so this branch user sees re-orders first.
        TestBackend.login("9000000002"); // branch B1: re-orders first, then his orders
        CartShowActivity screen = open("0");
        TestBackend.waitFor(() -> count(screen) == 1);
        assertEquals("502", text(Rows.row(list(screen), 0), R.id.txt_orderno));
        screen.findViewById(R.id.btn_order).performClick();
        // Both conditions are needed: the count is already 1 before the switch, so only the new
        // order number shows the order list has loaded.
        TestBackend.waitFor(() -> count(screen) == 1
                && text(Rows.row(list(screen), 0), R.id.txt_orderno).equals("503"));
    }

    @Test
    public void detailsFilterAndDeletePendingItem() {
        CartShowActivity screen = open("0");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_details).getVisibility());
        screen.findViewById(R.id.btn_details).performClick();
        // Before any filter, the details view lists both order lines.
        TestBackend.waitFor(() -> list(screen).getAdapter().getItemCount() == 2);
        screen.findViewById(R.id.txt_filter).performClick();
        Dialog status = ShadowDialog.getLatestDialog();
        ListView choices = status.findViewById(R.id.List);
        // Choice 1 of the status dialog narrows the two lines to the one pending line.
        shadowOf(choices).performItemClick(1);
        TestBackend.waitFor(() -> list(screen).getAdapter().getItemCount() == 1);
        View pending = Rows.row(list(screen), 0);
        assertEquals("Status - Pending", text(pending, R.id.txt_status));
        pending.findViewById(R.id.linear_delete).performClick();
        // Confirming the alert removes the line from the store as well as from the list, which the
        // store lookup after the wait checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> list(screen).getAdapter().getItemCount() == 0);
        assertEquals(null, backend.store.find("orderlines", "cart_id", "601"));
    }

    @Test
    public void opensAnOrderAndOneOfItsItems() {
        CartShowActivity screen = open("0");
        TestBackend.waitFor(() -> count(screen) == 1);
        // The tap goes to the row's ll view, which is what starts the order items screen.
        Rows.row(list(screen), 0).findViewById(R.id.ll).performClick();
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals("501", order.getStringExtra("orderno"));
        assertEquals("9811111111", order.getStringExtra("pname"));
        OrdernoItemsActivity items = Robolectric.buildActivity(OrdernoItemsActivity.class, order).setup().get();
        TestBackend.waitFor(() -> list(items).getAdapter().getItemCount() == 2);
        assertEquals("Order No - 501", ((TextView) items.findViewById(R.id.txt_orderno)).getText().toString());
        // Row 1 of the order's two items is expected to carry cart id 602, and its detail shows it
        // delivered.
        Rows.row(list(items), 1).findViewById(R.id.ll).performClick();
        Intent item = shadowOf(items).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("602", item.getStringExtra("cartid"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, item).setup().get();
        assertEquals("Status - Delivered", ((TextView) detail.findViewById(R.id.txt_status)).getText().toString());
    }

    @Test
    public void karigarSeesOnlyItsPendingItems() {
        CartShowActivity screen = open("K1");
        TestBackend.waitFor(() -> count(screen) > 0);
        // Tracks whether any row is a RING, so the test fails if none is, while every row must
        // still be pending.
        boolean ring = false;
        for (int i = 0; i < count(screen); i++) {
            assertEquals("Status - Pending", text(Rows.row(list(screen), i), R.id.txt_status));
            ring |= text(Rows.row(list(screen), i), R.id.txt_idesc).equals("RING");
        }
        assertTrue(ring);
        // The short button is disabled in the karigar view.
        assertEquals(false, screen.findViewById(R.id.btn_short).isEnabled());
    }
}
