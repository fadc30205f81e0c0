/*
 * Drives the design (tag) screens under Robolectric against a fresh test backend, checking both
 * what the screens show and the rows the backend's store ends up holding. Each test resets the
 * backend and logs in through fresh(), so no saved tag or counter carries over between tests. The
 * add form is built through form() and the design list through list(), which waits for its adapter
 * because rows arrive asynchronously. Dialog texts and started screens are read through the
 * Screens helpers, and every asynchronous outcome is awaited with TestBackend.waitFor rather than
 * asserted at once.
 */
package com.bravelia.rvermasons.AddItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.TagCalculator.ScanActivity;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Backend;
import device.camera.ScannerView;

/** Designs/tags: add with photos, edit, browse, search, filter by image, open by scanning the tag. */
@RunWith(AppTestRunner.class)
public class DesignsTest {

    /**
     * The Robolectric application, used to build intents, grant permissions and register the fake
     * camera activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced before every test; assertions read its store tables directly instead of going
     * through the screens.
     */
    private Backend backend;

    @Before
    public void fresh() {
        // Fresh data comes first and the login second, with the same number AdminTesting uses as
        // ADMIN, so every test starts from the same data and user.
        backend = TestBackend.fresh();
        TestBackend.login("9000000005");
    }

    private AddItemActivity form(Intent start) {
        // setClass overrides any component on the given intent, so callers pass only extras;
        // setup() runs the create, start and resume steps, so the form's views exist on return.
        return Robolectric.buildActivity(AddItemActivity.class, start.setClass(app, AddItemActivity.class)).setup().get();
    }

