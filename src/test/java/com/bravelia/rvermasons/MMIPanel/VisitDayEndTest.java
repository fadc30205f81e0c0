/*
 * Covers three MMI screens that are opened from intents emitted by the admin home activity, either
 * through a menu item or a tile number. Each test judges its screen by what lands in the fresh
 * backend store. Day end stores every listed reason with a check flag. A customer visit stores the
 * visit with its member, plus line rows and feature rows. The customer form stores a member and
 * then clears itself. Every load and save completes asynchronously, so each step waits with
 * TestBackend.waitFor before asserting.
 */
package com.bravelia.rvermasons.MMIPanel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;


import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.CustomerForm.CustomerForm;
import com.bravelia.rvermasons.MMIPanel.CustomerVisit.CustomerVisit;
import com.bravelia.rvermasons.MMIPanel.DayEnd.DayEnd;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class VisitDayEndTest {

    Backend backend;
    MMIHomeActivity home;

    @Before
    public void setUp() {
        backend = TestBackend.fresh();
        home = Mmi.home(Mmi.ADMIN);
    }

    @Test
    public void dayEndSavesTheTickedReasons() {
        // The menu click only records the start intent, which is then used to build the DayEnd
        // activity.
        shadowOf(home).clickMenuItem(R.id.mmi_dayend);
        DayEnd dayEnd = Robolectric.buildActivity(DayEnd.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // All three reasons must be bound before the second row's checkbox is clicked.
        TestBackend.waitFor(() -> Mmi.count(dayEnd, R.id.list) == 3);
        Rows.row(dayEnd, R.id.list, 1).findViewById(R.id.check_item).performClick();
        dayEnd.findViewById(R.id.btn_save).performClick();
        // Saving first asks for confirmation; the positive button goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // All three reasons are stored, not just the ticked one, so the wait is for three rows.
        TestBackend.waitFor(() -> backend.store.table("dayend").size() == 3);
        // Filtering on check "1" picks out the single ticked row, whose reason is Stock Tally.
        List<Map<String, String>> saved = backend.store.where("dayend", "check", "1");
        assertEquals("Stock Tally", saved.get(0).get("reason"));
        assertEquals(Mmi.ADMIN, saved.get(0).get("mobile"));
        // Each saved row also carries the logged-in mobile and an smacno value.
        assertEquals("55", saved.get(0).get("smacno"));
        TestBackend.waitFor(() -> "Day End Updated Successfully".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Confirming the success alert queues the return home. Idling the main looper runs it, so
        // the started activity can be inspected.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(MMIHomeActivity.class.getName(), shadowOf(dayEnd).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerVisitIsSubmittedWithTheMember() {
        // Tile 5 of the home screen opens the customer visit screen.
        Intent started = Mmi.tile(home, 5);
        CustomerVisit visit = Robolectric.buildActivity(CustomerVisit.class, started).setup().get();
        // The item, loose and feature lists load separately, so all three counts are awaited
        // together.
        TestBackend.waitFor(() -> Mmi.count(visit, R.id.recycle_item) == 3 && Mmi.count(visit, R.id.recycle_loose) == 2
                && Mmi.count(visit, R.id.recycle_feature) == 2);
        ((CheckBox) Rows.row(visit, R.id.recycle_item, 0).findViewById(R.id.active)).setChecked(true);
        // After the item checkbox and this tap, the checkout list holds two rows.
        Rows.row(visit, R.id.recycle_loose, 0).findViewById(R.id.ll).performClick();
        assertEquals(2, Mmi.count(visit, R.id.recycle_checkout));
        // The reason spinner's choices load asynchronously; index 2 only exists once three entries
        // are present.
        TestBackend.waitFor(() -> ((Spinner) Rows.row(visit, R.id.recycle_checkout, 0)
                .findViewById(R.id.spinner_reason)).getAdapter().getCount() == 3);
        ((Spinner) Rows.row(visit, R.id.recycle_checkout, 0).findViewById(R.id.spinner_reason)).setSelection(2);
        ((Spinner) Rows.row(visit, R.id.recycle_feature, 0).findViewById(R.id.spinner_reason)).setSelection(1);
        // Runs the queued selection callbacks so the chosen reason and status reach their rows
        // before submit.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) visit.findViewById(R.id.edt_member)).setText("9811111111");
        visit.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor(() -> "Visit Saved Successfully".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("9811111111", backend.store.find("visits", "mobile", Mmi.ADMIN).get("member"));
        // Visit lines are stored in checkout order: the first row took selection 2, Design Not
        // Liked, and the second kept its default, Select.
        assertEquals(List.of("Design Not Liked", "Select"), backend.store.table("visitlines").stream()
                .map(r -> r.get("reason")).collect(Collectors.toList()));
        // Feature row 0 took selection 1, Interested, while Old Gold Exchange was left at Select.
        assertEquals("Interested", backend.store.find("visitfeatures", "feature", "Gold Scheme").get("status"));
        assertEquals("Select", backend.store.find("visitfeatures", "feature", "Old Gold Exchange").get("status"));
    }

    @Test
    public void customerEntryIsSaved() {
        // Tile 9 opens the customer entry form.
        CustomerForm form = Robolectric.buildActivity(CustomerForm.class, Mmi.tile(home, 9)).setup().get();
        ((EditText) form.findViewById(R.id.cpname)).setText("Ravi Kumar");
        ((EditText) form.findViewById(R.id.mobile)).setText("9844400001");
        ((EditText) form.findViewById(R.id.cpcity)).setText("Jaipur");
        form.findViewById(R.id.btn_save).performClick();
        // find returns null until the member row exists.
        TestBackend.waitFor(() -> backend.store.find("members", "cpmobile", "9844400001") != null);
        assertEquals("Jaipur", backend.store.find("members", "cpmobile", "9844400001").get("cpcity"));
        // The form clears its fields after a successful save.
        TestBackend.waitFor(() -> ((EditText) form.findViewById(R.id.cpname)).getText().length() == 0);
    }
}
