/*
 * Checks the Set Design screen, which lists five design fields, each with a tick and a caption,
 * allows at most four ticks, and saves ticks and captions to the backend's setdesign rows. The
 * single test ticks a box, is refused one more, unticks another, renames a caption, saves through
 * the confirm dialog, and then reloads the list to see the stored state.
 */
package com.bravelia.rvermasons.AdminPanel;

import static com.bravelia.rvermasons.AdminPanel.AdminTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.SetDesign.SetDesignActivity;
import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class SetDesignActivityTest {

    Backend backend;

    @Before
    public void setUp() {
        backend = adminLogin();
    }

    /**
     * Returns the tick box of a row. Its click toggles the box unless the limit refuses it.
     */
    static CheckBox tick(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.check_item);
    }

    /** Load, tick up to four (a fifth is refused on the first visit too), save, and the reload shows the saved ticks. */
    @Test
    public void ticksUpToFourAndSavesThem() {
        SetDesignActivity activity = start(SetDesignActivity.class, "idesc", "Set Design");
        RecyclerView list = list(activity, R.id.list, 5);
        assertTrue(tick(list, 0).isChecked());
        assertFalse(tick(list, 3).isChecked());

        tick(list, 3).performClick();
        // Ticking row 4 after row 3 goes past the limit, so an alert appears and the box stays
        // unticked.
        tick(list, 4).performClick();
        assertEquals("You are not checked more", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(tick(list, 4).isChecked());
        tick(list, 0).performClick();
        ((EditText) row(list, 3).findViewById(R.id.txtcaption)).setText("Rate");

        activity.findViewById(R.id.btn_save).performClick();
        confirm("Do you want Update");
        TestBackend.waitFor(() -> "Successfully updated".equals(ShadowToast.getTextOfLatestToast()));
        // Row 3 is MRP and row 0 is Gross Wt, so the stored 1 and 0 are the ticks set and cleared
        // above.
        assertEquals("1", backend.store.find("setdesign", "itemname", "MRP").get("selected"));
        assertEquals("0", backend.store.find("setdesign", "itemname", "Gross Wt").get("selected"));
        assertEquals("Rate", backend.store.find("setdesign", "itemname", "MRP").get("caption"));

        // Reloading reads back from the store, so the ticks and caption checked below prove the
        // save.
        list = list(activity, R.id.list, 5);
        assertFalse(tick(list, 0).isChecked());
        assertTrue(tick(list, 3).isChecked());
        assertEquals("Rate", ((EditText) row(list, 3).findViewById(R.id.txtcaption)).getText().toString());
    }
}
