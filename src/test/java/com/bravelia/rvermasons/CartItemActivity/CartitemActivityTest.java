/*
 * Exercises the cart screen against the backend store. The tests cover listing lines and totals,
 * building the order payload, adding a tag by typing or scanning, editing, deleting and clearing
 * lines, and placing an order through the remarks and party dialogs, which ends on the receipt
 * screen. setUp logs in the same user before each test. Every test opens the screen through
 * open(), which waits for the adapter. Results are checked both on the views and in backend.store,
 * where cart() and inCart() read the user's cart rows directly.
 */
package com.bravelia.rvermasons.CartItemActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;


import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.Home_Scanner;
import com.bravelia.rvermasons.Item_Activity.ItemDetActivity;
import com.bravelia.rvermasons.MMIPanel.MMIHomeActivity;
import com.bravelia.rvermasons.Printer.PrinterScreen;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import backend.Backend;
import device.camera.ScannerView;

@RunWith(AppTestRunner.class)
public class CartitemActivityTest {

    /** Ramesh: a cart of two lines; his settings edit with stamp and remarks (chqty 3), print on PrinterScreen. */
    static final String USER = "9000000001";
    /**
     * This is the Backend returned by TestBackend.fresh(). Tests edit and read its store tables
     * (cart, itemshow, orders, orderlines, members) to set up cases and check results.
     */
    Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.fresh();
        TestBackend.login(USER);
        TestBackend.updateDb("", "", "", "", "", "");
    }

    ActivityController<CartitemActivity> open(String activity) {
        // The "activity" extra changes behaviour: "MMI HOME" shows the scanner button and is
        // passed on again after a delete, while "product" is used for the edit and payload tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartitemActivity.class)
                .putExtra("activity", activity).putExtra("rlid", "0");
        ActivityController<CartitemActivity> controller = Robolectric.buildActivity(CartitemActivity.class, intent).setup();
        // The adapter exists only after the cart lines load, so callers always get a populated
        // list.
        TestBackend.waitFor(() -> controller.get().adapter != null);
        return controller;
    }

    static View row(CartitemActivity cart, int position) {
        return Rows.row(cart, R.id.list, position);
    }

    List<Map<String, String>> cart() {
        // These are all cart lines stored for the test user, read straight from the store rather
        // than from the screen.
        return backend.store.where("cart", "mobile", USER);
    }

    boolean inCart(String tgno) {
        // This is true when any stored cart line has the tag number, which confirms that adds and
        // deletes reached the store.
        return cart().stream().anyMatch(line -> line.get("tgno").equals(tgno));
    }

    @Test
    public void viewCartShowsLinesAndTotalsSkippingEmptyMrp() {
        CartitemActivity cart = open("MMI HOME").get();
        assertEquals(2, cart.adapter.getItemCount());
        // Totals over the two lines: 3 pieces and 15.750 weight. The MRP total of 1500.00 leaves
        // out the line whose MRP is empty.
        assertEquals("3", cart.txt_pc.getText().toString());
        assertEquals("15.750", cart.txt_wt.getText().toString());
        assertEquals("1500.00", cart.txt_mrp.getText().toString());
        assertEquals("Tag No. - T1001", ((TextView) row(cart, 0).findViewById(R.id.txt_tgno)).getText().toString());
        // The scanner button shows when the screen is opened with "MMI HOME".
        assertEquals(View.VISIBLE, cart.findViewById(R.id.right_scanner).getVisibility());
    }

    @Test
    public void orderPayloadHoldsEachLineOnceAfterRebinding() {
        CartitemActivity cart = open("product").get();
        // Binds row 0, forces a full rebind, then binds row 1. A payload gathered during binding
        // would then repeat row 0.
        row(cart, 0);
        cart.adapter.notifyDataSetChanged();
        row(cart, 1);
        List<String> payload = cart.adapter.get_item();
        // The payload is flat, with 17 values per line. Two lines give 34 entries, and index 17
        // starts the second line with its tag T1002.
        assertEquals(2 * 17, payload.size());
        assertEquals("T1002", payload.get(17));
    }

    @Test
    public void typedTagIsAddedToTheCart() {
        CartitemActivity cart = open("MMI HOME").get();
        // The calculator button opens a tag-entry dialog, and its negative button is the one that
        // submits the typed tag.
        cart.findViewById(R.id.left_calculator).performClick();
        cart.input.setText("T1004");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestBackend.waitFor(() -> cart.adapter.getItemCount() == 3);
        assertTrue(inCart("T1004"));
        // The entry dialog is still showing after the add, ready for another tag.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void scannedTagIsAddedOnceThroughTheScanner() {
        ActivityController<CartitemActivity> controller = open("MMI HOME");
        CartitemActivity cart = controller.get();
        cart.findViewById(R.id.right_scanner).performClick();
        // Scanning runs in a separate Home_Scanner activity started with activity "Cart".
        // Robolectric only records the start, so the test builds the scanner from that intent
        // itself.
        Intent scan = shadowOf(cart).getNextStartedActivity();
        assertEquals(Home_Scanner.class.getName(), scan.getComponent().getClassName());
        assertEquals("Cart", scan.getStringExtra("activity"));
        Home_Scanner scanner = Robolectric.buildActivity(Home_Scanner.class, scan).setup().get();
        ((ScannerView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).scan("*T1004*");
        // One accepted scan finishes the scanner.
        assertTrue(scanner.isFinishing());
        // The cart is paused and resumed, as when coming back from the scanner, before the test
        // waits for a third line.
        controller.pause().resume();
        TestBackend.waitFor(() -> cart.adapter.getItemCount() == 3);
        assertTrue(inCart("T1004"));
        // tvresult is a static field, so it is read through the class. After the scan it reads "My
        // Cart".
        assertEquals("My Cart", CartitemActivity.tvresult.getText().toString());
    }

    @Test
    public void editSendsTheLineValues() {
        CartitemActivity cart = open("product").get();
        // The adapter's array_category, read by reflection, must hold three entries before the
        // popup opens, so setSelection(2) below picks an existing stamp.
        TestBackend.waitFor(() -> ((List<?>) ReflectionHelpers.getField(cart.adapter, "array_category")).size() == 3);
        row(cart, 0).findViewById(R.id.btn_edit).performClick();
        androidx.appcompat.app.AlertDialog popup = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // One click on plus raises the quantity; the stored value ends at 3.
        popup.findViewById(R.id.btn_plus).performClick();
        ((EditText) popup.findViewById(R.id.txt_remarks)).setText("polish");
        ((Spinner) popup.findViewById(R.id.sp_stamp)).setSelection(2);
        popup.findViewById(R.id.btn_apply).performClick();
        // The screen finishes once the edit is saved, so the store is read only after that.
        TestBackend.waitFor(cart::isFinishing);
        Map<String, String> line = backend.store.find("cart", "tgno", "T1001");
        assertEquals("3", line.get("item_qty"));
        assertEquals("polish", line.get("remarks"));
        // Stamp index 2 is stored as 18K, and the line's gross weight 5.400 is saved with it.
        assertEquals("18K", line.get("stamp"));
        assertEquals("5.400", line.get("item_gwt"));
        // The cart table still holds three rows, so the edit changed T1001 in place instead of
        // adding a row.
        assertEquals(3, backend.store.table("cart").size());
    }

    @Test
    public void editSavesWhenThePopupOffersNoStamp() {
        backend.store.find("itemshow", "mobile", USER).put("chqty", "2"); // the popup hides the stamp
        // Logs in again after changing chqty, so the screen opens with the new setting in effect.
        TestBackend.login(USER);
        CartitemActivity cart = open("product").get();
        row(cart, 0).findViewById(R.id.btn_edit).performClick();
        androidx.appcompat.app.AlertDialog popup = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_plus).performClick();
        popup.findViewById(R.id.btn_apply).performClick();
        TestBackend.waitFor(cart::isFinishing);
        Map<String, String> line = backend.store.find("cart", "tgno", "T1001");
        assertEquals("3", line.get("item_qty"));
        // With no stamp offered, the saved line has stamp 22K rather than a blank.
        assertEquals("22K", line.get("stamp"));
    }

    @Test
    public void deleteRemovesTheLine() {
        CartitemActivity cart = open("MMI HOME").get();
        row(cart, 1).findViewById(R.id.btn_delete).performClick();
        TestBackend.waitFor(cart::isFinishing);
        assertFalse(inCart("T1002"));
        // After the delete the screen finishes and starts the next screen with the same "activity"
        // value.
        assertEquals("MMI HOME", shadowOf(cart).getNextStartedActivity().getStringExtra("activity"));
    }

    @Test
    public void clearEmptiesTheCart() {
        CartitemActivity cart = open("MMI HOME").get();
        cart.findViewById(R.id.btn_clear).performClick();
        // The positive button confirms the clear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(cart::isFinishing);
        // Clearing from "MMI HOME" leads to MMIHomeActivity.
        assertEquals(MMIHomeActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertFalse(inCart("T1001") || inCart("T1002"));
    }

    /**
     * Walks the first ordering steps. Save opens a remarks dialog whose first child is the text
     * field, and confirming it opens the party dialog, which is returned.
     */
    androidx.appcompat.app.AlertDialog partyDialog(CartitemActivity cart, String remarks) {
        cart.findViewById(R.id.btn_save).performClick();
        AlertDialog remarksDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(remarksDialog).getView()).getChildAt(0)).setText(remarks);
        remarksDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the party dialog has been created before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void placeOrderWithKnownPartyPrintsTheReceipt() {
        CartitemActivity cart = open("MMI HOME").get();
        androidx.appcompat.app.AlertDialog party = partyDialog(cart, "gift");
        ((EditText) party.findViewById(R.id.txt_cpmobile)).setText("9811111111");
        // Typing a known mobile fills the name and city once the lookup reply lands.
        TestBackend.waitFor(() -> ((EditText) party.findViewById(R.id.txt_cpname)).getText().toString().equals("Ravi Kumar"));
        assertEquals("Delhi", ((TextView) party.findViewById(R.id.txt_cpcity)).getText().toString());
        party.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent print = shadowOf(cart).getNextStartedActivity();
        assertEquals(PrinterScreen.class.getName(), print.getComponent().getClassName());
        // The print intent carries one entry per cart line (2) and seven configuration entries.
        assertEquals(2, ((List<?>) print.getSerializableExtra("intent_list")).size());
        assertEquals(7, ((List<?>) print.getSerializableExtra("intent_listconfig")).size());
        PrinterScreen receipt = Robolectric.buildActivity(PrinterScreen.class, print).setup().get();
        // The receipt text holds the "Item Wt Amount" column header on its own line.
        assertTrue(((TextView) receipt.findViewById(R.id.txt_print)).getText().toString().contains("\nItem Wt Amount\n"));
        Map<String, String> order = backend.store.find("orders", "ord_remark", "gift");
        assertEquals("9811111111", order.get("cpmobile"));
        // The order links to the existing member's cpid 701 and gets one orderline per cart line.
        // The cart is then emptied.
        assertEquals("701", order.get("cpid"));
        assertEquals(2, backend.store.where("orderlines", "orderno", order.get("orderno")).size());
        assertFalse(inCart("T1001") || inCart("T1002"));
    }

    @Test
    public void partyDialogStaysOpenOnErrorThenSavesANewMember() {
        CartitemActivity cart = open("MMI HOME").get();
        androidx.appcompat.app.AlertDialog party = partyDialog(cart, "");
        ((EditText) party.findViewById(R.id.txt_cpmobile)).setText("9833333333");
        party.findViewById(R.id.btn_save).performClick();
        // An unknown mobile with no name keeps the dialog open and sets an error on the name
        // field.
        assertTrue(party.isShowing());
        assertEquals("please enter name", ((EditText) party.findViewById(R.id.txt_cpname)).getError().toString());
        ((EditText) party.findViewById(R.id.txt_cpname)).setText("Anil Mehta");
        int[] details = {R.id.txt_cpadd1, R.id.txt_cpadd2, R.id.txt_cpadd3, R.id.txt_cpcity, R.id.txt_cpemail,
                R.id.txt_cpdob, R.id.txt_cpasary}; // cus_details 1: the full details are asked
        String[] values = {"4 Lake Road", "Salt Lake", "Sector 5", "Kolkata", "anil@example.com", "01-01-1990",
                "05-05-2015"};
        // Each detail field gets the value at the same index in values.
        for (int i = 0; i < details.length; i++) {
            ((TextView) party.findViewById(details[i])).setText(values[i]);
        }
        party.findViewById(R.id.btn_save).performClick();
        // With the name and all details filled, Save closes the dialog.
        assertFalse(party.isShowing());
        TestBackend.waitFor(() -> backend.store.find("orders", "cpmobile", "9833333333") != null);
        Map<String, String> member = backend.store.find("members", "cpmobile", "9833333333");
        assertEquals("Anil Mehta", member.get("cpname"));
        // A new members row is created, and the order uses that member's cpid.
        assertEquals(member.get("cpid"), backend.store.find("orders", "cpmobile", "9833333333").get("cpid"));
    }

    @Test
    public void nameSearchFillsTheParty() {
        CartitemActivity cart = open("MMI HOME").get();
        androidx.appcompat.app.AlertDialog party = partyDialog(cart, "");
        ((EditText) party.findViewById(R.id.txt_cpname)).setText("ravi");
        // A partial name opens a pick list. A latest dialog other than the party dialog means the
        // search reply has arrived.
        party.findViewById(R.id.btn_search).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != party);
        androidx.appcompat.app.AlertDialog pick = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Two members match "ravi".
        assertEquals(2, pick.getListView().getAdapter().getCount());
        // Picking the second entry copies its name and mobile into the party dialog.
        shadowOf(pick.getListView()).performItemClick(1);
        assertEquals("Ravina Shah", ((EditText) party.findViewById(R.id.txt_cpname)).getText().toString());
        assertEquals("9822222222", ((EditText) party.findViewById(R.id.txt_cpmobile)).getText().toString());
    }

    @Test
    public void rowOpensItemDetail() {
        CartitemActivity cart = open("product").get();
        // Tapping the row body opens ItemDetActivity, with the tag under "tagno" and "CART" under
        // the key "actvity".
        row(cart, 0).findViewById(R.id.ll).performClick();
        Intent detail = shadowOf(cart).getNextStartedActivity();
        assertEquals(ItemDetActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T1001", detail.getStringExtra("tagno"));
        assertEquals("CART", detail.getStringExtra("actvity"));
    }
}
