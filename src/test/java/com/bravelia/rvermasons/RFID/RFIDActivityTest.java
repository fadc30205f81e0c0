/*
 * Robolectric tests of the RFID scan screen. setUp resets the backend, opens Physical Stock from
 * the fifth tile of the admin home, taps its scan button and builds RFIDActivity from the intent
 * that tap started, then waits until three RFID codes are loaded. Tests feed tags through a reader
 * listener or straight through handleData. They check the matched, unknown and total views,
 * Bluetooth pairing and the start flow, posting the scanned list, a failing tag-list load, and the
 * refusal of an empty submit.
 */
package com.bravelia.rvermasons.RFID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.MMIPanel.Mmi;
import com.bravelia.rvermasons.MMIPanel.PhysicalStock.PhysicalStock;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** The RFID scan screen as the MMI home's Physical Stock opens it, against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class RFIDActivityTest {

    private Backend backend;
    private RFIDActivity activity;

    @Before
    public void open() {
        backend = TestBackend.fresh();
        PhysicalStock stock = Robolectric.buildActivity(PhysicalStock.class, Mmi.tile(Mmi.home(Mmi.ADMIN), 4)).setup().get();
        stock.findViewById(R.id.btn_scan).performClick();
        activity = Robolectric.buildActivity(RFIDActivity.class, shadowOf(stock).getNextStartedActivity()).setup().get();
        // Scanned tags are matched against this list, so no test may start before it holds all
        // three entries.
        TestBackend.waitFor(() -> activity.array_rfid.size() == 3);
    }

    private int count(int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    @Test
    public void scannedTagsAreMatchedAgainstTheLoadedTagList() throws Exception {
        // array_rfid and array_tagno run in parallel: the tag number at an RFID code's index is
        // that code's tag.
        assertEquals("T102", activity.array_tagno.get(activity.array_rfid.indexOf("RF0102")));
        // the screen's reader listener on an unlicensed make's stand-in (the screen's own make, irys, needs a licence)
        System.setProperty("rfid.standin.tags", "524630313032,585858");
        ReaderListener listener = new ReaderListener(activity, "irys_sledge", "sledge", "");
        try {
            listener.startScan(0, 95);
            TestBackend.waitFor(() -> count(R.id.unknownlist) == 1 && count(R.id.itemlist) == 1);
            listener.stopScan();
        } finally {
            System.clearProperty("rfid.standin.tags");
        }
        assertEquals(1, count(R.id.itemlist));
        assertEquals("T102", ((ListView) activity.findViewById(R.id.taglist)).getAdapter().getItem(0));
        assertEquals("Total : 2", ((TextView) activity.findViewById(R.id.txt_total)).getText().toString());
        // A repeated unknown tag neither adds a row nor raises the total of 2.
        activity.handleData("585858", "XXX"); // the unknown tag read once more
        assertEquals(1, count(R.id.unknownlist));
        assertEquals("Total : 2", ((TextView) activity.findViewById(R.id.txt_total)).getText().toString());

        // The reader's error text is replaced by the screen's own toast, checked below.
        activity.handleError("Reader at host: 'x' is either switched off or has gone out of range.");
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Reader stopped scanning. Please check reader connectivity", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startReachesTheReaderFactoryWhichRefusesIrysWithoutALicence() {
        activity.findViewById(R.id.startscan).performClick();
        assertEquals("Please Select Scanner", ShadowToast.getTextOfLatestToast());

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("HQ-UHF");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // Pairing lists the one bonded device and shows its name and address on two lines.
        activity.findViewById(R.id.pair).performClick();
        assertEquals("HQ-UHF\n00:11:22:33:44:55", ((TextView) activity.findViewById(R.id.txt_rfid)).getText().toString());
        assertEquals(1, count(R.id.paireddevices));

        // System.err is swapped only around the start tap and restored in finally, so the reader
        // factory's log can be read without affecting other output.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            activity.findViewById(R.id.startscan).performClick();
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString(), log.toString().contains("/Irys/config/lic.txt"));
        // The start button is still shown and the stop button still hidden, so no scan began after
        // the refusal.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startscan).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.stopscan).getVisibility());
    }

    @Test
    public void submitPostsTheScannedListAndCloses() {
        // as the reader listener reports tags: EPC hex, and its text
        activity.handleData("54313031", "T101");
        // Both tags are given directly, each as EPC hex with its text; the second is an RFID code
        // that the loaded list maps to a tag number.
        activity.handleData("524630313034", "RF0104");
        TestBackend.waitFor(() -> count(R.id.taglist) == 2);
        activity.findViewById(R.id.btn_ok).performClick();
        TestBackend.waitFor(() -> activity.isFinishing());
        // Keeps only the admin's rows that have a psid.
        List<Map<String, String>> rows = backend.store.where("pscanned", r -> Mmi.ADMIN.equals(r.get("mobile")) && r.get("psid") != null);
        assertEquals(2, rows.size());
        assertEquals("T101", rows.get(0).get("tgno"));
        // Rows come back in the order the tags were fed.
        assertEquals("T104", rows.get(1).get("tgno"));
    }

    @Test
    public void aTagListThatFailsToLoadIsShown() {
        backend.store.table("rfidtags").add(null); // the server fails on the tag list
        // A second screen built from the same intent loads the tag list again and runs into the
        // failing row.
        Robolectric.buildActivity(RFIDActivity.class, activity.getIntent()).setup();
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Error!!!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    @Test
    public void submitWithNothingScannedIsRefused() {
        activity.findViewById(R.id.btn_ok).performClick();
        // ProgressDialog is a subclass of AlertDialog, so excluding it lets the wait pass only on
        // the message dialog, not on a loading spinner.
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No tag scanned", shadowOf(dialog).getMessage().toString());
        assertEquals("Scanned", shadowOf(dialog).getTitle().toString());
        // No pscanned rows exist for this mobile after the refused submit.
        assertTrue(backend.store.where("pscanned", "mobile", "9000000001").isEmpty());
    }
}
