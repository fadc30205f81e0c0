/*
 * Robolectric tests of the outstanding-balance screens, run as the admin after a backend reset.
 * The open helper builds OutStanding from a given intent and waits for both the expected number of
 * rows and two entries in the hname adapter, so each filter acts on fully loaded data. The names
 * helper reads the cname text of every row in adapter order. The tests cover the all and
 * payment-due buttons, the status filter, search, sort and column filter, the group summary that
 * opens one group's customers, and a row's call, SMS and call-log actions.
 */
package com.bravelia.rvermasons.Outstading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.MMIPanel.Mmi;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class OutstandingTest {

    @Before
    public void setUp() {
        TestBackend.fresh();
        // Called only for its effect; the value it returns is not kept.
        Mmi.home(Mmi.ADMIN);
    }

    OutStanding open(Intent intent, int rows) {
        OutStanding out = Robolectric.buildActivity(OutStanding.class, intent).setup().get();
        TestBackend.waitFor(() -> Mmi.count(out, R.id.recycle) == rows && out.arrayAdapter_hname.getCount() == 2);
        return out;
    }

    static List<String> names(OutStanding out) {
        RecyclerView list = Rows.list(out, R.id.recycle);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
            // this relies on every row being on screen.
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cname)).getText().toString());
        }
        return names;
    }

    @Test
    public void allAndPaymentDue() {
        OutStanding out = open(new Intent(), 3);
        out.findViewById(R.id.btn_paymentdue).performClick();
        // Payment due drops one of the three customers, and all brings back the full three.
        TestBackend.waitFor(() -> Mmi.count(out, R.id.recycle) == 2);
        out.findViewById(R.id.btn_all).performClick();
        TestBackend.waitFor(() -> Mmi.count(out, R.id.recycle) == 3);
    }

    @Test
    public void statusFilterMatchesTheStatus() {
        OutStanding out = open(new Intent(), 3);
        out.findViewById(R.id.filter_status).performClick();
        // Item 1 of the status dialog leaves a single customer.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(List.of("Bina Rao"), names(out));
    }

    @Test
    public void searchByNameAndSortOrder() {
        OutStanding out = open(new Intent(), 3);
        // The listener is called directly rather than through a SearchView. A lower-case query
        // still finds the row.
        out.onQueryTextChange("chetan");
        assertEquals(List.of("Chetan Traders"), names(out));
        out.findViewById(R.id.down).performClick();
        // The down arrow stores its sort choice as "0" under stockorder in MyPref.
        assertEquals("0", RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .getString("stockorder", ""));
    }

    @Test
    public void itemFilterSortsByTheChosenColumn() {
        OutStanding out = open(new Intent(), 3);
        // The down arrow is pressed before the filter, and the expected order below depends on
        // that state.
        out.findViewById(R.id.down).performClick();
        out.findViewById(R.id.txt_filter).performClick();
        AlertDialog filter = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) filter.findViewById(R.id.spinner_item)).setSelection(2);
        // Spinner position 2 is the column whose label then reads "Amount".
        filter.findViewById(R.id.btn_apply).performClick();
        // The first name is part of the wait because three rows are already present before the
        // re-sort.
        TestBackend.waitFor(() -> "Amount".equals(((TextView) out.findViewById(R.id.txt_filter)).getText().toString())
                && Mmi.count(out, R.id.recycle) == 3 && names(out).get(0).equals("Bina Rao"));
        assertEquals(List.of("Bina Rao", "Amit Shah", "Chetan Traders"), names(out));
    }

    @Test
    public void groupWiseOutstandingOpensTheGroupsCustomers() {
        Outstandingmain groups = Robolectric.buildActivity(Outstandingmain.class).setup().get();
        // There are two groups, and row 0 is the one whose tap passes gname Retail.
        TestBackend.waitFor(() -> Mmi.count(groups, R.id.recycle_outstand) == 2);
        View retail = Rows.row(groups, R.id.recycle_outstand, 0);
        // Amount is shown with two decimals and each fine weight with three.
        assertEquals("20000.00", ((TextView) retail.findViewById(R.id.amount)).getText().toString());
        assertEquals("12.500", ((TextView) retail.findViewById(R.id.fine1)).getText().toString());
        assertEquals("2.000", ((TextView) retail.findViewById(R.id.fine2)).getText().toString());
        retail.findViewById(R.id.ll).performClick();
        Intent started = shadowOf(groups).getNextStartedActivity();
        assertEquals("Retail", started.getStringExtra("gname"));
        // The started intent is fed back into open, and only that group's two customers come up.
        assertEquals(List.of("Amit Shah", "Bina Rao"), names(open(started, 2)));
    }

    @Test
    public void callSmsAndCallLogFromARow() {
        OutStanding out = open(new Intent(), 3);
        View amit = Rows.row(out, R.id.recycle, 0);
        amit.findViewById(R.id.call).performClick();
        // getNextStartedActivity takes each started intent off the queue, so the next call sees
        // the SMS intent rather than the call intent.
        assertEquals("tel:9822200001", shadowOf(out).getNextStartedActivity().getData().toString());
        amit.findViewById(R.id.sms).performClick();
        Intent sms = shadowOf(out).getNextStartedActivity();
        assertEquals("smsto:9822200001", sms.getData().toString());
        assertEquals("Dear Amit Shah, Please pay balance of Metal 12.500, Amount 15000.00", sms.getStringExtra("sms_body"));
        // The call button is hidden on the second row.
        assertEquals(View.GONE, Rows.row(out, R.id.recycle, 1).findViewById(R.id.call).getVisibility());

        // Tapping the row body opens the call-log dialog, whose list fills in after the dialog is
        // shown, hence the wait below.
        amit.findViewById(R.id.ll).performClick();
        androidx.appcompat.app.AlertDialog log = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView calls = log.findViewById(R.id.recycle_calllog);
        TestBackend.waitFor(() -> calls.getAdapter() != null && calls.getAdapter().getItemCount() == 1);
        assertEquals("Will pay on Friday", ((TextView) Rows.list(calls).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.remarks)).getText().toString());
    }
}
