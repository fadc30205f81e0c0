/*
 * Tests the undelivered-items flow under Robolectric against a fresh test backend. The list screen
 * is opened from home tile 10, and tapping its first row starts the detail screen with transaction
 * id 501. On the detail screen, the checkboxes and the quantity dialog decide what gets saved. The
 * test then checks that two delivery rows reach the backend store, and that replaying the list's
 * lifecycle reloads it so the first row's gross weight reads 10.000.
 */
package com.bravelia.rvermasons.MMIPanel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.bravelia.rvermasons.Rows.text;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.MMIPanel.Undelivered.Undelivered;
import com.bravelia.rvermasons.MMIPanel.Undelivered.UndeliveredDetail;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class UndeliveredTest {

    /**
     * Replaced for every test by setUp; its store is where saved deliveries are read back.
     */
    Backend backend;
    /**
     * Home screen of the admin login; it supplies the intents that open each tile's screen.
     */
    MMIHomeActivity home;

    @Before
    public void setUp() {
        backend = TestBackend.fresh();
        home = Mmi.home(Mmi.ADMIN);
    }

    @Test
    public void pickedItemsAreSavedAndTheListShowsWhatIsLeft() {
        // setup() runs create, start and resume so loading begins. The controller is kept so the
        // same activity's lifecycle can be replayed later.
        ActivityController<Undelivered> controller = Robolectric.buildActivity(Undelivered.class, Mmi.tile(home, 10)).setup();
        Undelivered list = controller.get();
        // Rows arrive asynchronously, so the test polls until both are bound before reading any
        // row.
        TestBackend.waitFor(() -> Mmi.count(list, R.id.recycle) == 2);
        assertEquals("Mehta Jewellers", text(Rows.row(list, R.id.recycle, 0), R.id.txt_cname));
        Rows.row(list, R.id.recycle, 0).findViewById(R.id.ll).performClick();
        // The click only records the start intent, so the detail activity has to be built from it
        // by hand below.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals("501", started.getStringExtra("trnid"));
        UndeliveredDetail detail = Robolectric.buildActivity(UndeliveredDetail.class, started).setup().get();
        TestBackend.waitFor(() -> Mmi.count(detail, R.id.recycle) == 2);
        ((CheckBox) Rows.row(detail, R.id.recycle, 0).findViewById(R.id.check_item)).setChecked(true);
        ((CheckBox) Rows.row(detail, R.id.recycle, 1).findViewById(R.id.check_item)).setChecked(true);

        // Opens the quantity dialog for the second row; the same dialog is reused for the three
        // attempts that follow.
        Rows.row(detail, R.id.recycle, 1).findViewById(R.id.txt_finalqty).performClick();
        AlertDialog qty = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) qty.findViewById(R.id.txt_qty)).setText(""); // a cleared quantity is not applied
        qty.findViewById(R.id.btn_apply).performClick();
        ((EditText) qty.findViewById(R.id.txt_qty)).setText("20");
        // A quantity of 20 is refused by a separate alert, which becomes the latest dialog while
        // the quantity dialog stays usable.
        qty.findViewById(R.id.btn_apply).performClick();
        assertEquals("You can't enter large value", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((EditText) qty.findViewById(R.id.txt_qty)).setText("5");
        qty.findViewById(R.id.btn_apply).performClick();
        // Both checked rows are listed; the first keeps 10.500 and the second shows the 5 just
        // applied.
        assertEquals("Ring : 10.500, Chain : 5", ((TextView) detail.findViewById(R.id.txt_picked)).getText().toString());

        detail.findViewById(R.id.btn_save).performClick();
        // The save finishes asynchronously. String.valueOf turns a missing message into "null"
        // rather than throwing while waiting.
        TestBackend.waitFor(() -> "Delivery Saved Successfully".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // One delivery row is stored per checked item.
        assertEquals(2, backend.store.table("deliveries").size());
        detail.onSupportNavigateUp();
        // Pausing through resuming mirrors a return to the list, which is what makes it load
        // again.
        controller.pause().stop().restart().start().resume();
        TestBackend.waitFor(() -> Mmi.count(list, R.id.recycle) == 2
                && text(Rows.row(list, R.id.recycle, 0), R.id.txt_grwt).equals("10.000"));
    }
}
