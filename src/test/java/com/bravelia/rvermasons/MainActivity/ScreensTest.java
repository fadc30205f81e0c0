/*
 * Opens individual screens directly, with the intents their starters would pass, against a fresh
 * backend. Each test checks what the screen loads, validates and saves. Results are read back
 * either from alerts, through messageDialog, or from toasts and backend rows. Screens show a
 * progress dialog while loading, so messageDialog skips past it to the result message.
 */
package com.bravelia.rvermasons.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravelia.rvermasons.AboutusActivity.AboutusActivity;
import com.bravelia.rvermasons.Activity.BadlaFeeding;
import com.bravelia.rvermasons.Activity.MetalRate;
import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.ContactusActivity.AddContactus;
import com.bravelia.rvermasons.Kitty.Kitty_ledger;
import com.bravelia.rvermasons.ProfileActivity.ProfileActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.RegisterActivity.RegisterActivity;
import com.bravelia.rvermasons.TestBackend;
import com.bravelia.rvermasons.WebActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The screens the routing tables open in this area: badla entry, membership, profile, rates, web page, plain. */
@RunWith(AppTestRunner.class)
public class ScreensTest {

    Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.fresh();
    }

    /**
     * Sets the text of the EditText with the given id.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Polls until the latest alert exists and is not a ProgressDialog, then returns it as the
     * result message dialog.
     */
    static AlertDialog messageDialog() {
        TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void badlaFeeding_loadsAndSavesTheBadla() {
        BadlaFeeding a = Robolectric.buildActivity(BadlaFeeding.class).setup().get();
        EditText gold = a.findViewById(R.id.edt_gbadla);
        // The stored gold badla of 350 loads asynchronously into the field.
        TestBackend.waitFor(() -> gold.getText().toString().equals("350"));
        gold.setText("400");
        a.findViewById(R.id.btn_save).performClick();
        assertEquals("Badla saved", shadowOf(messageDialog()).getMessage().toString());
        // The first badla row now holds the new value of 400.
        assertEquals("400", backend.store.table("badla").get(0).get("gbadla"));
    }

    @Test
    public void requestMembership_addsTheMember_twiceIsRefused() {
        // An empty mobile extra opens the form for a new membership request.
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("idesc", "Request Membership").putExtra("mobile", "")).setup().get();
        a.findViewById(R.id.btn_submit).performClick();
        // Submitting with no name sets an error on the name field.
        assertEquals("Please enter name", ((EditText) a.findViewById(R.id.edt_name)).getError().toString());
        type(a, R.id.edt_name, "Geeta Sharma");
        type(a, R.id.edt_mobile, "9111111111");
        type(a, R.id.edt_address, "C-Scheme, Jaipur");
        a.findViewById(R.id.btn_submit).performClick();
        // On success the screen finishes and shows a toast.
        TestBackend.waitFor(a::isFinishing);
        assertEquals("Your membership request is received", ShadowToast.getTextOfLatestToast());
        Map<String, String> member = backend.store.find("users", "mobile", "9111111111");
        assertEquals("Geeta Sharma", member.get("username"));

        // A second request for the now-registered mobile must be refused with an alert.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("idesc", "Request Membership").putExtra("mobile", "9111111111")).setup().get();
        type(again, R.id.edt_name, "Geeta");
        again.findViewById(R.id.btn_submit).performClick();
        assertEquals("Mobile no is already registered", shadowOf(messageDialog()).getMessage().toString());
    }

    @Test
    public void profile_loadsAndSavesTheMembersDetails() {
        // Logs in first so the profile screen has a user to load.
        TestBackend.login("9000000001");
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("idesc", "Update Profile")).setup().get();
        EditText name = a.findViewById(R.id.edt_name);
        // The stored profile fills the fields asynchronously.
        TestBackend.waitFor(() -> name.getText().toString().equals("Ramesh Kumar"));
        assertEquals("Sita", ((EditText) a.findViewById(R.id.edt_spouse)).getText().toString());
        type(a, R.id.edt_address, "Tonk Road, Jaipur");
        a.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(a::isFinishing);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        Map<String, String> user = backend.store.find("users", "mobile", "9000000001");
        // The edited address is written to the user's row.
        assertEquals("Tonk Road, Jaipur", user.get("address"));
    }

    @Test
    public void metalRate_listsTheFeedsRates() {
        MetalRate a = Robolectric.buildActivity(MetalRate.class).setup().get();
        LinearLayout rates = a.findViewById(R.id.linear_rates);
        // One child view per rate row, five in all.
        TestBackend.waitFor(() -> rates.getChildCount() == 5);
        assertTrue(((TextView) rates.getChildAt(0)).getText().toString().startsWith("GLD   Bid 61450   Ask 61500"));
    }

    @Test
    public void webPage_andPlainScreen_showWhatTheirStarterPasses() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent()
                .putExtra("clickurl", backend.base() + "/web/coupan.html").putExtra("activity", "Coupan")).setup().get();
        assertEquals("Coupan", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        // The shadow WebView records the last URL it loaded, which must be the passed clickurl.
        assertEquals(backend.base() + "/web/coupan.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class,
                new Intent().putExtra("idesc", "About us")).setup().get();
        assertEquals("About us", ((TextView) about.findViewById(R.id.toolbar_title)).getText().toString());
        // started with no extras, as the dashboard starts them: titled by their own names
        Kitty_ledger kitty = Robolectric.buildActivity(Kitty_ledger.class).setup().get();
        // Kitty_ledger, started with no extras, is titled "Kitty".
        assertEquals("Kitty", ((TextView) kitty.findViewById(R.id.toolbar_title)).getText().toString());
        AddContactus contact = Robolectric.buildActivity(AddContactus.class).setup().get();
        assertEquals("Add Contact us", ((TextView) contact.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
