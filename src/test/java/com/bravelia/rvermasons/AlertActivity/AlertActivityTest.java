/*
 * Drives the alerts screen for a logged-in member and checks which alerts it lists, that a row
 * with no date hides its date view, how typed search text narrows the list, and that Up finishes
 * the screen when the intent has no "activity" extra. Each test goes through open(), which starts
 * from TestBackend.fresh(), logs in, builds the activity from the given intent and waits for the
 * alert adapter. Only after that wait do the list assertions run.
 */
package com.bravelia.rvermasons.AlertActivity;

import static com.bravelia.rvermasons.Rows.row;
import static com.bravelia.rvermasons.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The alerts for the logged-in member (Trader 9000000002, Johari Bazar), their search, Up without "activity". */
@RunWith(AppTestRunner.class)
public class AlertActivityTest {

    private static AlertActivity open(Intent intent) {
        TestBackend.fresh();
        TestBackend.login("9000000002");
        AlertActivity screen = Robolectric.buildActivity(AlertActivity.class, intent).setup().get();
        // The test waits until reAdapter is non-null, so the row counts below are read from loaded
        // data rather than from an empty list.
        TestBackend.waitFor(() -> screen.reAdapter != null);
        return screen;
    }

    @Test
    public void alertsForMyCategoryAndAreaAndTheirSearch() {
        // the Trader (code "2") gets the alert sent to "Trader", not the one sent to "Retail"
        AlertActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), AlertActivity.class)
                .putExtra("idesc", "Alerts").putExtra("activity", ""));
        RecyclerView list = screen.findViewById(R.id.recycle);
        assertEquals(3, list.getAdapter().getItemCount());
        View dated = row(list, 1);
        assertEquals("New gold scheme for traders", text(dated, R.id.txt_msg));
        assertEquals("Date - 15-12-2026", text(dated, R.id.txt_date));
        // The third row carries no date, so its date view is GONE instead of showing empty text.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.txt_date).getVisibility());
        // onQueryTextChange is called directly, as the search view would call it. Text that no
        // alert contains leaves zero rows.
        screen.onQueryTextChange("Diwali");
        assertEquals(0, list.getAdapter().getItemCount());
        // Upper-case text still matches one alert here.
        screen.onQueryTextChange("JOHARI");
        assertEquals(1, list.getAdapter().getItemCount());
        // The filter also looks at the date text, so "15-12" keeps the dated alert, now in first
        // place.
        screen.onQueryTextChange("15-12");
        assertEquals("New gold scheme for traders", text(row(list, 0), R.id.txt_msg));
    }

    @Test
    public void upFromTheHomeTileWithoutActivityExtraGoesBack() {
        // No "activity" extra is put here, unlike the first test.
        AlertActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), AlertActivity.class)
                .putExtra("idesc", "Alerts"));
        // Up is handled (returns true) and the screen finishes.
        assertTrue(screen.onSupportNavigateUp());
        assertTrue(screen.isFinishing());
    }
}
