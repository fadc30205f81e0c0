/*
 * Robolectric tests of the customer demand list. Each one opens MyDemand and waits for its rows,
 * then checks the save validation, a new demand with its pending approval, and what clicking rows
 * of each status does.
 */
package com.bravelia.rvermasons.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bravelia.rvermasons.AddItem.Screens;
import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.ProductGalleryActivity.ProductGalleryActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** A customer's demands: the list, adding one through the range form, opening the items matched to one. */
@RunWith(AppTestRunner.class)
public class MyDemandTest {

    private Backend backend;

    @Before
    public void fresh() {
        backend = TestBackend.fresh();
        TestBackend.login("9000000001"); // Ramesh, a customer with two demands
    }

    /**
     * Returns once the list shows exactly the given number of rows, which also checks the seeded
     * data.
     */
    private static MyDemand open(int rows) {
        MyDemand screen = Robolectric.buildActivity(MyDemand.class).setup().get();
        TestBackend.waitFor(() -> screen.adapter.getItemCount() == rows);
        return screen;
    }

    @Test
    public void addsADemandFromTheRangeForm() {
        MyDemand screen = open(2);
        screen.btnplus.performClick();
        TestBackend.waitFor(() -> screen.spinner_item.getAdapter() != null);
        // Index 1 of the item spinner is the item that is saved below as ANKLET.
        screen.spinner_item.setSelection(1);
        screen.et_weightFrom.setText("");
        screen.et_amtFrom.setText("");
        screen.btn_save.performClick();
        // With both from fields blank, the save is refused with a toast.
        assertEquals("All feild can not be zero", ShadowToast.getTextOfLatestToast());

        screen.et_weightFrom.setText("5");
        // A single from value is enough to pass the check.
        screen.btn_save.performClick();
        TestBackend.waitFor(() -> "Demand saved".equals(Screens.message()));
        Screens.ok();
        // After OK the list reloads and shows the new demand as its third row.
        TestBackend.waitFor(() -> screen.adapter.getItemCount() == 3);
        assertEquals("ANKLET", backend.store.table("demands").get(2).get("ino"));
        // Each new demand also gets an approval row under its demid, starting as Pending.
        assertEquals("Pending", backend.store.find("approvals", "demid", backend.store.table("demands").get(2).get("demid")).get("STATUS"));
    }

    @Test
    public void listsMyDemandsAndOpensTheItemsMatchedToOne() {
        MyDemand screen = open(2);
        assertEquals("Pending", ((TextView) Rows.row(screen, R.id.recycler, 0).findViewById(R.id.txt_status)).getText());
        // The trailing space is part of the expected text.
        assertEquals("Approved ", ((TextView) Rows.row(screen, R.id.recycler, 1).findViewById(R.id.txt_status)).getText());
        Rows.row(screen, R.id.recycler, 0).findViewById(R.id.llDemand).performClick();
        // Clicking the pending demand only shows a toast.
        assertEquals("Detail not found", ShadowToast.getTextOfLatestToast());
        Rows.row(screen, R.id.recycler, 1).findViewById(R.id.llDemand).performClick();
        // The gallery starts after an asynchronous load, so the test waits before reading the
        // intent.
        TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery gets the demand's product list "302" and the caller tag "CDemand".
        assertEquals("302", gallery.getStringExtra("tsnolist"));
        assertEquals("CDemand", gallery.getStringExtra("activity"));
    }
}
