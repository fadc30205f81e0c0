/*
 * Drives two admin screens that edit per-field display settings, the item-filter fields and the
 * stud fields, through the widgets in their list rows. Each test starts the screen, types into row
 * widgets, saves through the confirm dialog, then checks both the backend's store rows and the
 * reloaded list. It then changes a store row directly and uses the refresh menu item to show that
 * the screen reads the new value back. setUp logs in as admin before every test and keeps the
 * returned Backend so its store can be read and changed.
 */
package com.bravelia.rvermasons.AdminPanel;

import static com.bravelia.rvermasons.AdminPanel.AdminTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.FilterConfig.FilterConfigActivity;
import com.bravelia.rvermasons.AdminPanel.SetStudd.SetStudd;
import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/** Item-filter field config (FilterConfigActivity) and stud field config (SetStudd): edit and save, refresh. */
@RunWith(AppTestRunner.class)
public class FieldConfigTest {

    Backend backend;

    @Before
    public void setUp() {
        backend = adminLogin();
    }

    /**
     * Reads the text of the view with the given id inside the row at position; the cast assumes
     * that view is a TextView.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static void type(RecyclerView list, int position, int id, String text) {
        ((EditText) row(list, position).findViewById(id)).setText(text);
    }

    /**
     * Saves the whole list. The click raises a confirm dialog and confirm accepts it. The wait
     * returns only once the latest toast reads the success text, so store assertions made after it
     * see the update.
     */
    static void save(Activity activity) {
        activity.findViewById(R.id.btn_save).performClick();
        confirm("Do you want Update");
        TestBackend.waitFor(() -> "Successfully updated".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Looks up the store row of table whose key column equals name. Tests write into the returned
     * map to change what the next load or refresh shows.
     */
    Map<String, String> field(String table, String key, String name) {
        return backend.store.find(table, key, name);
    }

    @Test
    public void filterFieldsAreEditedSavedAndRefreshed() {
        FilterConfigActivity activity = start(FilterConfigActivity.class, "idesc", "Filter Config");
        RecyclerView list = list(activity, R.id.list, 3);
        // Rows come in store order: row 0 is Gross Wt, row 1 Stamp and row 2 Tag No, as the saved
        // values below show.
        assertEquals("Tag No", text(list, 2, R.id.fieldname));
        type(list, 1, R.id.txtcaption, "Karat");
        type(list, 0, R.id.txt_position, "5");
        ((CheckBox) row(list, 2).findViewById(R.id.check_item)).performClick();
        assertEquals("Tag No clicked!", ShadowToast.getTextOfLatestToast());

        save(activity);
        assertEquals("Karat", field("filterconfig", "itemname", "Stamp").get("caption"));
        assertEquals("5", field("filterconfig", "itemname", "Gross Wt").get("srno"));
        assertEquals("1", field("filterconfig", "itemname", "Tag No").get("checked"));
        assertEquals("1", field("filterconfig", "itemname", "Gross Wt").get("checked"));
        // Still three rows, so saving updates the existing records instead of adding new ones.
        assertEquals(3, backend.store.table("filterconfig").size());
        list = list(activity, R.id.list, 3);
        assertTrue(((CheckBox) row(list, 2).findViewById(R.id.check_item)).isChecked());

        field("filterconfig", "itemname", "Tag No").put("caption", "Tag Number");
        shadowOf(activity).clickMenuItem(R.id.action_refresh_main);
        assertEquals("Tag Number", text(list(activity, R.id.list, 3), 2, R.id.txtcaption));
    }

    @Test
    public void studFieldsAreEditedSavedAndRefreshed() {
        SetStudd activity = start(SetStudd.class, "idesc", "Set Studd");
        RecyclerView list = list(activity, R.id.list, 3);
        assertEquals("60", text(list, 0, R.id.txt_width));
        type(list, 0, R.id.txt_width, "75");
        type(list, 1, R.id.txtcaption, "Pcs, loose");
        type(list, 2, R.id.txt_position, "1");

        save(activity);
        assertEquals("75", field("studd", "fieldname", "Stone").get("width"));
        assertEquals("Pcs, loose", field("studd", "fieldname", "Pcs").get("caption"));
        assertEquals("1", field("studd", "fieldname", "Rate").get("srno"));
        // Rate's width stays at 50 while only its position changes, so each edited column is
        // stored on its own.
        assertEquals("50", field("studd", "fieldname", "Rate").get("width"));
        assertEquals("75", text(list(activity, R.id.list, 3), 0, R.id.txt_width));

        field("studd", "fieldname", "Rate").put("width", "90");
        shadowOf(activity).clickMenuItem(R.id.action_refresh_main);
        // Rate is still row 2 after its position was set to 1, saved and refreshed.
        assertEquals("90", text(list(activity, R.id.list, 3), 2, R.id.txt_width));
    }
}
