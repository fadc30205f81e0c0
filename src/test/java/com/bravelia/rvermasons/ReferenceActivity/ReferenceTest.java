/*
 * Drives ReferenceActivity and ReferenceCrm in Robolectric against the test backend, whose data is
 * reset before each test. A test logs in through the app where it needs a user, fills EditTexts
 * and clicks buttons, and then runs the main looper with TestBackend.waitFor until the server's
 * answer has landed. It then checks what the app did: toasts, alert dialogs, button states and the
 * next started activity. It also checks the rows written to the backend's "references" table. The
 * network test swaps the static Retrofit client in APIClient and puts it back before it returns.
 */
package com.bravelia.rvermasons.ReferenceActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.MainActivity.MainActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import backend.Backend;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** A single reference, and the reference CRM form with its existing-client check. */
@RunWith(AppTestRunner.class)
public class ReferenceTest {

    /**
     * Handle to the backend for this test, used to read the "references" rows the app wrote.
     */
    private Backend backend;

    @Before
    public void fresh() {
        // Must run before any login, because TestBackend.login reads the user's password from
        // backend.store.
        backend = TestBackend.fresh();
    }

    /**
     * setText fires the field's TextWatchers as typing would, which is how the CRM form's
     * existing-client check gets started.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Gives "" rather than null when no dialog has been shown or it has no message, so waitFor
     * conditions can call equals or startsWith on it directly.
     */
    private static String lastAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence message = dialog == null ? null : shadowOf(dialog).getMessage();
        return message == null ? "" : message.toString();
    }

    /**
     * The stored reference row whose "mobile" matches, or null if there is none (submit and CRM
     * tests both rely on the null).
     */
    private static Map<String, String> reference(Backend backend, String mobile) {
        return backend.store.find("references", "mobile", mobile);
    }

    @Test
    public void submitAReference() {
        // Logging in stores this mobile in the app, and the saved reference records it as
        // "byuser".
        TestBackend.login("9000000001");
        ReferenceActivity screen = Robolectric.buildActivity(ReferenceActivity.class).setup().get();
        type(screen, R.id.input_name, "Kamal");
        type(screen, R.id.input_mobile, "98111");
        // The first click uses a 5-digit mobile, so the form sets an error on the field instead of
        // sending anything.
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals("Please Enter 10 Digit Mobile Number", ((EditText) screen.findViewById(R.id.input_mobile)).getError());
        type(screen, R.id.input_mobile, "9811100077");
        screen.findViewById(R.id.btn_register).performClick();
        // The screen finishes only after the server has accepted the reference, so this also waits
        // for the reply.
        TestBackend.waitFor(screen::isFinishing);
        assertEquals("Thank you for the reference", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("9000000001", reference(backend, "9811100077").get("byuser"));
    }

    /**
     * No login happens here, so the app holds no mobile of its own; the server's "already
     * referred" toast shows the request was still sent.
     */
    @Test
    public void aReferenceWithNoStoredMobileStillReachesTheServer() {
        ReferenceActivity screen = Robolectric.buildActivity(ReferenceActivity.class).setup().get();
        type(screen, R.id.input_name, "Kamal");
        type(screen, R.id.input_mobile, "9811100009");
        screen.findViewById(R.id.btn_register).performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mobile 9811100009 is already referred", ShadowToast.getTextOfLatestToast());
        // A refused reference keeps the form open for correction.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void crmBlocksAnExistingClient_aRefusedSaveStoresNoneThenEachOnce() {
        TestBackend.login("9000000004");
        ReferenceCrm screen = Robolectric.buildActivity(ReferenceCrm.class).setup().get();
        // A full 10-digit mobile that belongs to an existing user makes the form query the server;
        // the reply raises an alert and disables Save.
        type(screen, R.id.txt_refmobile, "9000000002");
        TestBackend.waitFor(() -> lastAlert().equals("This person is already our client"));
        assertFalse(screen.findViewById(R.id.btn_save).isEnabled());
        // With 9 digits no check is pending, and Save is enabled again at once, without waiting
        // for the server.
        type(screen, R.id.txt_refmobile, "900000000");
        assertTrue(screen.findViewById(R.id.btn_save).isEnabled());
        type(screen, R.id.txt_refmobile, "9000000002");
        TestBackend.waitFor(() -> !screen.findViewById(R.id.btn_save).isEnabled());
        // Clearing the field in a single setText must also re-enable Save, not only deleting one
        // digit at a time.
        type(screen, R.id.txt_refmobile, ""); // cleared in one step
        assertTrue(screen.findViewById(R.id.btn_save).isEnabled());
        type(screen, R.id.txt_refname, "Gopal");
        type(screen, R.id.txt_refmobile, "9822200001");
        type(screen, R.id.txt_refname2, "Hari");
        type(screen, R.id.txt_refmobile2, "9822200002");
        type(screen, R.id.txt_refname3, "Jai");
        // The third mobile has 9 digits, so the whole save is refused with an alert naming
        // Reference 3.
        type(screen, R.id.txt_refmobile3, "982220000");
        screen.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(() -> lastAlert().startsWith("Reference 3:"));
        // Nothing is stored for the valid first reference either: a refused save writes no rows.
        assertNull(reference(backend, "9822200001"));
        type(screen, R.id.txt_refmobile3, "9822200003");
        screen.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(() -> lastAlert().equals("3 references saved"));
        // After the third mobile is corrected, each reference is stored exactly once, not again
        // for the earlier refused attempt.
        assertEquals(1, backend.store.where("references", "mobile", "9822200001").size());
        assertNotNull(reference(backend, "9822200003"));
        // Every saved row also carries a salesman value, checked here against the seeded data.
        assertEquals("Vikas Staff", reference(backend, "9822200001").get("salesman"));
    }

    @Test
    public void crmSaveOnANetworkFailureClosesTheSpinnerAndSaysSo() throws Exception {
        TestBackend.login("9000000004");
        ReferenceCrm screen = Robolectric.buildActivity(ReferenceCrm.class).setup().get();
        // Points the static Retrofit client at loopback port 9, so the save request fails instead
        // of reaching the test backend.
        Field field = APIClient.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Object live = field.get(null);
        field.set(null, new Retrofit.Builder().baseUrl("http://127.0.0.1:9/")
                .addConverterFactory(GsonConverterFactory.create()).build());
        try {
            screen.findViewById(R.id.btn_save).performClick();
            // The click creates and shows the progress dialog; the test keeps it so it can wait
            // for the failure handler to dismiss it.
            ProgressDialog spinner = screen.pdialog;
            TestBackend.waitFor(() -> !spinner.isShowing());
            assertEquals("Network Issues", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the live client so later tests in the same run reach the backend again.
            field.set(null, live);
        }
    }
}
