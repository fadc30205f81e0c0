/*
 * Tests the agent list of the logged-in user. The list loads two agents, and a row's app-log
 * button opens the per-day usage screen for that agent's user id. The remove button deletes an
 * agent once the dialog is confirmed. Tapping a row opens a password popup whose save updates both
 * the users table and the row. The @Before method logs in, builds the list and waits for its
 * adapter, so every test starts with the loaded list in the list field.
 */
package com.bravelia.rvermasons.DealerUser;

import static com.bravelia.rvermasons.Rows.row;
import static com.bravelia.rvermasons.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/** The login's agents: their app-usage log, removing one, changing a password. */
@RunWith(AppTestRunner.class)
public class AgentListTest {

    /**
     * This is kept so that tests can read the users table after a remove or a password change.
     */
    private Backend backend;
    private DealerUserList screen;
    private RecyclerView list;

    @Before
    public void agents() {
        backend = TestBackend.fresh();
        TestBackend.login("9000000005");
        screen = Robolectric.buildActivity(DealerUserList.class).setup().get();
        // reAdapter is set only after the agents load, so the list field is read once data is
        // there.
        TestBackend.waitFor(() -> screen.reAdapter != null);
        list = screen.findViewById(R.id.recycle);
    }

    @Test
    public void listsTheAgentsAndOpensTheirDailyAppUse() {
        assertEquals(2, list.getAdapter().getItemCount());
        View agent = row(list, 0);
        assertEquals("agent1", text(agent, R.id.txt_username));
        agent.findViewById(R.id.applog).performClick();
        Intent log = shadowOf(screen).getNextStartedActivity();
        // The app-log intent carries the agent's user id under "userid".
        assertEquals("agent1", log.getStringExtra("userid"));

        // Robolectric records the start without launching the activity, so AppLogActivity is built
        // from that intent.
        AppLogActivity days = Robolectric.buildActivity(AppLogActivity.class, log).setup().get();
        TestBackend.waitFor(() -> days.reAdapter != null);
        RecyclerView rows = days.findViewById(R.id.recycle);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Each log row shows a start date-time in the username view and a duration in the category
        // view.
        assertEquals("15-12-2026 10:00", text(row(rows, 0), R.id.txt_username));
        assertEquals("01:30:00", text(row(rows, 0), R.id.txt_category));
    }

    @Test
    public void removeAnAgent() {
        row(list, 1).findViewById(R.id.remove).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the list to drop to one row after confirming. The removed agent's refid A102
        // is then gone from the store, and agent1 remains.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertNull(backend.store.find("users", "refid", "A102"));
        assertEquals("agent1", text(row(list, 0), R.id.txt_username));
    }

    @Test
    public void changeAnAgentsPassword() {
        row(list, 0).findViewById(R.id.ll).performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // The popup opens prefilled with the row's user id.
        assertEquals("agent1", ((EditText) popup.findViewById(R.id.txt_userid)).getText().toString());
        ((EditText) popup.findViewById(R.id.txt_password)).setText("secret9");
        popup.findViewById(R.id.btn_apply).performClick();
        // The popup closes once the save has gone through.
        TestBackend.waitFor(() -> !popup.isShowing());
        assertEquals("secret9", backend.store.find("users", "refid", "A101").get("password"));
        // The row shows the new password in its category view.
        assertEquals("secret9", text(row(list, 0), R.id.txt_category));
    }
}
