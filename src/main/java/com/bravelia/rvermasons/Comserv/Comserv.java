/*
 * Holds two helpers for screens. UserAlert shows a message as a dialog when given an Activity and
 * as a long toast for any other context. checkAndRequestPermissions checks four runtime
 * permissions and asks the system only for those not yet granted.
 */
package com.bravelia.rvermasons.Comserv;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Common services: user alerts and the runtime permission request. */
public class Comserv {

    /**
     * The request code handed to requestPermissions; the activity's onRequestPermissionsResult
     * gets it back to match the user's answer to this request.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    public void UserAlert(Context context, String message, String title) {
        // A dialog needs an Activity window, so with any other context the title and message are
        // joined with a space into one toast, e.g. title "Error!!!" and message "timeout" show
        // "Error!!! timeout".
        if (!(context instanceof Activity)) {
            Toast.makeText(context, title + " " + message, Toast.LENGTH_LONG).show();
            return;
        }
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Returns true only when all four permissions are already granted. Otherwise it starts the
     * system request for just the missing ones and returns false at once, because the user's
     * answer arrives later in the activity's result callback.
     */
    public boolean checkAndRequestPermissions(Context context, Activity activity) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[0]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
