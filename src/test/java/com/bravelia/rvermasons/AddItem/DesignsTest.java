package com.bravelia.rvermasons.AddItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TagCalculator.ScanActivity;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Backend;

/** Designs/tags: add with photos, edit, browse, search, filter by image, open by scanning the tag. */
@RunWith(AppTestRunner.class)
public class DesignsTest {

    static {
        // Retrofit 2.9 answers on the main looper (as on a device) only when java.vm.name is "Dalvik".
        System.setProperty("java.vm.name", "Dalvik");
    }

    private Backend backend;

    @Before
    public void fresh() {
        backend = TestBackend.fresh();
        TestBackend.login("9000000001", "Admin");
    }

    static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Taps the photo, "Choose from Library", and answers the picker with an image file. */
    private static void pickPhoto(AddItemActivity screen, ImageView photo, String name) {
        photo.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://com.gallery.provider/photos/" + name);
        shadowOf(screen.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return "/sdcard/DCIM/" + name + ".jpg";
            }
        });
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void addsADesignWithTwoPhotos() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.gallery";
        gallery.activityInfo.name = "com.gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);

        Intent start = new Intent(app, AddItemActivity.class).putExtra("activity", "add").putExtra("min_stock", "0")
                .putExtra("act", "Category").putExtra("idesc", "");
        AddItemActivity screen = Robolectric.buildActivity(AddItemActivity.class, start).setup().get();
        TestBackend.waitFor(() -> screen.arrayAdapter_hname.getCount() == 3);

        screen.txt_itemname.performClick();
        androidx.appcompat.app.AlertDialog names = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        names.getListView().performItemClick(null, 0, 0);
        assertEquals("KADA", screen.txt_itemname.getText().toString());
        assertEquals("KD101", screen.txttgno.getText().toString());
        assertFalse(screen.txttgno.isEnabled());

        screen.txt_gwt.setText("21.5");
        screen.txt_mrp.setText("1000");
        screen.txt_gst.setText("3");
        pickPhoto(screen, screen.findViewById(R.id.img_photo), "front");
        pickPhoto(screen, screen.findViewById(R.id.img_photo2), "back");
        screen.btn_upload.performClick();
        TestBackend.waitFor(() -> dialogText().equals("Design saved"));

        Map<String, String> tag = backend.store.find("tags", "tgno", "KD101");
        assertEquals("1030.0", tag.get("salemrp"));
        assertEquals("image1", tag.get("image"));
        assertTrue(tag.get("imgurl").endsWith("/img/KD101.jpg"));
        assertTrue(tag.get("imgurl2").endsWith("/img/KD101A.jpg"));
        assertEquals("KD102", backend.store.find("itemnames", "idesc", "KADA").get("tagno"));

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Category", list.getStringExtra("activity"));
    }

    @Test
    public void editsADesign() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddItemActivity.class)
                .putExtra("activity", "list").putExtra("tgno", "AN201").putExtra("idesc", "ANKLET")
                .putExtra("gwt", "48.000").putExtra("wt", "47.500").putExtra("remarks", "ghungroo")
                .putExtra("othrem", "pair").putExtra("min_stock", "1").putExtra("act", "Main");
        AddItemActivity screen = Robolectric.buildActivity(AddItemActivity.class, start).setup().get();
        assertEquals("ANKLET", screen.txt_itemname.getText().toString());
        assertFalse(screen.txttgno.isEnabled());
        assertTrue(screen.active.isChecked());

        screen.txt_remark.setText("ghungroo, oxidised");
        screen.btn_upload.performClick();
        TestBackend.waitFor(() -> dialogText().equals("Design updated"));
        assertEquals("ghungroo, oxidised", backend.store.find("tags", "tgno", "AN201").get("remarks"));
    }

    @Test
    public void aTagNumberTakenIsRefused() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddItemActivity.class)
                .putExtra("min_stock", "0").putExtra("idesc", "Add Design");
        AddItemActivity screen = Robolectric.buildActivity(AddItemActivity.class, start).setup().get();
        screen.txt_itemname.setText("ANKLET");
        screen.txttgno.setText("KD100");
        screen.btn_upload.performClick();
        TestBackend.waitFor(() -> dialogText().equals("Tag No. KD100 already exists"));
    }

    private static ActivityController<ItemListActivity> list(String activity, String idesc) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ItemListActivity.class)
                .putExtra("activity", activity).putExtra("idesc", idesc);
        ActivityController<ItemListActivity> controller = Robolectric.buildActivity(ItemListActivity.class, start).setup();
        TestBackend.waitFor(() -> controller.get().reAdapter != null);
        return controller;
    }

    /** The list laid out tall enough to hold its rows. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static int rows(ItemListActivity screen) {
        RecyclerView recycle = screen.findViewById(R.id.recycle);
        return recycle.getAdapter().getItemCount();
    }

    @Test
    public void browsesTheDesignsOfAnItemName() {
        ItemListActivity screen = list("Category", "KADA").get();
        assertEquals(2, rows(screen));
        assertEquals(backend.store.table("tags").size(), list("Main", "").get().myList.size());
    }

    @Test
    public void searchesTheDesigns() {
        ItemListActivity screen = list("Main", "").get();
        SearchView search = (SearchView) shadowOf(screen).getOptionsMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("heavy", false);
        assertEquals(1, rows(screen));
        assertEquals("KD099", ((TextView) laidOut(screen.findViewById(R.id.recycle))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.groupname)).getText().toString());
    }

    @Test
    public void filtersByImage() {
        ItemListActivity screen = list("Main", "").get();
        screen.findViewById(R.id.btn_noimage).performClick();
        assertEquals(1, rows(screen));
        screen.findViewById(R.id.btn_image).performClick();
        assertEquals(2, rows(screen));
        screen.findViewById(R.id.btn_all).performClick();
        TestBackend.waitFor(() -> rows(screen) == backend.store.table("tags").size());
    }

    @Test
    public void scansATagAndOpensIt() {
        ActivityController<ItemListActivity> controller = list("Main", "");
        controller.get().findViewById(R.id.right_scanner).performClick();
        Intent scan = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("Item List", scan.getStringExtra("activity"));
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("AN201");
        form.getChildAt(1).performClick();

        controller.pause().resume();
        TestBackend.waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent edit = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AddItemActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("AN201", edit.getStringExtra("tgno"));
        assertEquals("list", edit.getStringExtra("activity"));
        assertEquals("Item List", ItemListActivity.tvresult.getText().toString());
    }
}
