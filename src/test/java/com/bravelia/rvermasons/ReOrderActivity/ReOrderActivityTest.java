package com.bravelia.rvermasons.ReOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.Item_Activity.ShowitemActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ReOrderActivityTest {

    @Test
    public void listsBranchReordersAndOpensItemsWithCartAndOrderCount() {
        TestBackend.fresh();
        TestBackend.login("9000000001", "Retail").putString("branchid", "B1").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReOrderActivity.class).putExtra("idesc", "ReOrder");
        ReOrderActivity screen = Robolectric.buildActivity(ReOrderActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> screen.list.size() == 2);
        RecyclerView list = screen.findViewById(R.id.recycle);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Your Cart Pc : 1", ((TextView) row.findViewById(R.id.txt_cartitem)).getText().toString());
        assertEquals("Order Pc : 2", ((TextView) row.findViewById(R.id.txt_mycart)).getText().toString());
        row.findViewById(R.id.ll).performClick();
        Intent items = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowitemActivity.class.getName(), items.getComponent().getClassName());
        assertEquals("reorder", items.getStringExtra("activity"));
        assertEquals("R1", items.getStringExtra("rlid"));
        assertEquals("4", items.getStringExtra("shpc"));
        assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).getInt("counter", -1));
    }
}
