/*
 * Robolectric tests of AddDemandActivity. The customer dialog, opened from the mobile field, finds
 * a customer by mobile or by name, or creates one. The form takes an item, weight, pieces and a
 * camera photo, and the saved row is then read back from the backend store. Every test logs in as
 * the same user, whose demand setting decides which form sections show. Camera and storage
 * permissions are granted first, so the photo flow is not held up by a permission request.
 */
package com.bravelia.rvermasons.AddDemandActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.bravelia.rvermasons.AddItem.Screens;
import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.MMIPanel.MMIHomeActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Backend;

/** The customer demand form: pick or create the customer, fill the demand with a photo, save it. */
@RunWith(AppTestRunner.class)
public class AddDemandTest {

    private Backend backend;

    @Before
    public void fresh() {
        backend = TestBackend.fresh();
        TestBackend.login("9000000001"); // his demand setting "11": check and rate sections
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Returns once the item spinner has an adapter, which every later step needs.
     */
    private static AddDemandActivity open() {
        AddDemandActivity screen = Robolectric.buildActivity(AddDemandActivity.class).setup().get();
        TestBackend.waitFor(() -> screen.spinner.getAdapter() != null);
        return screen;
    }

    /**
     * Clicking the mobile field opens the customer dialog, which is then the latest dialog.
     */
    private static Dialog customerDialog(AddDemandActivity screen) {
        screen.txt_mobile.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addsADemandWithAPhotoForAPickedCustomer() {
        AddDemandActivity screen = open();
        assertEquals(3, screen.spinner.getAdapter().getCount());
        ((EditText) customerDialog(screen).findViewById(R.id.txt_cpmobile)).setText("9822200001");
        // Typing a known mobile number alone is enough to fill the customer's name on the screen
        // after the lookup.
        TestBackend.waitFor(() -> screen.txt_name.getText().toString().equals("Meena Shah"));
        assertEquals("9822200001", screen.txt_mobile.getText().toString());
        // The dialog is closed by hand, since the lookup has already copied the customer across.
        ShadowDialog.getLatestDialog().dismiss();

        screen.spinner.setSelection(1);
        screen.item_wt.setText("12.5");
        screen.item_pcs.setText("2");
        screen.img_photo.performClick();
        // Choice 0 in the photo dialog starts the camera for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The camera result is faked as a 40 by 30 bitmap in the "data" extra, where a thumbnail
        // capture returns its image.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        screen.btn_save.performClick();
        TestBackend.waitFor(() -> Screens.message().equals("Demand saved"));

        Map<String, String> demand = backend.store.table("customerdemands").get(0);
        assertEquals("ANKLET", demand.get("itemname"));
        // 801 is the picked customer's id, and the photo is stored as a .jpg path.
        assertEquals("801", demand.get("cpid"));
        assertTrue(demand.get("imgurl").endsWith(".jpg"));
        Screens.ok();
        // After OK the app goes to MMIHomeActivity with an empty activity extra and this screen
        // finishes.
        assertEquals("", Screens.started(screen, MMIHomeActivity.class).getStringExtra("activity"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void findsACustomerByName() {
        AddDemandActivity screen = open();
        Dialog party = customerDialog(screen);
        ((EditText) party.findViewById(R.id.txt_cpname)).setText("meena");
        party.findViewById(R.id.btn_search).performClick();
        // Search results open in a new androidx AlertDialog, so the test waits for the latest
        // dialog to change.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != party);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Picking the first result fills the mobile field in the customer dialog, and from there
        // the screen.
        assertEquals("9822200001", ((EditText) party.findViewById(R.id.txt_cpmobile)).getText().toString());
        TestBackend.waitFor(() -> screen.txt_name.getText().toString().equals("Meena Shah"));
    }

    @Test
    public void createsACustomer() {
        AddDemandActivity screen = open();
        Dialog party = customerDialog(screen);
        ((EditText) party.findViewById(R.id.txt_cpmobile)).setText("9876543210");
        // Saving with a mobile but no name keeps the dialog open and puts the asserted error on
        // the name field.
        party.findViewById(R.id.btn_save).performClick();
        assertTrue(party.isShowing());
        assertEquals("please enter mobile number", ((EditText) party.findViewById(R.id.txt_cpname)).getError().toString());

        ((EditText) party.findViewById(R.id.txt_cpname)).setText("Nisha Rao");
        int[] details = {R.id.txt_cpadd1, R.id.txt_cpadd2, R.id.txt_cpadd3, R.id.txt_cpcity, R.id.txt_cpemail,
                R.id.txt_cpdob, R.id.txt_cpasary}; // cus_details 1: the full details are asked
        String[] values = {"9 Hill Road", "Bandra", "West", "Mumbai", "nisha@example.com", "02-02-1992", "06-06-2016"};
        for (int i = 0; i < details.length; i++) {
            ((TextView) party.findViewById(details[i])).setText(values[i]);
        }
        // Once every field is filled, the new customer is saved and shown on the screen.
        party.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(() -> screen.txt_name.getText().toString().equals("Nisha Rao"));
        assertEquals("9876543210", screen.txt_mobile.getText().toString());
    }

    @Test
    public void theCustomerDialogListsEachLocationAndCityOnce() {
        AddDemandActivity screen = open();
        // The dialog is opened twice to catch lists that gain duplicates when it is reopened.
        for (int opened = 0; opened < 2; opened++) {
            Dialog party = customerDialog(screen);
            AutoCompleteTextView location = party.findViewById(R.id.txt_location);
            AutoCompleteTextView city = party.findViewById(R.id.txt_cpcity);
            TestBackend.waitFor(() -> location.getAdapter() != null && city.getAdapter() != null);
            TestBackend.settle();
            // Two locations and two cities on both openings mean that reopening added no
            // duplicates.
            assertEquals(2, location.getAdapter().getCount());
            assertEquals(2, city.getAdapter().getCount());
            party.dismiss();
        }
    }

    @Test
    public void theDemandSettingShowsTheCheckAndRateSections() {
        AddDemandActivity screen = open();
        // Both sections are shown because of the logged-in user's demand setting.
        assertEquals(View.VISIBLE, screen.linear_check.getVisibility());
        assertEquals(View.VISIBLE, screen.linear_rate.getVisibility());
    }
}
