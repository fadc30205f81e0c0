/*
 * Checks how TodayRateActivity shows the day's metal rates, which depends on the disrate setting
 * the login stores. With "0" it fills one card per metal and hides the card of a metal with no
 * rate. With "1" it shows a RecyclerView of stamps, each row carrying its metal and rate. Each
 * test logs in through TestBackend, opens the screen with its extras, and waits for the server
 * answer to fill the views.
 */
package com.bravelia.rvermasons.TodayRateActivity;

import static com.bravelia.rvermasons.Rows.row;
import static com.bravelia.rvermasons.Rows.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Today's rates: metal cards, or the stamp-wise list when the disrate setting is "1". */
@RunWith(AppTestRunner.class)
public class TodayRateTest {

    @Before
    public void fresh() {
        // Only resets the data here; each test logs in through open with the user whose setting it
        // needs.
        TestBackend.fresh();
    }

    /** 9000000001 has the shared disrate "0", 9000000002 its own "1" (core.json itemshow). */
    private static TodayRateActivity open(String mobile) {
        TestBackend.login(mobile);
        // Opens the screen with the menu label and an empty "activity" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayRateActivity.class)
                .putExtra("idesc", "Today Rate").putExtra("activity", "");
        return Robolectric.buildActivity(TodayRateActivity.class, intent).setup().get();
    }

    @Test
    public void cardsShowTheMetalRatesAndHideAnEmptyOne() {
        TodayRateActivity screen = open("9000000001");
        TextView gold = screen.findViewById(R.id.txt_gold);
        // The card text is empty until the rate reply arrives.
        TestBackend.waitFor(() -> gold.getText().length() > 0);
        assertEquals("Rs. 6250", gold.getText().toString());
        assertEquals("Rs. 78", ((TextView) screen.findViewById(R.id.txt_silver)).getText().toString());
        // Platinum has no rate in the seeded data, so its whole card is removed from the layout.
        assertEquals(View.GONE, screen.findViewById(R.id.card_view_platinum).getVisibility());
    }

    @Test
    public void listShowsEachStampWithItsMetal() {
        TodayRateActivity screen = open("9000000002");
        RecyclerView list = screen.findViewById(R.id.recycle);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        // The list holds three stamps; the silver stamp is row 2, and its rate is shown with the
        // rupee sign rather than "Rs.".
        assertEquals(3, list.getAdapter().getItemCount());
        View silver = row(list, 2);
        assertEquals("SILVER", text(silver, R.id.txt_type));
        assertEquals("\u20B9 78000", text(silver, R.id.txt_rate));
        // In list mode the app-rate section is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.linear_app_rate).getVisibility());
    }
}
