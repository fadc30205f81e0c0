/*
 * Robolectric tests of the member points screens, run against a freshly reset test backend with
 * one user logged in before each test. The first test opens the points screen directly and reads
 * its total and its rows. The second opens the members list, taps a member row and builds a new
 * points screen from the intent that tap started, so that screen totals the tapped member's
 * points.
 */
package com.bravelia.rvermasons.MemberPoint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** My point rows and total; my members with their points, a tapped member's points being that member's. */
@RunWith(AppTestRunner.class)
public class MemberPointsTest {

    @Before
    public void member() {
        // Runs before every test, so rows one test writes never reach the next.
        TestBackend.fresh();
        TestBackend.login("9000000001");
    }

    private static TextView total(android.app.Activity screen) {
        TextView total = screen.findViewById(R.id.txt_total);
        // Blocks until the total has any text, because it is filled in after the screen loads;
        // reading earlier would give an empty string.
        TestBackend.waitFor(() -> total.getText().length() > 0);
        return total;
    }

    @Test
    public void myPointRowsAndTotal() {
        Member_pointActivity screen = Robolectric.buildActivity(Member_pointActivity.class).setup().get();
        assertEquals("Total Points :  12.5", total(screen).getText().toString());
        ListView list = screen.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Item 1 is the second of the two rows, so this checks row order as well as the count.
        assertEquals("R102", ((Object_memberpoint) list.getAdapter().getItem(1)).getRefno());
    }

    @Test
    public void myMembersWithPointsOpenThatMembersPoints() {
        MembersList screen = Robolectric.buildActivity(MembersList.class).setup().get();
        assertEquals("Total Points :  15.0", total(screen).getText().toString());
        ListView list = screen.findViewById(R.id.list);
        Object_Members anil = (Object_Members) list.getAdapter().getItem(1);
        assertEquals("Anil Kumar", anil.getMname());
        assertEquals("10.0", anil.getMpoints());
        // Position 1 and id 1 match the row read above, so the started intent must carry that
        // member's web id.
        list.performItemClick(null, 1, 1);
        Intent points = shadowOf(screen).getNextStartedActivity();
        assertEquals("W3", points.getStringExtra("webid"));

        // The captured intent is passed on unchanged, so the total shown comes only from the
        // extras the list put in it.
        Member_pointActivity his = Robolectric.buildActivity(Member_pointActivity.class, points).setup().get();
        assertEquals("Total Points :  10.0", total(his).getText().toString());
    }
}
