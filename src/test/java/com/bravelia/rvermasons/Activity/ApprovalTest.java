/*
 * Robolectric tests that drive the approval screens and then check which activity each screen
 * starts and which rows land in the backend store. Each test first takes a fresh backend and logs
 * in as one mobile number. Screens load data asynchronously, so every check on loaded content
 * first waits through TestBackend.waitFor. pick and products cover two steps that repeat: choosing
 * a spinner entry in its dialog, and opening a product list once it has loaded.
 */
package com.bravelia.rvermasons.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;


import com.bravelia.rvermasons.AddItem.Screens;
import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.Item_Activity.ItemDetActivity;
import com.bravelia.rvermasons.MainActivity.MainActivity;
import com.bravelia.rvermasons.MultiSelectionSpinner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/** Approvals: the list, the request form, picking products (one, or all) to send, product detail, a demand's tags. */
@RunWith(AppTestRunner.class)
public class ApprovalTest {

    private Backend backend;

    @Before
    public void fresh() {
        backend = TestBackend.fresh();
        TestBackend.login("9000000005");
    }

    /**
     * The choices appear only after the spinner is clicked open, which makes its dialog the latest
     * one; the positive button then confirms the pick.
     */
    private static void pick(MultiSelectionSpinner spinner, int which) {
        spinner.performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(which);
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns only once the adapter exists, so callers can count rows at once.
     */
    private static ProductList products(Intent start) {
        ProductList screen = Robolectric.buildActivity(ProductList.class, start).setup().get();
        TestBackend.waitFor(() -> screen.adapter != null);
        return screen;
    }

    @Test
    public void listsApprovalsAndOpensAPendingDemand() {
        Approval screen = Robolectric.buildActivity(Approval.class).setup().get();
        TestBackend.waitFor(() -> screen.adapter != null);
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals("Pending", ((TextView) Rows.row(screen, R.id.recycler_approval, 0).findViewById(R.id.txt_status)).getText());
        // Clicking the second row starts nothing, while the pending first row opens the customer
        // form for demand 501.
        Rows.row(screen, R.id.recycler_approval, 1).findViewById(R.id.orderll).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        Rows.row(screen, R.id.recycler_approval, 0).findViewById(R.id.orderll).performClick();
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(DemandCustomerForm.class.getName(), form.getComponent().getClassName());
        assertEquals("501", form.getStringExtra("demid"));
    }

    @Test
    public void raisesAnApprovalRequestAndSendsAProduct() {
        Approval screen = Robolectric.buildActivity(Approval.class).setup().get();
        screen.btnplus.performClick();
        // The picks below need both categories and all three items loaded first.
        TestBackend.waitFor(() -> screen.spinner_customer.getAdapter() != null && screen.category_list.size() == 2
                && screen.item_list.size() == 3);
        pick(screen.spinner_item, 0);
        pick(screen.spinner_category, 0);
        // The test relies on mobile_list being in the same order as the customer spinner.
        screen.spinner_customer.setSelection(screen.mobile_list.indexOf("9822200001"));
        screen.txt_hour.setText("48");
        screen.txt_remark.setText("wedding");
        screen.btn_save.performClick();
        // Saving opens the product list and passes the chosen item and grade as extras.
        Intent start = shadowOf(screen).getNextStartedActivity();
        assertEquals("approval", start.getStringExtra("act"));
        assertEquals("KADA", start.getStringExtra("item"));
        assertEquals("Gold", start.getStringExtra("grade"));

        ProductList list = products(start);
        assertEquals(2, list.adapter.getItemCount());
        ((CheckBox) Rows.row(list, R.id.recycler, 0).findViewById(R.id.check_item)).performClick();
        list.btnOk.performClick();
        TestBackend.waitFor(() -> Screens.message().equals("Sent for approval"));
        // The approval saved with remark "wedding" holds the ticked product's number, 301, in
        // tsno.
        assertEquals("301", backend.store.find("approvals", "remark", "wedding").get("tsno"));
        Screens.ok();
        assertTrue(list.isFinishing());
    }

    @Test
    public void opensADetailAndSelectAllSendsEveryProduct() {
        // Opens the list directly with an empty grade and its own remark, so the saved approval
        // can be found by "all".
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProductList.class).putExtra("act", "approval")
                .putExtra("item", "KADA").putExtra("grade", "").putExtra("mobile", "9822200001").putExtra("remark", "all");
        ProductList list = products(start);
        // Clicking a row's body, not its checkbox, opens the item detail for tag KD099.
        Rows.row(list, R.id.recycler, 1).findViewById(R.id.llitem).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ItemDetActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("KD099", detail.getStringExtra("tagno"));
        // With nothing ticked, OK only shows a prompt.
        list.btnOk.performClick();
        TestBackend.waitFor(() -> Screens.message().equals("Please select product"));
        // The screen's own check_item is the select-all box; the wait covers the redraw and the
        // first product switching to select "1".
        list.check_item.performClick();
        TestBackend.waitFor(() -> list.adapter.getItemCount() == 2 && list.stockList.get(0).getSelect().equals("1"));
        list.btnOk.performClick();
        TestBackend.waitFor(() -> Screens.message().equals("Sent for approval"));
        // Every product number is saved, joined with commas in list order.
        assertEquals("301,303", backend.store.find("approvals", "remark", "all").get("tsno"));
    }

    @Test
    public void savesProductsAsTheDemandsTags() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DemandCustomerForm.class)
                .putExtra("demid", "501").putExtra("mobile", "9000000001");
        DemandCustomerForm form = Robolectric.buildActivity(DemandCustomerForm.class, start).setup().get();
        TestBackend.waitFor(() -> form.txt_item.getText().toString().equals("KADA"));
        form.btn_product.performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals("form", pick.getStringExtra("act"));
        // The product picker is started in form mode and given wtt "30".
        assertEquals("30", pick.getStringExtra("wtt"));

        ProductList list = products(pick);
        assertEquals(1, list.adapter.getItemCount());
        ((CheckBox) Rows.row(list, R.id.recycler, 0).findViewById(R.id.check_item)).performClick();
        list.btnOk.performClick();
        TestBackend.waitFor(() -> Screens.message().equals("Products saved for the demand"));
        // Saving writes the chosen product number into the demand's tsnolist and sets its approval
        // to Approved.
        assertEquals("301", backend.store.find("demands", "demid", "501").get("tsnolist"));
        assertEquals("Approved", backend.store.find("approvals", "demid", "501").get("STATUS"));
        Screens.ok();
        // After OK the app goes back to MainActivity with activity "Product".
        assertEquals("Product", Screens.started(list, MainActivity.class).getStringExtra("activity"));
    }
}
