/*
 * Checks the admin tag list: every stored tag is listed, rows are found by tag number, and each
 * row's buttons deactivate, activate, delete or open the tag for editing. setUp logs in as an
 * admin of app type 4, starts the screen and expects one row per tag in the store. Each test
 * therefore begins from a loaded list held in the shared fields. Every change is confirmed through
 * a dialog and checked both by toast and by the stored tag's status or absence.
 */
package com.bravelia.rvermasons.AdminPanel;

import static com.bravelia.rvermasons.AdminPanel.AdminTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AddItem.AddItemActivity;
import com.bravelia.rvermasons.AdminPanel.TagDeleteActivity.TagDeleteActivity;
import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Tags: list, search, deactivate and activate, delete, open for editing. */
@RunWith(AppTestRunner.class)
public class TagDeleteActivityTest {

    Backend backend;
    TagDeleteActivity activity;
    RecyclerView list;

    @Before
    public void setUp() {
        // an admin app (ECAT_TYPE_NEW "4") shows the tag buttons
        backend = adminLogin("4");
        activity = start(TagDeleteActivity.class, "idesc", "Tag No");
        list = list(activity, R.id.recycle, backend.store.table("tags").size());
    }

    /**
     * Finds the row whose group-name view shows the tag number, since the tests do not rely on
     * fixed row positions, then returns the view with the given id inside it.
     */
    View button(String tgno, int id) {
        return row(list, position(list, R.id.groupname, tgno)).findViewById(id);
    }

    String status(String tgno) {
        return backend.store.find("tags", "tgno", tgno).get("status");
    }

    @Test
    public void deactivateThenActivate() {
        assertEquals(View.VISIBLE, button("A2001", R.id.inactive).getVisibility());
        button("A2001", R.id.inactive).performClick();
        confirm("Do you want inactive A2001?");
        TestBackend.waitFor(() -> "Tag No. A2001 inactive".equals(ShadowToast.getTextOfLatestToast()));
        // Status 1 marks an inactive tag and 0 an active one.
        assertEquals("1", status("A2001"));
        // The list reloads with the same count, so the tag stays listed, and its row now shows the
        // active button instead.
        list(activity, R.id.recycle, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, button("A2001", R.id.active).getVisibility());

        button("A2001", R.id.active).performClick();
        // The activate prompt names the item, NECKLACE, where the inactive prompt named the tag
        // number.
        confirm("Do you want active NECKLACE?");
        TestBackend.waitFor(() -> "Tag No. A2001 active".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", status("A2001"));
    }

    @Test
    public void delete() {
        int before = list.getAdapter().getItemCount();
        button("A2002", R.id.delete).performClick();
        confirm("Do you want Delete NOSE PIN?");
        // Delete drops exactly one row and removes the tag from the store.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == before - 1);
        assertNull(backend.store.find("tags", "tgno", "A2002"));
    }

    @Test
    public void listSearchAndOpenForEditing() {
        int necklace = position(list, R.id.groupname, "A2001");
        assertEquals("temple work", ((TextView) row(list, necklace).findViewById(R.id.txt_remarks)).getText());
        row(list, necklace).findViewById(R.id.ll).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddItemActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("A2001", edit.getStringExtra("tgno"));
        assertEquals("list", edit.getStringExtra("activity"));
        // The edit intent carries the tag's values as strings, with the gross weight given to
        // three decimals.
        assertEquals("25.300", edit.getStringExtra("gwt"));
        assertTrue(edit.getStringExtra("imgurl").endsWith("/img/necklace.png"));
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // Lower-case a2002 finds tag A2002, so search ignores case.
        search.setQuery("a2002", false);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
