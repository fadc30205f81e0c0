package com.bravelia.rvermasons.AddItem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Test helpers of the designs area: the latest dialog's message and OK, started screens. */
public final class Screens {

    private Screens() {
    }

    /** The message of the latest dialog (platform or androidx), "" when none. */
    public static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Taps the positive button of the latest dialog. */
    public static void ok() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started of the given class, skipping others (permission screens, pickers). */
    public static Intent started(Activity screen, Class<?> target) {
        Intent next;
        do {
            next = shadowOf(screen).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(target.getName())));
        return next;
    }
}
