/*
 * Checks the admin's received-references list: rows show the referred person and who is
 * interested, and changing a reference's status removes it from the list. Each status change goes
 * through a popup opened from the row, where one button picks the status and Apply sends it.
 * Changing the last remaining reference finishes the screen and starts it again, and the new
 * instance has nothing left to list.
 */
package com.bravelia.rvermasons.AdminPanel;

import static com.bravelia.rvermasons.AdminPanel.AdminTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.ReferencesActivity.ReferencesActivity;
import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/** References received: the list of unhandled ones and changing a reference's status. */
@RunWith(AppTestRunner.class)
public class ReferencesActivityTest {

    Backend backend;

    @Before
    public void setUp() {
        backend = adminLogin();
        // only the admin seed's references (901, 902 not yet handled; 903 handled)
        backend.store.table("references").removeIf(ref -> !ref.get("refid").startsWith("90"));
    }

    /**
     * The popup is the latest alert dialog. button is the id of the status choice inside it, and
     * it is clicked before Apply.
     */
    static void changeStatus(RecyclerView list, int position, int button) {
        row(list, position).findViewById(R.id.btn_changestatus).performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        popup.findViewById(button).performClick();
        popup.findViewById(R.id.btn_apply).performClick();
    }

    @Test
    public void statusChangeTakesTheReferenceOffTheList() {
        ReferencesActivity activity = start(ReferencesActivity.class, "idesc", "Reference Received");
        RecyclerView list = list(activity, R.id.recycle, 2);
        assertEquals("Anil Sharma", ((TextView) row(list, 0).findViewById(R.id.txt_username)).getText().toString());
        assertEquals("Gupta Jewellers (9100000002)",
                ((TextView) row(list, 0).findViewById(R.id.txt_interested)).getText().toString());

        // button33 on the second row stores status 2 for 902. The wait covers the background
        // update and the list dropping to one row.
        changeStatus(list, 1, R.id.button33);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("2", backend.store.find("references", "refid", "902").get("status"));

        changeStatus(list(activity, R.id.recycle, 1), 0, R.id.button22);
        TestBackend.waitFor(activity::isFinishing);
        assertEquals("1", backend.store.find("references", "refid", "901").get("status"));
        // Instead of emptying the list, the last change finishes the screen and starts it again
        // with a new intent.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReferencesActivity.class.getName(), restart.getComponent().getClassName());
        list(Robolectric.buildActivity(ReferencesActivity.class, restart).setup().get(), R.id.recycle, 0);
    }
}
