package com.bravelia.rvermasons.MMIPanel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.CustomerForm.CustomerForm;
import com.bravelia.rvermasons.MMIPanel.CustomerVisit.AdapterCheckout;
import com.bravelia.rvermasons.MMIPanel.CustomerVisit.AdapterFeature;
import com.bravelia.rvermasons.MMIPanel.CustomerVisit.CustomerVisit;
import com.bravelia.rvermasons.MMIPanel.DayEnd.DayEnd;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class VisitDayEndTest {

    Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.fresh();
        Mmi.login("000000000000");
    }

    @Test
    public void dayEndSavesTheTickedReasons() {
        DayEnd dayEnd = Robolectric.buildActivity(DayEnd.class).setup().get();
        TestBackend.waitFor(() -> Mmi.count(dayEnd, R.id.list) == 3);
        Mmi.row(dayEnd, R.id.list, 1).findViewById(R.id.check_item).performClick();
        dayEnd.findViewById(R.id.btn_save).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> backend.store.table("dayend").size() == 3);
        List<Map<String, String>> saved = backend.store.where("dayend", "check", "1");
        assertEquals("Stock Tally", saved.get(0).get("reason"));
        assertEquals(Mmi.USER, saved.get(0).get("mobile"));
        TestBackend.waitFor(() -> "Day End Updated Successfully".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(MMIHomeActivity.class.getName(), shadowOf(dayEnd).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dayEndSaveErrorClosesTheProgress() {
        DayEnd dayEnd = Robolectric.buildActivity(DayEnd.class).setup().get();
        TestBackend.waitFor(() -> Mmi.count(dayEnd, R.id.list) == 3);
        Mmi.login("000000000000").putString("ECAT_TYPE", "2").putString("ip", "127.0.0.1:9").commit();
        dayEnd.findViewById(R.id.btn_save).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void customerVisitItemsLooseItemCheckoutAndFeatures() {
        CustomerVisit visit = Robolectric.buildActivity(CustomerVisit.class).setup().get();
        TestBackend.waitFor(() -> Mmi.count(visit, R.id.recycle_item) == 3 && Mmi.count(visit, R.id.recycle_loose) == 2
                && Mmi.count(visit, R.id.recycle_feature) == 2);
        ((CheckBox) Mmi.row(visit, R.id.recycle_item, 0).findViewById(R.id.active)).setChecked(true);
        ((CheckBox) Mmi.row(visit, R.id.recycle_item, 2).findViewById(R.id.active)).setChecked(true);
        Mmi.row(visit, R.id.recycle_loose, 0).findViewById(R.id.ll).performClick();
        assertEquals(3, Mmi.count(visit, R.id.recycle_checkout));

        Mmi.list(visit, R.id.recycle_item).getAdapter().notifyDataSetChanged();
        Mmi.list(visit, R.id.recycle_item);
        assertEquals(3, Mmi.count(visit, R.id.recycle_checkout));

        RecyclerView checkout = Mmi.list(visit, R.id.recycle_checkout);
        TestBackend.waitFor(() -> ((Spinner) Mmi.row(visit, R.id.recycle_checkout, 0)
                .findViewById(R.id.spinner_reason)).getAdapter().getCount() == 3);
        checkout.getAdapter().notifyDataSetChanged();
        ((Spinner) Mmi.row(visit, R.id.recycle_checkout, 0).findViewById(R.id.spinner_reason)).setSelection(2);
        TestBackend.waitFor(() -> Mmi.list(visit, R.id.recycle_checkout) != null
                && ((AdapterCheckout) checkout.getAdapter()).get_item().get(4).equals("Design Not Liked"));
        List<String> items = ((AdapterCheckout) checkout.getAdapter()).get_item();
        assertEquals(27, items.size());
        assertEquals(List.of("Ring", "", "0", "", "Design Not Liked", "11", "2", "", ":"), items.subList(0, 9));
        assertEquals("Loose Diamond", items.get(18));

        ((Spinner) Mmi.row(visit, R.id.recycle_feature, 0).findViewById(R.id.spinner_reason)).setSelection(1);
        AdapterFeature features = (AdapterFeature) Mmi.list(visit, R.id.recycle_feature).getAdapter();
        TestBackend.waitFor(() -> Mmi.list(visit, R.id.recycle_feature) != null && features.get_item_f().get(1).equals("Interested"));
        assertEquals(List.of("Gold Scheme", "Interested", "", ":"), features.get_item_f().subList(0, 4));
    }

    @Test
    public void customerEntryIsSaved() {
        CustomerForm form = Robolectric.buildActivity(CustomerForm.class).setup().get();
        ((EditText) form.findViewById(R.id.cpname)).setText("Ravi Kumar");
        ((EditText) form.findViewById(R.id.mobile)).setText("9844400001");
        ((EditText) form.findViewById(R.id.cpcity)).setText("Jaipur");
        form.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(() -> backend.store.find("members", "cpmobile", "9844400001") != null);
        assertEquals("Jaipur", backend.store.find("members", "cpmobile", "9844400001").get("cpcity"));
        TestBackend.waitFor(() -> ((EditText) form.findViewById(R.id.cpname)).getText().length() == 0);
    }
}
