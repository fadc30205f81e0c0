/*
 * Robolectric tests of the product gallery and product group screens. setUp resets the backend,
 * adds two cart lines for the test user (one with rlid "0", one with a re-order id), then logs
 * that user in. The open helper keeps the activity controller in a static field so a test can
 * pause and resume the same activity, lets the main looper run briefly, then waits for the grid to
 * hold the expected number of tiles. The tile helper builds a tile view straight from the adapter,
 * so tests need not depend on the grid's layout.
 */
package com.bravelia.rvermasons.ProductGalleryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bravelia.rvermasons.Rows.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.CartItemActivity.CartitemActivity;
import com.bravelia.rvermasons.Item_Activity.ShowitemActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Store;

import java.time.Duration;
import java.util.Map;

/** Product gallery and product groups against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class ProductGalleryTest {

    /**
     * The same number is used for the seeded cart lines and the login, so the lines belong to the
     * logged-in user.
     */
    static final String MOBILE = "9000000007";

    @Before
    public void setUp() {
        Store store = TestBackend.fresh().store;
        // The rlid "0" line is the only one meant to count toward the cart badge.
        store.insert("cart", "cart_id", Map.of("mobile", MOBILE, "tgno", "J3001", "item_qty", "1", "rlid", "0"));
        // A re-order line of the same user is not in My Cart, so not in the badge.
        store.insert("cart", "cart_id", Map.of("mobile", MOBILE, "tgno", "J3002",
                "item_qty", "1", "rlid", "R1"));
        TestBackend.login(MOBILE);
    }

    static Intent starter(String activity) {
        return new Intent(RuntimeEnvironment.getApplication(), ProductGalleryActivity.class)
                .putExtra("idesc", "Product Gallery").putExtra("tsnolist", "").putExtra("activity", activity);
    }

    /**
     * Static and overwritten by each open call, so it always refers to the last gallery built.
     */
    static ActivityController<ProductGalleryActivity> controller;

    static ProductGalleryActivity open(Intent intent, int tiles) {
        controller = Robolectric.buildActivity(ProductGalleryActivity.class, intent).setup();
        ProductGalleryActivity activity = controller.get();
        // Runs main-thread work posted during setup for 100 ms of looper time before the grid is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView grid = activity.findViewById(R.id.list);
        TestBackend.waitFor(() -> grid.getAdapter().getCount() == tiles);
        return activity;
    }

    static View tile(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.list);
        // Passing null as convertView asks the adapter for a new tile view rather than a recycled
        // one.
        return grid.getAdapter().getView(position, null, grid);
    }

    static Menu menu(android.app.Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void galleryShowsProductTilesAndCartBadge() {
        ProductGalleryActivity activity = open(starter("Main"), 6);
        View first = tile(activity, 0);
        // The label is the product name followed by its count in parentheses.
        assertEquals("HARAM (3)", text(first, R.id.mrptext));
        assertEquals("WT : 76.250 PRICE : 161000", text(first, R.id.txt_wt));
        View cart = menu(activity).findItem(R.id.action_cart).getActionView();
        controller.pause().resume(); // back on the gallery, now that its menu is up: the counter is asked again
        // Two lines are stored for this user, yet the badge must read 1.
        TestBackend.waitFor(() -> text(cart, R.id.cart_badge).equals("1"));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_badge).getVisibility());
    }

    @Test
    public void searchFiltersTheLoadedProducts() {
        ProductGalleryActivity activity = open(starter("Main"), 6);
        SearchView search = (SearchView) menu(activity).findItem(R.id.action_search).getActionView();
        // Passing false means the query is not submitted. The count is read at once with no wait,
        // so the filter acts on products already loaded.
        search.setQuery("ring", false);
        GridView grid = activity.findViewById(R.id.list);
        assertEquals(2, grid.getAdapter().getCount());
        // "ring" matches both RING and EARRING, so the search matches part of a name, not only a
        // whole word.
        assertTrue(text(tile(activity, 0), R.id.mrptext).startsWith("RING ("));
        assertTrue(text(tile(activity, 1), R.id.mrptext).startsWith("EARRING ("));
    }

    @Test
    public void groupButtonOpensTheGroupList() {
        ProductGalleryActivity activity = open(starter("Main"), 6);
        View group = activity.findViewById(R.id.toolbar_right);
        assertEquals(View.VISIBLE, group.getVisibility());
        group.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductGroup.class.getName(), next.getComponent().getClassName());
        // The group screen is told that it was opened from the gallery.
        assertEquals("gallery", next.getStringExtra("activity"));
    }

    @Test
    public void pickedGroupNarrowsTheGalleryFromTheHomeTile() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProductGroup.class).putExtra("activity", "Home");
        ProductGroup groups = Robolectric.buildActivity(ProductGroup.class, start).setup().get();
        RecyclerView list = groups.findViewById(R.id.recycle);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The holder is created and bound by hand at position 1 instead of being read from the
        // laid-out list.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals("DIAMOND", text(holder.itemView, R.id.mrptext));
        holder.itemView.findViewById(R.id.ll).performClick();
        Intent next = shadowOf(groups).getNextStartedActivity();
        assertEquals("DIAMOND", next.getStringExtra("igroup"));

        // The group's intent opens a gallery limited to that group's two products.
        ProductGalleryActivity gallery = open(next, 2);
        assertEquals("DIAMOND", text(gallery.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("JHUMKA (2)", text(tile(gallery, 0), R.id.mrptext));
        assertTrue(text(tile(gallery, 1), R.id.mrptext).startsWith("EARRING ("));
    }

    @Test
    public void tileOpensTheItemsOfItsProduct() {
        // With "CDemand", the tsnolist extra limits the gallery to two products, and the item
        // screen receives it unchanged.
        ProductGalleryActivity activity = open(starter("CDemand").putExtra("tsnolist", "71,74"), 2);
        tile(activity, 1).findViewById(R.id.ll).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowitemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("JHUMKA", next.getStringExtra("idesc"));
        assertEquals("product", next.getStringExtra("activity"));
        assertEquals("71,74", next.getStringExtra("tsnolist"));
    }

    @Test
    public void cartMenuOpensTheCart() {
        ProductGalleryActivity activity = open(starter("Main"), 6);
        menu(activity).findItem(R.id.action_cart).getActionView().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartitemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("product", next.getStringExtra("activity"));
        // rlid "0" selects the same cart the badge counts.
        assertEquals("0", next.getStringExtra("rlid"));
    }
}
