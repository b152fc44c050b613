/*
 * Builder captures only the host Activity, and build wraps it. Each call to show creates and
 * displays a new AlertDialog. Its positive button opens the system app-details screen for this
 * package, and its negative button just dismisses it.
 */
package com.obranor.student.android.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.obranor.student.android.R;

/**
 * Tells the user that a permission was denied for good and offers to open the app's settings.
 */
public class AppSettingsDialog {
    private final Activity activity;

    /**
     * Private, so instances come only through Builder.
     */
    private AppSettingsDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.core_permission_settings_title)
                .setMessage(R.string.core_permission_settings_rationale)
                .setPositiveButton(R.string.core_permission_settings_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package:" URI naming the
                        // app, built here from the host's own package name.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        // Started without a request code, so the host gets no result when the user
                        // comes back and must check permissions again on its own.
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity);
        }
    }
}
