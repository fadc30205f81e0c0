/*
 * Tests the Metal Rate home screen. The config screen stores the choice in MyPref. The dashboard
 * then hides its tile list, shows the rate board and starts TheService, and the board fills from
 * the badla, rate and feed data in the fresh backend. Changing the GLD row in the store and
 * sending a new service start command must repaint the board with the rates derived from it. Back
 * must then stop the service.
 */
package com.bravelia.rvermasons.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.MMIPanel.ConfigActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;
import com.bravelia.rvermasons.TheService;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import backend.Backend;

/** "Update DB" sets the "Metal Rate" home screen; badla, rates and the feed fill the board. */
@RunWith(AppTestRunner.class)
public class RateBoardTest {

    /**
     * Reads a TextView on the dashboard as a string.
     */
    static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void metalRateHomeScreen_showsBadlaRatesAndTheFeedsBroadcasts() {
        Backend backend = TestBackend.fresh();
        TestBackend.login("9000000001");
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class,
                new Intent().putExtra("idesc", "Update DB")).setup().get();
        ((Spinner) config.findViewById(R.id.spin_homescreen)).setSelection(1);
        config.findViewById(R.id.btn_save).performClick();
        assertEquals("Metal Rate", RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("homescreen", ""));

        // The dashboard reads homescreen when it is created, so it must be built after the save.
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("activity", "")).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.linear_list).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_metal).getVisibility());
        assertEquals(TheService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        // Waits for both the label and the ask rate, so every board field has loaded before the
        // rest are read.
        TestBackend.waitFor(() -> text(a, R.id.txt_g_retail).equals("Gold 99.5 Retail") && text(a, R.id.txt_gold_ask).equals("61500"));
        // Gold retail badla is shown in parentheses.
        assertEquals("(350)", text(a, R.id.txt_gold_retail_badla));
        assertEquals(View.GONE, a.findViewById(R.id.linear_s_rtgs).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_g_rtgs).getVisibility());
        assertEquals("Market open 10 AM to 11:30 PM", text(a, R.id.txt_marquee1));
        assertEquals(View.GONE, a.findViewById(R.id.card_marquee2).getVisibility());
        assertEquals("1950.5", text(a, R.id.txt_gold_spot_ask));

        // The feed moves: the service's next broadcast repaints the board with the derived rates.
        Map<String, String> gold = backend.store.find("rates", "Symbol", "GLD");
        // Changes the stored feed row in place, so the service reads the new ask on its next pass.
        gold.put("Ask", "61600");
        // A fresh start command makes the service broadcast again, which the board repaints from.
        ServiceController<TheService> service = Robolectric.buildService(TheService.class).create().startCommand(0, 1);
        TestBackend.waitFor(() -> text(a, R.id.txt_gold_ask).equals("61600"));
        assertEquals("61950", text(a, R.id.txt_gold_retail));
        assertEquals("61900", text(a, R.id.txt_gold_rtgs));
        assertEquals("72500", text(a, R.id.txt_sil_retail));
        // Silver RTGS shows N/A.
        assertEquals("N/A", text(a, R.id.txt_sil_rtgs));
        service.destroy();

        // Back stops the rate service.
        a.onBackPressed();
        // Back stops TheService, and the stop intent names that class.
        assertEquals(TheService.class.getName(), shadowOf(a).getNextStoppedService().getComponent().getClassName());
    }
}
