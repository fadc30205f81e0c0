/*
 * Exercises the item-name screens: CategoryListActivity lists names from the test backend and
 * Add_Category adds or edits one, with each test checking both the screen and the backend's
 * itemnames table. fresh() resets the backend, logs in and sends update-DB settings before any
 * screen opens. open() waits for reAdapter because the list loads asynchronously. Forms are built
 * from the intent the list actually started, so they receive exactly the extras the list sends.
 */
package com.bravelia.rvermasons.Add_Category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;

import com.bravelia.rvermasons.AddItem.ItemListActivity;
import com.bravelia.rvermasons.AddItem.Screens;
import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Item names (categories): browse, search, add, edit, activate/deactivate, delete, view their designs. */
@RunWith(AppTestRunner.class)
public class ItemNamesTest {

    /**
     * Replaced before every test; assertions look rows up in its store by item name.
     */
    private Backend backend;

    @Before
    public void fresh() {
        backend = TestBackend.fresh();
        TestBackend.login("9000000005");
        // Six update-DB values, all empty except the last, app type 4, in the same order
        // AdminTesting.adminLogin passes them.
        TestBackend.updateDb("", "", "", "", "", "4");
    }

    private static CategoryListActivity open() {
        CategoryListActivity screen = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        // reAdapter starts null and is set once the names arrive, so this wait guards every count
        // read below.
        TestBackend.waitFor(() -> screen.reAdapter != null);
        return screen;
    }

    private static View row(CategoryListActivity screen, int position) {
        return Rows.row(screen, R.id.recycle, position);
    }

    @Test
    public void browsesAndSearchesItemNames() {
        CategoryListActivity screen = open();
        // Fresh data holds four item names; row 0 is KADA, whose view button opens its designs in
        // Category mode.
        assertEquals(4, screen.reAdapter.getItemCount());
        row(screen, 0).findViewById(R.id.btn_viewitem).performClick();
        Intent designs = shadowOf(screen).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), designs.getComponent().getClassName());
        assertEquals("KADA", designs.getStringExtra("idesc"));
        assertEquals("Category", designs.getStringExtra("activity"));

        SearchView search = (SearchView) shadowOf(screen).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // Lower-case ank matches only ANKLET, so the search ignores case.
        search.setQuery("ank", false);
        assertEquals(1, screen.reAdapter.getItemCount());
        assertEquals("ANKLET", screen.reAdapter.myList.get(0).getIdesc());
    }

    @Test
    public void addsAnItemName() {
        CategoryListActivity screen = open();
        // The add menu item starts Add_Category with activity add, and the form is built from that
        // same intent.
        shadowOf(screen).clickMenuItem(R.id.action_add);
        Intent start = shadowOf(screen).getNextStartedActivity();
        assertEquals("add", start.getStringExtra("activity"));
        Add_Category form = Robolectric.buildActivity(Add_Category.class, start).setup().get();
        // Saving with no item name shows a toast and stays on the form.
        form.btn_save.performClick();
        assertEquals("Please enter item name", ShadowToast.getTextOfLatestToast());
        // The name typed as Bracelet is found in the store as BRACELET, so it is saved
        // upper-cased.
        form.txt_idesc.setText("Bracelet");
        form.txt_tpre.setText("BR");
        form.txt_category.setText("Gold");
        form.btn_save.performClick();
        TestBackend.waitFor(() -> Screens.message().equals("Item saved"));
        // OK on the Item saved dialog finishes the form.
        Screens.ok();
        assertTrue(form.isFinishing());
        assertEquals("BR", backend.store.find("itemnames", "idesc", "BRACELET").get("tpre"));
    }

    @Test
    public void editsAnItemName() {
        CategoryListActivity screen = open();
        // Tapping the body of row 2 opens MANGALSUTRA for editing, with its name locked and its
        // RFID box checked.
        row(screen, 2).findViewById(R.id.ll).performClick();
        Add_Category form = Robolectric.buildActivity(Add_Category.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("MANGALSUTRA", form.txt_idesc.getText().toString());
        assertFalse(form.txt_idesc.isEnabled());
        assertTrue(form.chk_rfid.isChecked());
        ((EditText) form.findViewById(R.id.txt_igroup)).setText("Necklaces");
        form.btn_save.performClick();
        TestBackend.waitFor(() -> Screens.message().equals("Item updated"));
        assertEquals("Necklaces", backend.store.find("itemnames", "idesc", "MANGALSUTRA").get("igroup"));
    }

    @Test
    public void activatesAndDeactivatesAnItemName() {
        CategoryListActivity screen = open();
        // Row 3 is TOE RING, inactive in fresh data; status is inverted, so an active name stores
        // 0 and an inactive one 1.
        SwitchCompat toeRing = row(screen, 3).findViewById(R.id.sc_active);
        assertFalse(toeRing.isChecked());
        // The switch first asks for confirmation, and only after OK does the change reach the
        // store and a toast report it.
        toeRing.performClick();
        Screens.ok();
        TestBackend.waitFor(() -> "TOE RING is active".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", backend.store.find("itemnames", "idesc", "TOE RING").get("status"));
        assertTrue(((SwitchCompat) row(screen, 3).findViewById(R.id.sc_active)).isChecked());

        // The reverse case: KADA starts active and ends inactive with status 1, and its switch is
        // read again from the row after the change.
        SwitchCompat kada = row(screen, 0).findViewById(R.id.sc_active);
        kada.performClick();
        Screens.ok();
        TestBackend.waitFor(() -> "KADA is inactive".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", backend.store.find("itemnames", "idesc", "KADA").get("status"));
        assertFalse(((SwitchCompat) row(screen, 0).findViewById(R.id.sc_active)).isChecked());
    }

    @Test
    public void deletesAnItemName() {
        CategoryListActivity screen = open();
        // Delete asks with the name in the dialog title; after OK the list reloads to three rows
        // and ANKLET is gone from the store.
        row(screen, 1).findViewById(R.id.btn_delete).performClick();
        assertEquals("Do you want Delete ANKLET?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Screens.ok();
        TestBackend.waitFor(() -> screen.reAdapter.getItemCount() == 3);
        assertNull(backend.store.find("itemnames", "idesc", "ANKLET"));
    }
}
