package com.bravelia.rvermasons.MMIPanel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.MMIPanel.ShareConfig.ShareConfig;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.TestBackend;

import org.robolectric.Robolectric;

/** Test helpers of the MMI area: reaching the MMI home as a user does, and a list's row count. */
public final class Mmi {

    /** The stand-in's admin, who may use every MMI panel. */
    public static final String ADMIN = "9000000005";
    /** The stand-in's staff user, refused the "Today Bhav" panel. */
    public static final String STAFF = "9000000004";

    private Mmi() {
    }

    /** Agent login, the dashboard's "Update DB" saved, then "Whatsapp Config" and Back: the MMI home with its tiles. */
    public static MMIHomeActivity home(String mobile) {
        TestBackend.login(mobile);
        TestBackend.updateDb("127.0.0.1", "mmidb", "sa", "pw", "ftp", "1");
        return enter();
    }

    /** The MMI home as "Whatsapp Config" → Back opens it, once its tiles have loaded. */
    public static MMIHomeActivity enter() {
        ShareConfig share = Robolectric.buildActivity(ShareConfig.class).setup().get();
        share.onBackPressed();
        MMIHomeActivity home = Robolectric.buildActivity(MMIHomeActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> count(home, R.id.recycle) == 12);
        return home;
    }

    /** Taps the home's tile at the position; the screen it starts (null when refused). */
    public static Intent tile(MMIHomeActivity home, int position) {
        Rows.row(home, R.id.recycle, position).findViewById(R.id.ll).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    public static int count(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
