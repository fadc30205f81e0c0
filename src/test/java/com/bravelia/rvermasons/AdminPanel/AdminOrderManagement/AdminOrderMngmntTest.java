/*
 * Checks the admin order management screen's tabs, delivered filter and delete against a fresh
 * test backend. open() starts the screen with its title extra, and orders() lets the opening load
 * finish, switches to the Order tab and waits until orders 501 and 503 appear, so each test starts
 * from a known list. The static orders(screen) reads order numbers from laid-out rows, and rows()
 * returns -1 while no adapter exists, which orders() treats as no rows. Every change is awaited
 * with waitFor because results arrive asynchronously.
 */
package com.bravelia.rvermasons.AdminPanel.AdminOrderManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
public class AdminOrderMngmntTest {

    /**
     * Replaced before every test; the delete test reads its orders and orderlines tables.
     */
    Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.fresh();
        TestBackend.login("9000000005"); // the admin, at branch 1: re-orders first, may delete orders
    }

    AdminOrderMngmnt open() {
        // The empty activity extra and the title are what the screen reads at start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminOrderMngmnt.class)
                .putExtra("activity", "").putExtra("idesc", "Admin Order Management");
        return Robolectric.buildActivity(AdminOrderMngmnt.class, intent).setup().get();
    }

    /** The screen on its "Order" tab (all items), once it shows the plain orders. */
    AdminOrderMngmnt orders() {
        AdminOrderMngmnt screen = open();
        // Lets the opening load finish before the tab is switched, so the Order tab's answer is
        // the one awaited.
        TestBackend.settle();
        screen.findViewById(R.id.btn_order).performClick();
        // Waits on content rather than count, since the list fills asynchronously and may hold
        // other orders.
        TestBackend.waitFor(() -> orders(screen).containsAll(Arrays.asList("501", "503")));
        return screen;
    }

    /** The order numbers the list shows. */
    static List<String> orders(AdminOrderMngmnt screen) {
        List<String> numbers = new ArrayList<>();
        // Math.max turns the -1 returned without an adapter into zero iterations.
        for (int i = 0; i < Math.max(rows(screen), 0); i++) {
            numbers.add(((TextView) row(screen, i).findViewById(R.id.txt_orderno)).getText().toString());
        }
        return numbers;
    }

    static int rows(AdminOrderMngmnt screen) {
        RecyclerView list = screen.findViewById(R.id.list);
        // -1 tells a list with no adapter yet apart from one that is empty.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static View row(AdminOrderMngmnt screen, int position) {
        return Rows.row(screen, R.id.list, position);
    }

    @Test
    public void pendingAndAllTabsThenDeliveredFilter() {
        AdminOrderMngmnt screen = orders();
        // Order 502 is missing from the Order tab; it shows on the Re-order tab, as
        // branchAdminSwitchesToReorders checks.
        assertFalse(orders(screen).contains("502"));
        screen.findViewById(R.id.btn_pending).performClick();
        // Pending keeps 501 and drops 503.
        TestBackend.waitFor(() -> orders(screen).contains("501") && !orders(screen).contains("503"));
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The filter item is an action view, so it is clicked as a view rather than through the
        // menu.
        toolbar.getMenu().findItem(R.id.action_filter).getActionView().performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.List);
        assertEquals("Delivered", choices.getAdapter().getItem(0));
        // Choice 0, Delivered, brings 503 back alongside 501.
        shadowOf(choices).performItemClick(0);
        TestBackend.waitFor(() -> orders(screen).containsAll(Arrays.asList("501", "503")));
        // Opening 503 from the filtered list passes its number and activity filter to the next
        // screen.
        row(screen, orders(screen).indexOf("503")).findViewById(R.id.ll).performClick();
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals("503", order.getStringExtra("orderno"));
        assertEquals("filter", order.getStringExtra("activity"));
    }

    @Test
    public void branchAdminSwitchesToReorders() {
        AdminOrderMngmnt screen = orders();
        screen.findViewById(R.id.btn_reorder).performClick();
        // The Re-order tab shows 502 and no longer 501.
        TestBackend.waitFor(() -> orders(screen).contains("502") && !orders(screen).contains("501"));
    }

    @Test
    public void deleteRemovesTheOrders() {
        AdminOrderMngmnt screen = orders();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Delete shows for this login; confirming it empties both the orders and orderlines tables
        // and leaves the list with zero rows.
        assertTrue(toolbar.getMenu().findItem(R.id.action_delete).isVisible());
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> backend.store.table("orders").isEmpty() && rows(screen) == 0);
        assertTrue(backend.store.table("orderlines").isEmpty());
    }
}
