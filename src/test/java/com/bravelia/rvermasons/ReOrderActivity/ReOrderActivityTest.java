/*
 * A Robolectric test of the branch re-order list, run as a branch user after a backend reset. It
 * reads the piece counts on the first row, then taps that row and checks the started intent and
 * the counter saved in MyPref. It then opens the item screen from that intent and adds its single
 * item, waiting until the cart line's quantity in the store reads 2.
 */
package com.bravelia.rvermasons.ReOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.Item_Activity.ShowitemActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class ReOrderActivityTest {

    @Test
    public void listsBranchReordersOpensTheirItemsAndAddsOne() {
        Backend backend = TestBackend.fresh();
        TestBackend.login("9000000002"); // branch B1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReOrderActivity.class).putExtra("idesc", "ReOrder");
        ReOrderActivity screen = Robolectric.buildActivity(ReOrderActivity.class, intent).setup().get();
        // Waits on the screen's loaded data list rather than on the views.
        TestBackend.waitFor(() -> screen.list.size() == 2);
        RecyclerView list = screen.findViewById(R.id.recycle);
        // Row 0 is expected to be re-order R1, the one the tap below opens.
        View row = Rows.row(list, 0);
        assertEquals("Your Cart Pc : 1", ((TextView) row.findViewById(R.id.txt_cartitem)).getText().toString());
        assertEquals("Order Pc : 2", ((TextView) row.findViewById(R.id.txt_mycart)).getText().toString());
        row.findViewById(R.id.ll).performClick();
        Intent items = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowitemActivity.class.getName(), items.getComponent().getClassName());
        assertEquals("reorder", items.getStringExtra("activity"));
        assertEquals("R1", items.getStringExtra("rlid"));
        assertEquals("4", items.getStringExtra("shpc"));
        // Reading with a default of -1 makes a missing counter key fail against 3 instead of
        // matching by chance.
        assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("counter", -1));

        ShowitemActivity shown = Robolectric.buildActivity(ShowitemActivity.class, items).setup().get();
        GridView grid = shown.findViewById(R.id.list);
        TestBackend.waitFor(() -> grid.getCount() == 1);
        // A tile built with a null convertView is enough to reach and click its plus-cart button.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.btn_pluscart).performClick();
        TestBackend.waitFor(() -> backend.store.find("cart", "cart_id", "303").get("item_qty").equals("2"));
    }
}
