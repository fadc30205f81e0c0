/*
 * Checks the karigar's order screens against a freshly reset backend under login 9000000003. The
 * lines helper counts that karigar's order lines of one status straight from the store, so list
 * sizes are compared with the data rather than with fixed numbers. The open helper builds a screen
 * and waits for its RecyclerView's adapter. The started helper reads the next intent from the
 * activity that owns a list, found through the list's context. Tests filter with
 * onQueryTextChange, tap rows, and check the intents and extras that follow, including the
 * conversation built from a started intent.
 */
package com.bravelia.rvermasons.KarigarActivity;

import static com.bravelia.rvermasons.Rows.row;
import static com.bravelia.rvermasons.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.UnAssignOrderActivity.UnAsgnOrderDetailActivity;
import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.KarigarActivity.KCompleteOrderActivity.KCompleteOrderActivity;
import com.bravelia.rvermasons.KarigarActivity.KDueDateOrderActivity.KDueDateOrderActivity;
import com.bravelia.rvermasons.KarigarActivity.QueryOrderActivity.QueryListActivity;
import com.bravelia.rvermasons.KarigarActivity.QueryOrderActivity.QueryOrderActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.Backend;

/** Karigar 9000000003 (login id K1, as its order lines): new, due date and completed orders, and its order queries. */
@RunWith(AppTestRunner.class)
public class KarigarOrdersTest {

    /**
     * Replaced before each test by the reset in karigar().
     */
    private Backend backend;

    @Before
    public void karigar() {
        backend = TestBackend.fresh();
        TestBackend.login("9000000003");
    }

    /**
     * Matches karigarid K1, the id this login's lines carry, and one exact status string.
     */
    private int lines(String status) {
        return backend.store.where("orderlines", row -> "K1".equals(row.get("karigarid")) && status.equals(row.get("status"))).size();
    }

    /**
     * The adapter is set asynchronously, so a list returned any earlier could still have none.
     */
    private static RecyclerView open(Class<? extends Activity> type) {
        RecyclerView list = Robolectric.buildActivity(type).setup().get().findViewById(R.id.recycle);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Relies on a view's context being the activity that inflated it.
     */
    private static Intent started(RecyclerView list) {
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void newOrdersSearchAndOpenTheDetail() {
        RecyclerView list = open(KNewOrderActivity.class);
        // The new-orders screen lists the Pending lines.
        assertEquals(lines("Pending"), list.getAdapter().getItemCount());
        assertEquals("Due Date - 20-12-2026", text(row(list, 0), R.id.txt_duedate));
        KNewOrderActivity screen = (KNewOrderActivity) list.getContext();
        // "necklace" matches nothing, while mixed-case "RiNg" finds one line, so the search
        // ignores case.
        screen.onQueryTextChange("necklace");
        assertEquals(0, list.getAdapter().getItemCount());
        screen.onQueryTextChange("RiNg");
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.ll).performClick();
        Intent detail = started(list);
        assertEquals(UnAsgnOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the line's cart_id and karigar name as string extras.
        assertEquals("601", detail.getStringExtra("cart_id"));
        assertEquals("Mohan Karigar", detail.getStringExtra("karigarname"));
    }

    @Test
    public void dueDateOrdersDialTheCustomer() {
        RecyclerView list = open(KDueDateOrderActivity.class);
        ((KDueDateOrderActivity) list.getContext()).onQueryTextChange("9000000001");
        View card = row(list, 0);
        assertEquals("Mohan Jewellers 9000000001", text(card, R.id.txt_mobile));
        card.findViewById(R.id.call).performClick();
        Intent dial = started(list);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialler with the number, so no call is placed.
        assertEquals("tel:9000000001", dial.getDataString());
    }

    @Test
    public void completedOrdersAreTheDeliveredLines() {
        RecyclerView list = open(KCompleteOrderActivity.class);
        // The completed screen lists the Delivered lines.
        assertEquals(lines("Delivered"), list.getAdapter().getItemCount());
        ((KCompleteOrderActivity) list.getContext()).onQueryTextChange("pendant");
        row(list, 0).findViewById(R.id.ll).performClick();
        assertEquals("602", started(list).getStringExtra("cart_id"));
    }

    @Test
    public void queryListOpensTheOrdersConversation() {
        RecyclerView list = open(QueryListActivity.class);
        // This karigar has one order with queries.
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.ll).performClick();
        Intent open = started(list);
        assertEquals("501", open.getStringExtra("orderid"));

        // Built from the started intent so the conversation gets orderid 501.
        RecyclerView chat = Robolectric.buildActivity(QueryOrderActivity.class, open).setup().get().findViewById(R.id.recycle);
        TestBackend.waitFor(() -> chat.getAdapter() != null);
        assertEquals(2, chat.getAdapter().getItemCount());
        // rel2 is visible for the karigar's own message in row 0 and gone for the other side's
        // message in row 1, which shows the sender's name instead.
        assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.rel2).getVisibility());
        assertEquals("Size 12 or 13?", text(row(chat, 0), R.id.selfmsg));
        assertEquals(View.GONE, row(chat, 1).findViewById(R.id.rel2).getVisibility());
        assertEquals("Mohan Jewellers", text(row(chat, 1), R.id.name));
    }
}
