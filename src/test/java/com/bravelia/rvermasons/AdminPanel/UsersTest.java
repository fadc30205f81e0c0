/*
 * Checks the admin's user list and the two profile editors it opens, one for members and one for
 * traders. edit starts the list and taps the row with the given mobile. It then checks which
 * editor class was started, builds that editor from the caught intent, and waits until its rating,
 * grade and category spinners hold selections. Tests then change fields, save through the confirm
 * dialog and check the user's store row. A last test builds the member editor directly and shows
 * that saving before those lists arrive only asks the user to wait.
 */
package com.bravelia.rvermasons.AdminPanel;

import static com.bravelia.rvermasons.AdminPanel.AdminTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.UserListActivity.EditTraderActivity;
import com.bravelia.rvermasons.AdminPanel.UserListActivity.EditUserActivity;
import com.bravelia.rvermasons.AdminPanel.UserListActivity.UserListActivity;
import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.MainActivity.MainActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/** "User Updation Entry": the member list, and editing a member's (or a trader's) profile. */
@RunWith(AppTestRunner.class)
public class UsersTest {

    Backend backend;

    @Before
    public void setUp() {
        backend = adminLogin();
    }

    /** Opens the member's row of the user list and returns the editor it starts, once the member is loaded. */
    <T extends Activity> T edit(String mobile, Class<T> editor) {
        // The list must show one row per stored user before a row is looked up by mobile.
        UserListActivity users = start(UserListActivity.class, "idesc", "User Updation Entry", "activity", "");
        assertEquals("User Updation Entry", users.getSupportActionBar().getTitle());
        RecyclerView list = list(users, R.id.recycle, backend.store.table("users").size());
        row(list, position(list, R.id.txt_mobile, mobile)).findViewById(R.id.ll).performClick();
        Intent intent = shadowOf(users).getNextStartedActivity();
        // Both tests start from the same list but expect different editors, so the list chooses
        // the editor per user, and a mismatch fails here.
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(editor, intent).setup().get();
        // The spinners fill only after loading in the background, and saving earlier is refused,
        // as the last test shows.
        TestBackend.waitFor(() -> ((Spinner) activity.findViewById(R.id.spinner_rating)).getSelectedItem() != null
                && ((Spinner) activity.findViewById(R.id.spinner_grade)).getSelectedItem() != null
                && ((Spinner) activity.findViewById(R.id.spinner_category)).getSelectedItem() != null);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A successful save shows Profile updated and then starts the main screen, so both are
     * checked.
     */
    static void save(Activity activity) {
        activity.findViewById(R.id.btn_save).performClick();
        confirm("Do you want update user profile");
        TestBackend.waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMembersProfileIsEditedAndSaved() {
        EditUserActivity activity = edit("9100000002", EditUserActivity.class);
        assertEquals("Gupta Jewellers", text(activity, R.id.user_profile_name));
        assertEquals("05-03-1980", text(activity, R.id.txt_mdob));
        assertEquals("Retail", ((Spinner) activity.findViewById(R.id.spinner_category)).getSelectedItem());

        ((EditText) activity.findViewById(R.id.user_profile_name)).setText("Gupta & Sons");
        ((EditText) activity.findViewById(R.id.txt_address)).setText("14 Bank Street");
        ((Spinner) activity.findViewById(R.id.spinner_grade)).setSelection(1);
        save(activity);
        Map<String, String> user = backend.store.find("users", "mobile", "9100000002");
        assertEquals("Gupta & Sons", user.get("username"));
        assertEquals("14 Bank Street", user.get("address"));
        assertEquals("Retail", user.get("category"));
        // Grade index 1 is stored as B. Category and rating were not touched and keep their loaded
        // values, Retail and 5.
        assertEquals("B", user.get("grade"));
        assertEquals("5", user.get("rating"));
    }

    @Test
    public void aTradersProfileIsEditedAndSaved() {
        EditTraderActivity activity = edit("9100000003", EditTraderActivity.class);
        // A trader opens EditTraderActivity, where the interested field is saved while the
        // category stays Trader.
        assertEquals("Trader", ((Spinner) activity.findViewById(R.id.spinner_category)).getSelectedItem());
        ((EditText) activity.findViewById(R.id.txt_interested)).setText("Chains, Kadas");
        save(activity);
        assertEquals("Chains, Kadas", backend.store.find("users", "mobile", "9100000003").get("interested"));
        assertEquals("Trader", backend.store.find("users", "mobile", "9100000003").get("category"));
    }

    /** Save without the category/grade/rating lists (they come only after the member's details) waits. */
    @Test
    public void saveWaitsForTheLists() {
        // Built straight from an intent, bypassing the list, so the save click comes before the
        // spinners are filled.
        Intent intent = new Intent().putExtra("strmobile", "9100000099").putExtra("activity", "userdetails");
        EditUserActivity activity = Robolectric.buildActivity(EditUserActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.user_profile_name)).setText("Soni");
        activity.findViewById(R.id.btn_save).performClick();
        // Saving this early only shows the Please wait... toast, and no confirm dialog is raised.
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
        assertNull(dialog("Do you want update user profile"));
    }
}
