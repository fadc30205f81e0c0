/*
 * Drives the item grid of one product through Robolectric, with the backend reset and the agent
 * logged in before each test. The open helper builds the activity from an intent carrying the
 * product description and idles the main looper. It then polls until the grid holds the expected
 * count and spinner15 has an adapter, so every test starts from a loaded screen. Small helpers
 * reach the grid, a cell rendered straight from the adapter, the toolbar menu and the cart action
 * view. The cart helper reads the backend's cart rows to check what each tap wrote.
 */
package com.bravelia.rvermasons.Item_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bravelia.rvermasons.Rows.text;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.CartItemActivity.CartitemActivity;
import com.bravelia.rvermasons.MMIPanel.ShareConfig.ShareConfig;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Backend;
import io.apptik.widget.MultiSlider;

/** The item grid of one product (ShowitemActivity) and the item detail against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class ShowitemActivityTest {

    /** The agent: an empty cart, items added and removed straight from the grid (chqty 2). */
    static final String MOBILE = "9000000007";
    /**
     * Replaced in setUp before every test, so rows one test inserts never reach the next.
     */
    Backend backend;

    /**
     * Each test starts from a new backend and then the session of MOBILE, which the cart rows and
     * badge below are read against.
     */
    @Before
    public void setUp() {
        backend = TestBackend.fresh();
        TestBackend.login(MOBILE);
    }

    /**
     * Static so a test can pause and resume the screen it opened; each call to open overwrites it,
     * so it refers only to the most recent activity.
     */
    static ActivityController<ShowitemActivity> controller;

    /**
     * items is the grid count to wait for; a product with no items passes 0. The extras match the
     * ones the login test uses to open the same grid.
     */
    static ShowitemActivity open(String idesc, int items) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowitemActivity.class)
                .putExtra("idesc", idesc).putExtra("activity", "product").putExtra("tsnolist", "");
        controller = Robolectric.buildActivity(ShowitemActivity.class, intent).setup();
        ShowitemActivity activity = controller.get();
        // Runs the main-looper work queued during setup before the polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Waits on both conditions, so a test that reads the filter spinners does not run before
        // spinner15's adapter is set.
        TestBackend.waitFor(() -> grid(activity).getCount() == items && spinner(activity, R.id.spinner15).getAdapter() != null);
        return activity;
    }

    static GridView grid(ShowitemActivity activity) {
        return activity.findViewById(R.id.list);
    }

    static Spinner spinner(ShowitemActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Passes a null convertView, so the adapter builds a new view from its data at call time;
     * polling cell again (as for the popup's quantity) therefore sees later updates.
     */
    static View cell(ShowitemActivity activity, int position) {
        return grid(activity).getAdapter().getView(position, null, grid(activity));
    }

    /**
     * Takes a plain Activity so any screen with the same toolbar id can use it.
     */
    static Menu menu(android.app.Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * The cart menu item's action view is the clickable cart icon that holds the badge.
     */
    static View cartView(ShowitemActivity activity) {
        return menu(activity).findItem(R.id.action_cart).getActionView();
    }

    /**
     * Matches both mobile and tag number, so other users' rows and other items never count; the
     * list is empty when nothing matches.
     */
    List<Map<String, String>> cart(String mobile, String tgno) {
        return backend.store.where("cart", row -> mobile.equals(row.get("mobile")) && tgno.equals(row.get("tgno")));
    }

    /**
     * One cart row for H2002 is seeded before opening, so the second cell shows quantity 1 while
     * the first, not in the cart, shows empty text.
     */
    @Test
    public void gridShowsTheProductItemsWithCartQuantities() {
        backend.store.insert("cart", "cart_id", Map.of("mobile", MOBILE, "tgno", "H2002", "item_qty", "1", "rlid", "0"));
        ShowitemActivity activity = open("HARAM", 3);
        assertEquals("HARAM", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        View first = cell(activity, 0);
        assertEquals("HARAM", text(first, R.id.txt_idesc));
        assertEquals("Gross Wt - 25.500", text(first, R.id.txt_gwt));
        assertEquals("Tag No - H2001", text(first, R.id.txt_tgno));
        assertEquals("", text(first, R.id.txt_qty));
        assertEquals("1", text(cell(activity, 1), R.id.txt_qty));
        controller.pause().resume(); // back on the grid, now that its menu is up: the counter is asked again
        // Polled because the badge count comes back asynchronously after the resume.
        TestBackend.waitFor(() -> text(cartView(activity), R.id.cart_badge).equals("1"));
    }

    /**
     * For this agent the plus button adds one unit straight away, with no popup, while minus asks
     * for confirmation before removing.
     */
    @Test
    public void addThenRemoveAnItemFollowsTheCart() {
        ShowitemActivity activity = open("HARAM", 3);
        View first = cell(activity, 0);
        first.findViewById(R.id.btn_pluscart).performClick();
        // Waits for the stored row and the badge together, since the write and the badge refresh
        // finish separately.
        TestBackend.waitFor(() -> cart(MOBILE, "H2001").size() == 1
                && text(cartView(activity), R.id.cart_badge).equals("1"));
        assertEquals("1", cart(MOBILE, "H2001").get(0).get("item_qty"));
        // Checked on the same view the click came from, not on a newly rendered cell.
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_minuscart).getVisibility());

        first.findViewById(R.id.btn_minuscart).performClick();
        // The minus tap opens a confirmation, and nothing is removed until its positive button is
        // clicked.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want Remove it?", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast marks the end of the removal, so the badge is read afterwards without another
        // wait.
        TestBackend.waitFor(() -> cart(MOBILE, "H2001").isEmpty() && ShadowToast.getLatestToast() != null);
        assertEquals(View.GONE, cartView(activity).findViewById(R.id.cart_badge).getVisibility());
        // The item's model now holds "0", while a fresh cell for an item never added shows empty
        // text, as the first test found.
        assertEquals("0", ((Object_showitem) grid(activity).getAdapter().getItem(0)).getQty());
    }

    @Test
    public void addThroughThePopupSendsQuantityAndRemarks() {
        // Replaces the setUp login, so this test follows the popup path for the third item.
        TestBackend.login("9000000001"); // chqty 3: the popup asks quantity, remarks and stamp
        ShowitemActivity activity = open("HARAM", 3);
        cell(activity, 2).findViewById(R.id.btn_pluscart).performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // The popup starts at 1; one plus makes 2, the quantity stored and then shown in the cell.
        assertEquals("1", ((TextView) popup.findViewById(R.id.txt_qty_pop)).getText().toString());
        popup.findViewById(R.id.btn_plus).performClick();
        ((EditText) popup.findViewById(R.id.txt_remarks)).setText("gift box");
        popup.findViewById(R.id.btn_apply).performClick();
        // Waits on the row for this user and H2003 only, so the agent's rows cannot satisfy it.
        TestBackend.waitFor(() -> cart("9000000001", "H2003").size() == 1);
        assertEquals("2", cart("9000000001", "H2003").get(0).get("item_qty"));
        assertEquals("gift box", cart("9000000001", "H2003").get(0).get("remarks"));
        // Polled with a freshly rendered cell, because the grid's model updates after the write.
        TestBackend.waitFor(() -> text(cell(activity, 2), R.id.txt_qty).equals("2"));
    }

    /**
     * The drawer's labels and spinner contents come from the loaded items, and its values are
     * checked before anything is chosen.
     */
    @Test
    public void filterDrawerSendsTheChosenValuesAndShowsTheResult() {
        ShowitemActivity activity = open("HARAM", 3);
        assertEquals(View.VISIBLE, ((LinearLayout) activity.findViewById(R.id.lslider1)).getVisibility());
        assertEquals("Gross Wt", text(activity.getWindow().getDecorView(), R.id.fil1));
        assertEquals("Cert No", text(activity.getWindow().getDecorView(), R.id.spt11));
        Spinner certno = spinner(activity, R.id.spinner11);
        Spinner hm = spinner(activity, R.id.spinner12);
        // Only positions from 1 are checked; hm has three entries in all.
        assertEquals("C-11", certno.getAdapter().getItem(1));
        assertEquals(3, hm.getAdapter().getCount());
        assertEquals("HM916", hm.getAdapter().getItem(1));

        // Fired straight through onOptionsItemSelected to open the filter drawer, without a
        // toolbar click.
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.action_filter));
        hm.setSelection(1);
        ((MultiSlider) activity.findViewById(R.id.range_slider1)).getThumb(1).setValue(300); // gross wt up to 30.0
        // Thumb value 300 appears as 30.0 in the upper gross-weight field, so the slider counts in
        // tenths.
        assertEquals("30.0", ((EditText) activity.findViewById(R.id.txt_gwt2)).getText().toString());
        activity.findViewById(R.id.submit).performClick();
        // HM916 together with a gross weight of at most 30.0 leaves one item, H2001 at 25.500.
        TestBackend.waitFor(() -> grid(activity).getCount() == 1);
        assertEquals("Tag No - H2001", text(cell(activity, 0), R.id.txt_tgno));
    }

    @Test
    public void submitWithNoItemsLoadedShowsNoRecord() {
        // A description with no items, so open waits for a count of 0.
        ShowitemActivity activity = open("NOSUCH", 0);
        // Clears earlier toasts, so the wait passes only on a toast raised by this submit.
        ShadowToast.reset();
        activity.findViewById(R.id.submit).performClick();
        TestBackend.waitFor(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, grid(activity).getCount());
    }

    @Test
    public void searchMatchesTagOrDesignNumberAndAFilterAfterItClosesShows() {
        ShowitemActivity activity = open("HARAM", 3);
        MenuItem item = menu(activity).findItem(R.id.action_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // Lower-case "hr-2" still finds one item, H2002, and "h200" then finds all three tags, so
        // the match ignores case. No wait is needed because the filtering runs synchronously.
        search.setQuery("hr-2", false);
        assertEquals(1, grid(activity).getCount());
        assertEquals("Tag No - H2002", text(cell(activity, 0), R.id.txt_tgno));
        search.setQuery("h200", false);
        assertEquals(3, grid(activity).getCount());
        // The search is closed first. HM916 alone then reloads two items, against one when it was
        // combined with the weight limit in the filter test.
        item.collapseActionView();
        spinner(activity, R.id.spinner12).setSelection(1); // HM916
        activity.findViewById(R.id.submit).performClick();
        TestBackend.waitFor(() -> grid(activity).getCount() == 2);
    }

    @Test
    public void shareSendsTheTickedImages() {
        // ShareConfig is opened first so the "full" choice is saved before the grid reads it.
        ShareConfig config = Robolectric.buildActivity(ShareConfig.class).setup().get();
        config.findViewById(R.id.full).performClick(); // pictures shared with the item's lines
        ShowitemActivity activity = open("HARAM", 3);
        for (int id = 1; id <= 4; id++) { // the picture store keeps the images the app saves for sharing
            // Robolectric hands back these streams when the app opens an output stream on image
            // ids 1 to 4, so the image writes succeed.
            shadowOf(activity.getContentResolver()).registerOutputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), new ByteArrayOutputStream());
        }
        ((CheckBox) cell(activity, 0).findViewById(R.id.btn_share)).setChecked(true);
        ((CheckBox) cell(activity, 1).findViewById(R.id.btn_share)).setChecked(true);
        // img_files fills asynchronously as boxes are ticked, so the count is polled.
        TestBackend.waitFor(() -> activity.img_files.size() == 2);
        Button share = activity.findViewById(R.id.btn_share);
        // The share button's label counts the ticked items.
        assertEquals("Share (2)", share.getText().toString());
        share.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        // The intent targets one fixed package instead of going through a chooser.
        assertEquals("com.whatsapp.w4b", sent.getPackage());
        List<Uri> images = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // One stream per ticked item, two here.
        assertEquals(2, images.size());
    }

    @Test
    public void thumbnailOpensTheItemDetail() {
        ShowitemActivity activity = open("HARAM", 3);
        // Tapping the thumbnail of the first cell, H2001, starts the detail screen.
        cell(activity, 0).findViewById(R.id.thumbnail).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemDetActivity.class.getName(), next.getComponent().getClassName());

        // The detail is built from the intent the grid sent, so it receives exactly those extras.
        ItemDetActivity detail = Robolectric.buildActivity(ItemDetActivity.class, next).setup().get();
        assertEquals("HARAM", detail.getSupportActionBar().getTitle().toString());
        String shown = text(detail.getWindow().getDecorView(), R.id.txt_detail);
        // The lines are joined with newlines in this order: tag, design, then gross weight.
        assertTrue(shown, shown.contains("Tag No - H2001\nDesign - HR-1\nGross Wt - 25.500"));
        // Guards against an absent field being printed as the text "null".
        assertFalse(shown.contains("null"));
        // One image view is added per image of this item, three here.
        assertEquals(3, ((LinearLayout) detail.findViewById(R.id.linear_images)).getChildCount());
    }

    @Test
    public void cartMenuOpensTheCart() {
        // JHUMKA has two items in the reset data.
        ShowitemActivity activity = open("JHUMKA", 2);
        cartView(activity).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartitemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("product", next.getStringExtra("activity"));
        // With activity "product" the cart is opened with rlid "0".
        assertEquals("0", next.getStringExtra("rlid"));
    }
}
