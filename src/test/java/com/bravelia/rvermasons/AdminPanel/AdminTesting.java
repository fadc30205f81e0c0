package com.bravelia.rvermasons.AdminPanel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Helpers of the admin tests: an Admin login, starting a screen, rows of a list, dialogs by title. */
final class AdminTesting {

    static final String ADMIN = "9000000005";

    private AdminTesting() {
    }

    /** Fresh stand-in data, the Admin (code 5) logged in, and the "Update DB" settings (app type) the screens send. */
    static Backend adminLogin(String apptype) {
        Backend backend = TestBackend.fresh();
        TestBackend.login(ADMIN);
        TestBackend.updateDb("", "", "", "", "", apptype);
        return backend;
    }

    static Backend adminLogin() {
        return adminLogin("1");
    }

    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the list holds {@code count} rows, lays it out and returns it. */
    static RecyclerView list(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return Rows.list(list);
    }

    /** Waits until the list has an adapter (its answer has arrived), lays it out and returns it. */
    static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        return list(activity, id, list.getAdapter().getItemCount());
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The position of the laid-out row whose view {@code id} shows {@code text}, or -1. */
    static int position(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && text.equals(((TextView) holder.itemView.findViewById(id)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** The showing AlertDialog with this title, or null. */
    static AlertDialog dialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** Presses "Yes" on the showing confirmation titled {@code title}. */
    static void confirm(String title) {
        AlertDialog dialog = dialog(title);
        if (dialog == null) {
            throw new AssertionError("no dialog \"" + title + "\"");
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
