/*
 * Logs in as a customer, opens the outstanding screen and checks that it lists just one row, that
 * customer's own. The row shows its name, the amount with two decimals and the fine with three.
 */
package com.bravelia.rvermasons.COutstand;

import static com.bravelia.rvermasons.Rows.row;
import static com.bravelia.rvermasons.Rows.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The logged-in customer's own outstanding. */
@RunWith(AppTestRunner.class)
public class COutstandTest {

    @Test
    public void showsMyOutstandingOnly() {
        TestBackend.fresh();
        TestBackend.login("9000000001");
        COutstand screen = Robolectric.buildActivity(COutstand.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle);
        // The adapter is attached only after loading, so the count is read after this wait.
        TestBackend.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View mine = row(list, 0);
        assertEquals("Mohan Jewellers", text(mine, R.id.cname));
        assertEquals("25000.00", text(mine, R.id.amount));
        assertEquals("12.500", text(mine, R.id.fine1));
    }
}