    /** Taps the photo, "Take Photo", and answers the camera (it wrote the picture to the file it was given). */
    private static void takePhoto(AddItemActivity screen, int photo) {
        // Opens the photo chooser; item 0 of the dialog it shows is the take-photo choice.
        screen.findViewById(photo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The camera intent must carry an EXTRA_OUTPUT URI from the app's file provider, which the
        // prefix check confirms.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().startsWith("content://com.bravelia.rvermasons.fileprovider/"));
        // Success is reported with no data intent, as a camera does when it wrote to EXTRA_OUTPUT,
        // so the form has to find the picture at the URI it handed out.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void addsADesignWithTwoPhotos() {
        // Granting camera and storage permissions up front keeps a permission request from
        // interrupting the photo flow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers a fake activity for ACTION_IMAGE_CAPTURE so that intent resolves under
        // Robolectric, where no camera app is installed.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.camera";
        camera.activityInfo.name = "com.camera.Take";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Add mode; the act value, Category, comes back as the activity extra of the list screen
        // opened after the final OK.
        AddItemActivity screen = form(new Intent().putExtra("activity", "add").putExtra("min_stock", "0")
                .putExtra("act", "Category").putExtra("idesc", ""));
        // The three item names load asynchronously into the picker's adapter, so the test waits
        // for them before tapping.
        TestBackend.waitFor(() -> screen.arrayAdapter_hname.getCount() == 3);

        // Picking name 0, which the saved tag below shows is KADA, fills the next tag number KD101
        // and locks the tag field.
        screen.txt_itemname.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("KD101", screen.txttgno.getText().toString());
        assertFalse(screen.txttgno.isEnabled());
        for (int field : new int[]{R.id.text_gwt, R.id.text_nwt, R.id.text_dwt, R.id.text_sstwt, R.id.text_mrp,
                R.id.text_gst, R.id.text_remark}) { // the settings show every add-design field ("Y")
            assertEquals(View.VISIBLE, screen.findViewById(field).getVisibility());
        }
        // MRP 1000 with GST 3 is saved as salemrp 1030.0, that is 1000 plus 3 percent.
        screen.txt_mrp.setText("1000");
        screen.txt_gst.setText("3");
        takePhoto(screen, R.id.img_photo);
        takePhoto(screen, R.id.img_photo2);
        screen.btn_upload.performClick();
        // Waiting for the second image's message means both uploads and the tag row are done
        // before the store is read.
        TestBackend.waitFor(() -> Screens.message().equals("Image 2 uploaded"));

        // The first photo is stored as KD101.jpg and the second with an A suffix, and the item
        // name's next tag number moves on to KD102.
        Map<String, String> tag = backend.store.find("tags", "tgno", "KD101");
        assertEquals("KADA", tag.get("idesc"));
        assertEquals("1030.0", tag.get("salemrp"));
        assertTrue(tag.get("imgurl").endsWith("/img/KD101.jpg"));
        assertTrue(tag.get("imgurl2").endsWith("/img/KD101A.jpg"));
        assertEquals("KD102", backend.store.find("itemnames", "idesc", "KADA").get("tagno"));
        Screens.ok();
        assertEquals("Category", Screens.started(screen, ItemListActivity.class).getStringExtra("activity"));
    }

    @Test
    public void editsADesign() {
        // List mode with an existing tag number opens the form for editing, and the name shown is
        // the one passed in idesc.
        AddItemActivity screen = form(new Intent().putExtra("activity", "list").putExtra("tgno", "AN201")
                .putExtra("idesc", "ANKLET").putExtra("remarks", "ghungroo").putExtra("min_stock", "1"));
        assertEquals("ANKLET", screen.txt_itemname.getText().toString());
        assertFalse(screen.txttgno.isEnabled());
        assertTrue(screen.active.isChecked());
        screen.txt_remark.setText("oxidised");
        screen.txt_gst.setText("3"); // GST without an MRP
        // The update has to go through with GST set but no MRP, ending in the Design updated
        // message.
        screen.btn_upload.performClick();
        TestBackend.waitFor(() -> Screens.message().equals("Design updated"));
        assertEquals("oxidised", backend.store.find("tags", "tgno", "AN201").get("remarks"));
    }

    @Test
    public void aTagNumberTakenIsRefused() {
        // KD100 is already among the store's tags, so saving shows a refusal that names it instead
        // of saving.
        AddItemActivity screen = form(new Intent().putExtra("min_stock", "0").putExtra("idesc", "Add Design"));
        screen.txt_itemname.setText("ANKLET");
        screen.txttgno.setText("KD100");
        screen.btn_upload.performClick();
        TestBackend.waitFor(() -> Screens.message().equals("Tag No. KD100 already exists"));
    }

    /**
     * Builds the design list for a mode and item name and waits until reAdapter is set, which
     * starts null; the controller is returned so callers can pause and resume the screen.
     */
    private ActivityController<ItemListActivity> list(String activity, String idesc) {
        Intent start = new Intent(app, ItemListActivity.class).putExtra("activity", activity).putExtra("idesc", idesc);
        ActivityController<ItemListActivity> controller = Robolectric.buildActivity(ItemListActivity.class, start).setup();
        TestBackend.waitFor(() -> controller.get().reAdapter != null);
        return controller;
    }

    @Test
    public void browsesSearchesAndFiltersDesigns() {
        // Category mode for KADA shows its two designs, while Main mode with an empty name shows
        // every tag in the store.
        assertEquals(2, list("Category", "KADA").get().reAdapter.getItemCount());
        ItemListActivity screen = list("Main", "").get();
        assertEquals(backend.store.table("tags").size(), screen.reAdapter.getItemCount());

        SearchView search = (SearchView) shadowOf(screen).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // setQuery without submitting filters as typed; heavy leaves a single row, KD099.
        search.setQuery("heavy", false);
        assertEquals("KD099", ((TextView) Rows.row(screen, R.id.recycle, 0).findViewById(R.id.groupname)).getText());
        assertEquals(1, screen.reAdapter.getItemCount());

        // No-image leaves one design and with-image two, both at once; All is awaited because its
        // full count returns asynchronously.
        screen.findViewById(R.id.btn_noimage).performClick();
        assertEquals(1, screen.reAdapter.getItemCount());
        screen.findViewById(R.id.btn_image).performClick();
        assertEquals(2, screen.reAdapter.getItemCount());
        screen.findViewById(R.id.btn_all).performClick();
        TestBackend.waitFor(() -> screen.reAdapter.getItemCount() == backend.store.table("tags").size());
    }

    @Test
    public void scansATagAndOpensIt() {
        ActivityController<ItemListActivity> controller = list("Main", "");
        // The scanner button starts ScanActivity with activity Item List, naming the screen the
        // scan result is meant for.
        controller.get().findViewById(R.id.right_scanner).performClick();
        Intent scan = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("Item List", scan.getStringExtra("activity"));
        // The ScannerView is the first child of the content view; scan() hands it a tag number as
        // if the camera had read it.
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        ((ScannerView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).scan("AN201");

        // Pausing and resuming the list makes it act on the scanned value, and it then opens the
        // form for that tag in list mode.
        controller.pause().resume();
        TestBackend.waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent edit = Screens.started(controller.get(), AddItemActivity.class);
        assertEquals("AN201", edit.getStringExtra("tgno"));
        assertEquals("list", edit.getStringExtra("activity"));
        // tvresult is static on ItemListActivity, so the text is read from the class rather than
        // from the controller's instance.
        assertEquals("Item List", ItemListActivity.tvresult.getText().toString());
    }
}
