package com.bravelia.rvermasons.KarigarActivity;

import static com.bravelia.rvermasons.KarigarActivity.Rows.row;
import static com.bravelia.rvermasons.KarigarActivity.Rows.text;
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
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The karigar's order lists (new, due date, completed) and the order queries, from the seeded order lines. */
@RunWith(AppTestRunner.class)
public class KarigarOrdersTest {

    private Backend backend;

    @Before
    public void karigar() {
        backend = TestBackend.fresh();
        TestBackend.login("9700000001", "Karigar").putString("loginid", "K1").commit();
    }

    /** The seeded order lines of karigar K1 with the given status. */
    private int lines(String status) {
        return backend.store.where("orderlines", row -> "K1".equals(row.get("karigarid")) && status.equals(row.get("status"))).size();
    }

    private static <T extends Activity & androidx.appcompat.widget.SearchView.OnQueryTextListener> RecyclerView open(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("idesc", "Orders");
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void newOrdersListSearchAndOpenTheDetail() {
        RecyclerView list = open(KNewOrderActivity.class);
        assertEquals(lines("Pending"), list.getAdapter().getItemCount());
        View card = row(list, 0);
        assertEquals("RING", text(card, R.id.txt_itemname));
        assertEquals("Due Date - 20-12-2026", text(card, R.id.txt_duedate));
        KNewOrderActivity screen = (KNewOrderActivity) list.getContext();
        screen.onQueryTextChange("necklace");
        assertEquals(0, list.getAdapter().getItemCount());
        screen.onQueryTextChange("RiNg");
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.ll).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(UnAsgnOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("601", detail.getStringExtra("cart_id"));
        assertEquals("Karigar", detail.getStringExtra("activity"));
        assertEquals("Ramesh Karigar", detail.getStringExtra("karigarname"));
    }

    @Test
    public void dueDateOrdersDialTheCustomer() {
        RecyclerView list = open(KDueDateOrderActivity.class);
        ((KDueDateOrderActivity) list.getContext()).onQueryTextChange("9000000001");
        View card = row(list, 0);
        assertEquals("Mohan Jewellers 9000000001", text(card, R.id.txt_mobile));
        card.findViewById(R.id.call).performClick();
        Intent dial = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());
    }

    @Test
    public void completedOrdersAreTheDeliveredLines() {
        RecyclerView list = open(KCompleteOrderActivity.class);
        assertEquals(lines("Delivered"), list.getAdapter().getItemCount());
        ((KCompleteOrderActivity) list.getContext()).onQueryTextChange("pendant");
        View card = row(list, 0);
        assertEquals("PENDANT", text(card, R.id.txt_itemname));
        card.findViewById(R.id.ll).performClick();
        Intent detail = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals("602", detail.getStringExtra("cart_id"));
        assertEquals("", detail.getStringExtra("karigarname"));
    }

    @Test
    public void queryListOpensTheOrdersConversation() {
        RecyclerView list = open(QueryListActivity.class);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Order Id : 501", text(row(list, 0), R.id.txt_orderid));
        row(list, 0).findViewById(R.id.ll).performClick();
        Intent open = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(QueryOrderActivity.class.getName(), open.getComponent().getClassName());

        QueryOrderActivity chat = Robolectric.buildActivity(QueryOrderActivity.class, open).setup().get();
        RecyclerView messages = chat.findViewById(R.id.recycle);
        TestBackend.waitFor(() -> messages.getAdapter() != null);
        assertEquals(2, messages.getAdapter().getItemCount());
        View own = row(messages, 0);
        assertEquals(View.VISIBLE, own.findViewById(R.id.rel2).getVisibility());
        assertEquals("Size 12 or 13?", text(own, R.id.selfmsg));
        View theirs = row(messages, 1);
        assertEquals(View.GONE, theirs.findViewById(R.id.rel2).getVisibility());
        assertEquals("Mohan Jewellers", text(theirs, R.id.name));
        assertEquals("Size 12 please", text(theirs, R.id.message_body));
    }
}
