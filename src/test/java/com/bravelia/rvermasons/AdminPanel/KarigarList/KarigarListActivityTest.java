/*
 * Starts from a fresh backend logged in under one mobile number, opens the karigar list, and
 * checks that tapping a karigar's row starts the order screen for that karigar.
 */
package com.bravelia.rvermasons.AdminPanel.KarigarList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.MyOrderActivity.CartShowActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class KarigarListActivityTest {

    @Test
    public void listsKarigarsAndOpensTheirOrders() {
        TestBackend.fresh();
        TestBackend.login("9000000005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KarigarListActivity.class).putExtra("idesc", "Karigar List");
        KarigarListActivity screen = Robolectric.buildActivity(KarigarListActivity.class, intent).setup().get();
        // The list loads in the background, and reading the adapter before it is set would fail.
        TestBackend.waitFor(() -> screen.reAdapter != null);
        RecyclerView list = screen.findViewById(R.id.recycle);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the second of the two karigars, and its id K2 travels in the started intent.
        View row = Rows.row(list, 1);
        assertEquals("Suresh Karigar", ((TextView) row.findViewById(R.id.txt_username)).getText().toString());
        row.findViewById(R.id.ll).performClick();
        Intent orders = shadowOf(screen).getNextStartedActivity();
        assertEquals(CartShowActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("K2", orders.getStringExtra("karigarid"));
        // The order screen gets the fixed title Karigar, not the list's own title.
        assertEquals("Karigar", orders.getStringExtra("idesc"));
    }
}
