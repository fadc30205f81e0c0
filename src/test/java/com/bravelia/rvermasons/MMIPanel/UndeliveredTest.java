package com.bravelia.rvermasons.MMIPanel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.MMIPanel.Undelivered.Undelivered;
import com.bravelia.rvermasons.MMIPanel.Undelivered.UndeliveredDetail;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class UndeliveredTest {

    @Before
    public void setUp() {
        TestBackend.fresh();
        Mmi.login("000000000000");
    }

    @Test
    public void undeliveredOrdersOpenTheirDetail() {
        Undelivered list = Robolectric.buildActivity(Undelivered.class).setup().get();
        TestBackend.waitFor(() -> Mmi.count(list, R.id.recycle) == 2);
        View row = Mmi.row(list, R.id.recycle, 0);
        assertEquals("Mehta Jewellers", ((TextView) row.findViewById(R.id.txt_cname)).getText().toString());
        row.findViewById(R.id.ll).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(UndeliveredDetail.class.getName(), started.getComponent().getClassName());
        assertEquals("501", started.getStringExtra("trnid"));
    }

    @Test
    public void pickItemsAndQuantitiesToDeliver() {
        UndeliveredDetail detail = Robolectric.buildActivity(UndeliveredDetail.class,
                new Intent().putExtra("trnid", "501").putExtra("cname", "Mehta Jewellers")).setup().get();
        TestBackend.waitFor(() -> Mmi.count(detail, R.id.recycle) == 2);
        ((CheckBox) Mmi.row(detail, R.id.recycle, 0).findViewById(R.id.check_item)).setChecked(true);
        ((CheckBox) Mmi.row(detail, R.id.recycle, 1).findViewById(R.id.check_item)).setChecked(true);

        Mmi.row(detail, R.id.recycle, 1).findViewById(R.id.txt_finalqty).performClick();
        AlertDialog qty = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) qty.findViewById(R.id.txt_qty)).setText("20");
        qty.findViewById(R.id.btn_apply).performClick();
        assertEquals("You can't enter large value", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) qty.findViewById(R.id.txt_qty)).setText("5");
        qty.findViewById(R.id.btn_apply).performClick();
        assertEquals("Ring : 10.500, Chain : 5", ((TextView) detail.findViewById(R.id.txt_picked)).getText().toString());
        assertEquals("5", ((TextView) Mmi.row(detail, R.id.recycle, 1).findViewById(R.id.txt_finalqty)).getText().toString());
    }
}
