/*
 * Tests the staff "Customer Visit" screens in Robolectric, logged in as staff user 9000000004
 * against freshly reset backend data. CustAttanActivity loads the member list from the server; a
 * search narrows it, and tapping a row starts SAttandanceActivity with the member's mobile.
 * SAttandanceActivity, opened directly with that extra, loads that member's visit dates into its
 * list. Each test waits until the screen's reAdapter field is set, which happens once the server
 * reply is in, and then reads rows through Rows.
 */
package com.bravelia.rvermasons.StaffActivity;

import static com.bravelia.rvermasons.Rows.row;
import static com.bravelia.rvermasons.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;

/** Staff "Customer Visit": the member list with its search, and one member's visit dates. */
@RunWith(AppTestRunner.class)
public class StaffVisitTest {

    private Backend backend;

    @Before
    public void staff() {
        // Resets the data first, since the login reads the user's password from it.
        backend = TestBackend.fresh();
        TestBackend.login("9000000004");
    }

    @Test
    public void memberListSearchesAndOpensTheVisits() {
        // Adds a user whose area is null, so the list must load and filter even with a missing
        // field.
        Map<String, String> noArea = new HashMap<>();
        noArea.put("mobile", "9000000099");
        noArea.put("username", "Anil");
        noArea.put("area", null); // a member with no area on record
        backend.store.table("users").add(noArea);
        // The "idesc" extra carries the menu label the screen is opened with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustAttanActivity.class).putExtra("idesc", "Customer Visit");
        CustAttanActivity screen = Robolectric.buildActivity(CustAttanActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> screen.reAdapter != null);
        RecyclerView list = screen.findViewById(R.id.recycle);
        assertTrue(list.getAdapter().getItemCount() > 1);
        // Calls the SearchView callback directly; searching by the full mobile leaves exactly one
        // member.
        screen.onQueryTextChange("9000000001");
        assertEquals(1, list.getAdapter().getItemCount());
        // Rows.row lays the list out first, so that the view holder for position 0 exists.
        View member = row(list, 0);
        assertEquals("9000000001", text(member, R.id.txt_mobile));
        // The click handler sits on the row's "ll" layout, not on the row view itself.
        member.findViewById(R.id.ll).performClick();
        Intent visits = shadowOf(screen).getNextStartedActivity();
        assertEquals(SAttandanceActivity.class.getName(), visits.getComponent().getClassName());
        assertEquals("9000000001", visits.getStringExtra("strmobile"));
    }

    @Test
    public void visitDatesOfOneMember() {
        // The "activity" extra says which screen this one was opened from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SAttandanceActivity.class)
                .putExtra("strmobile", "9000000001").putExtra("activity", "userdetails");
        SAttandanceActivity screen = Robolectric.buildActivity(SAttandanceActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> screen.reAdapter != null);
        RecyclerView list = screen.findViewById(R.id.recycle);
        // The seeded data has two visit dates for this member; row 1 shows the second one as
        // dd-MM-yyyy.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("09-12-2026", text(row(list, 1), R.id.txt_msg));
    }
}
