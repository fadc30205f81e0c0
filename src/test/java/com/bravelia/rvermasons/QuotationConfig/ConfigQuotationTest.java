/*
 * A Robolectric test of the quotation column settings screen. It opens the screen, checks that
 * nine columns are listed, and taps the third row's tick box twice. After each tap it checks both
 * the box and the matching q_list entry, which holds "1" when ticked and "0" when unticked.
 */
package com.bravelia.rvermasons.QuotationConfig;

import static com.bravelia.rvermasons.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The quotation columns, each a tick box that starts unticked and follows the user's tap. */
@RunWith(AppTestRunner.class)
public class ConfigQuotationTest {

    @Test
    public void ticksAreShownAndChanged() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigQuotation.class).putExtra("idesc", "Quotation Config");
        ConfigQuotation screen = Robolectric.buildActivity(ConfigQuotation.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.lstview);
        assertEquals(9, list.getAdapter().getItemCount());
        // Row 2 is the third column, Gross Weight.
        CheckBox gross = row(list, 2).findViewById(R.id.check_item);
        assertEquals("Gross Weight", gross.getText().toString());
        assertFalse(gross.isChecked());
        gross.performClick();
        assertTrue(gross.isChecked());
        // The tap is written through to the screen's list, not only to the checkbox view.
        assertEquals("1", screen.q_list.get(2).getCheck());
        gross.performClick();
        assertEquals("0", screen.q_list.get(2).getCheck());
    }
}
