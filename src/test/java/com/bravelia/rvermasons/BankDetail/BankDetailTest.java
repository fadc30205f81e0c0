/*
 * Checks the bank-details screen by role. An Admin opens the editor from the options menu, sees
 * the stored account number, changes it and the UPI id, and applies; the screen then shows the new
 * values and reveals the UPI row. Another login finds the edit item hidden. open() logs in before
 * building the activity and waits for the account name, which marks the details as loaded.
 */
package com.bravelia.rvermasons.BankDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The company's bank/payment details; an Admin edits and saves them and sees them on reload. */
@RunWith(AppTestRunner.class)
public class BankDetailTest {

    @Before
    public void fresh() {
        // This runs before every test, so each test starts from TestBackend.fresh() and one test's
        // save does not reach the other.
        TestBackend.fresh();
    }

    private static BankDetail open(String mobile) {
        TestBackend.login(mobile);
        BankDetail screen = Robolectric.buildActivity(BankDetail.class).setup().get();
        TextView accname = screen.findViewById(R.id.txt_accname);
        // The account name is filled only once the details arrive, so a non-empty value means the
        // reads that follow see loaded data.
        TestBackend.waitFor(() -> accname.getText().length() > 0);
        return screen;
    }

    @Test
    public void adminEditsAndSavesTheDetails() {
        BankDetail screen = open("9000000005");
        assertEquals("SBIN0001234", ((TextView) screen.findViewById(R.id.txt_ifsc)).getText().toString());
        // No UPI is stored yet, so the UPI row is hidden; it turns VISIBLE after the save below.
        assertEquals(View.GONE, screen.findViewById(R.id.linear_upi).getVisibility());
        shadowOf(screen).clickMenuItem(R.id.action_add);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // The popup opens prefilled with the stored account number.
        assertEquals("001122334455", ((EditText) popup.findViewById(R.id.txt_accnumber)).getText().toString());
        ((EditText) popup.findViewById(R.id.txt_accnumber)).setText("998877");
        ((EditText) popup.findViewById(R.id.txt_upi)).setText("rvs@sbi");
        popup.findViewById(R.id.btn_apply).performClick();
        TextView upi = screen.findViewById(R.id.txt_upi);
        // The new UPI showing on the screen means the save and the reload have both finished.
        TestBackend.waitFor(() -> upi.getText().toString().equals("rvs@sbi"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_upi).getVisibility());
        assertEquals("998877", ((TextView) screen.findViewById(R.id.txt_accnumber)).getText().toString());
    }

    @Test
    public void onlyAnAdminMayEdit() {
        BankDetail screen = open("9000000002");
        // For a non-Admin login the edit menu item is present but not visible.
        assertFalse(shadowOf(screen).getOptionsMenu().findItem(R.id.action_add).isVisible());
    }
}
