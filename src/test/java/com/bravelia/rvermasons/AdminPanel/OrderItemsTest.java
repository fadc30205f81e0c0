/*
 * Checks two admin lists of ordered items, the overdue ones and the ones with no karigar, against
 * a backend trimmed to the admin seed's single order 590. Each test opens a screen, reads its one
 * row, then follows the row's call, share and detail buttons by catching the intent each click
 * starts. The overdue list is also searched through the action-bar SearchView. It is also shown to
 * depend on the logged-in mobile: a retailer login gets an empty list and a No Record Found alert.
 */
package com.bravelia.rvermasons.AdminPanel;

import static com.bravelia.rvermasons.AdminPanel.AdminTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.OverdueOrderActivity.OverdueOrderActivity;
import com.bravelia.rvermasons.AdminPanel.UnAssignOrderActivity.UnAsgnOrderDetailActivity;
import com.bravelia.rvermasons.AdminPanel.UnAssignOrderActivity.UnAssignOrderActivity;
import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;

import backend.Backend;

/** Overdue and un-assigned ordered items: list, search, call, share, detail. */
@RunWith(AppTestRunner.class)
public class OrderItemsTest {

    Backend backend;

    @Before
    public void setUp() {
        backend = adminLogin();
        // only the admin seed's order: item 691 is overdue (due 01-01-2020), 692 has no karigar
        backend.store.table("orderlines").removeIf(line -> !"590".equals(line.get("orderno")));
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each click's intent is read once
     * and the next call sees the following click.
     */
    static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void overdueItemsListSearchCallAndDetail() {
        // With an empty image name the row must still be listed and open its detail.
        backend.store.find("orderlines", "cart_id", "691").put("imgname", ""); // ordered without a picture
        OverdueOrderActivity activity = start(OverdueOrderActivity.class, "idesc", "Overdue Orders");
        RecyclerView list = list(activity, R.id.recycle, 1);
        assertEquals("KADA", text(list, 0, R.id.txt_itemname));
        assertEquals("Due Date - 01-01-2020", text(list, 0, R.id.txt_duedate));
        // The row joins the retailer's name and mobile with one space, and the call button dials
        // that same mobile.
        assertEquals("Gupta Jewellers 9100000002", text(list, 0, R.id.txt_mobile));

        row(list, 0).findViewById(R.id.call).performClick();
        Intent dial = next(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9100000002", dial.getDataString());

        row(list, 0).findViewById(R.id.ll).performClick();
        Intent detail = next(activity);
        assertEquals(UnAsgnOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Building the caught intent into an activity shows that the detail screen works from that
        // intent alone.
        UnAsgnOrderDetailActivity shown = Robolectric.buildActivity(UnAsgnOrderDetailActivity.class, detail).setup().get();
        String text = ((TextView) shown.findViewById(R.id.txt_detail)).getText().toString();
        // The detail text lists order no 590, order id 691 and the tag in that order, and the item
        // name becomes the title.
        assertTrue(text, text.contains("Order No : 590\nOrder ID : 691\nTag No. : A1901"));
        assertEquals("KADA", shown.getSupportActionBar().getTitle());

        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // Matching ignores case: necklace empties the list and Kada brings back KADA.
        search.setQuery("necklace", false);
        assertEquals(0, list.getAdapter().getItemCount());
        search.setQuery("Kada", false);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The list is asked for with the stored mobile: a retailer sees only his own overdue items. */
    @Test
    public void overdueItemsAreTheCallersOwn() {
        TestBackend.login("9000000001");
        OverdueOrderActivity activity = start(OverdueOrderActivity.class, "idesc", "Overdue Orders");
        // Zero rows are expected, and with no rows the screen raises an alert.
        list(activity, R.id.recycle, 0);
        assertEquals("No Record Found", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }

    @Test
    public void unassignedItemsListCallShareAndDetail() {
        UnAssignOrderActivity activity = start(UnAssignOrderActivity.class, "idesc", "Un Assigned Orders");
        assertEquals("Un Assigned Orders", activity.getSupportActionBar().getTitle());
        RecyclerView list = list(activity, R.id.recycle, 1);
        assertEquals("TOPS", text(list, 0, R.id.txt_itemname));
        // Tag A1902 belongs to item 692, the line without a karigar.
        assertEquals("Tag No. : A1902", text(list, 0, R.id.txt_tagno));

        row(list, 0).findViewById(R.id.call).performClick();
        assertEquals("tel:9100000002", next(activity).getDataString());

        // the device's media store, where the share saves the picture
        ShadowContentResolver media = shadowOf(activity.getContentResolver());
        // Registers a writable stream at a media-store image URI so the share can save its picture
        // there. The same URI must come back as the shared stream.
        media.registerOutputStream(Uri.parse("content://media/external/images/media/1"), new ByteArrayOutputStream());
        row(list, 0).findViewById(R.id.btn_whatsapp).performClick();
        // Sharing runs in the background. peek waits without consuming the chooser, which next
        // then takes.
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent, which carries the order text and the saved
        // picture.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Order No : 590\nItem : TOPS\nTag No : A1902"));
        assertEquals("content://media/external/images/media/1", String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)));

        row(list, 0).findViewById(R.id.ll).performClick();
        Intent detail = next(activity);
        assertEquals("692", detail.getStringExtra("cart_id"));
        // An unassigned item passes an empty karigar name, not null.
        assertEquals("", detail.getStringExtra("karigarname"));
    }
}
