/*
 * Tests the MMI panel screens, each built directly rather than through a tile, after setUp resets
 * the backend and walks the admin into the MMI home. List screens are polled with Mmi.count, which
 * returns -1 until an adapter is set, until they show the expected row count. The tests cover the
 * share choice kept across instances, the rate list, physical stock with its two lists and
 * buttons, and the summary's category filter.
 */
package com.bravelia.rvermasons.MMIPanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.MMIPanel.PhysicalStock.PhysicalStock;
import com.bravelia.rvermasons.MMIPanel.ShareConfig.ShareConfig;
import com.bravelia.rvermasons.MMIPanel.Summery.SummeryActivity;
import com.bravelia.rvermasons.MMIPanel.TodayBHav.TodayBhav;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.RFID.RFIDActivity;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class PanelsTest {

    @Before
    public void setUp() {
        TestBackend.fresh();
        // Runs the login and database setup that Mmi.home performs; the returned home is not used.
        Mmi.home(Mmi.ADMIN);
    }

    /**
     * Reads a TextView of a list row by its id.
     */
    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void shareConfigKeepsTheChoice() {
        ShareConfig share = Robolectric.buildActivity(ShareConfig.class).setup().get();
        // With no saved choice, "none" is the ticked option.
        assertTrue(((RadioButton) share.findViewById(R.id.none)).isChecked());
        ((RadioButton) share.findViewById(R.id.full)).performClick();
        // The click stores the choice as "Full" at once, with no save button.
        assertEquals("Full", RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .getString("choice", ""));
        // A second instance reads the stored choice back and ticks "full".
        ShareConfig again = Robolectric.buildActivity(ShareConfig.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.full)).isChecked());
        again.onBackPressed();
        // Back from the share config starts the MMI home.
        assertEquals(MMIHomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void todayBhavListsTheRates() {
        TodayBhav bhav = Robolectric.buildActivity(TodayBhav.class).setup().get();
        TestBackend.waitFor(() -> Mmi.count(bhav, R.id.recycle) == 3);
        // The first rate row shows the rupee sign and the rate, with its type alongside.
        assertEquals("₹ 5600", text(Rows.row(bhav, R.id.recycle, 0), R.id.txt_rate));
        assertEquals("916", text(Rows.row(bhav, R.id.recycle, 0), R.id.txt_type));
    }

    @Test
    public void physicalStockListsStockAndScannedAndOpensSummaryAndScan() {
        PhysicalStock stock = Robolectric.buildActivity(PhysicalStock.class,
                new Intent().putExtra("idesc", "MMI")).setup().get();
        // The stock and scanned lists load separately, so both counts are polled together.
        TestBackend.waitFor(() -> Mmi.count(stock, R.id.recycle_stock) == 4 && Mmi.count(stock, R.id.recycle_scanned) == 2);
        assertEquals("Scanned : 2", ((TextView) stock.findViewById(R.id.txt_scanned)).getText().toString());
        // The summary and scan buttons each start their own screen, read in click order.
        stock.findViewById(R.id.btn_summery).performClick();
        assertEquals(SummeryActivity.class.getName(), shadowOf(stock).getNextStartedActivity().getComponent().getClassName());
        stock.findViewById(R.id.btn_scan).performClick();
        assertEquals(RFIDActivity.class.getName(), shadowOf(stock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void summaryCountsStockScannedAndMissingByTheChosenCategory() {
        SummeryActivity summery = Robolectric.buildActivity(SummeryActivity.class).setup().get();
        TestBackend.waitFor(() -> Mmi.count(summery, R.id.recycle) == 3);
        // Retrofit answers off the main thread on the JVM: lay the rows out only after the last reload.
        summery.findViewById(R.id.left_filter).performClick();
        // The filter dialog opened from left_filter; position 1 of its item spinner is chosen.
        AlertDialog filter = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) filter.findViewById(R.id.spinner_item)).setSelection(1);
        filter.findViewById(R.id.btn_apply).performClick();
        // The chosen category regroups the three rows into two.
        TestBackend.waitFor(() -> Mmi.count(summery, R.id.recycle) == 2);
        android.view.View quality = Rows.row(summery, R.id.recycle, 0);
        assertEquals("22K", text(quality, R.id.txt_item));
        assertEquals("3", text(quality, R.id.txt_stock));
        assertEquals("2", text(quality, R.id.txt_scanned));
        // Missing is stock minus scanned, 3 − 2 = 1.
        assertEquals("1", text(quality, R.id.txt_missing));
    }
}
