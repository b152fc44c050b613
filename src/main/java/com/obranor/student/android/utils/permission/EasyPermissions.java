/*
 * Callers check with hasPermissions, ask with requestPermissions, and forward the Activity's
 * result into the static onRequestPermissionsResult. That method splits the outcome into granted
 * and denied lists and informs each receiver. The rationale dialog appears only when the system
 * reports an earlier denial. Its cancel button reports a denial straight to the host without
 * asking the system. After a denial, somePermissionPermanentlyDenied tells a caller whether asking
 * again can still bring up the system prompt.
 */
package com.obranor.student.android.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obranor.student.android.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission helpers: check, request (with a rationale after an earlier denial) and
 * dispatch the result to PermissionCallbacks and to @AfterPermissionGranted methods.
 */
public class EasyPermissions {

    /**
     * Extends the platform result callback, so an Activity implementing it already has the
     * onRequestPermissionsResult to forward from.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Stops at the first permission not granted; an empty perms array gives true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Activity host, String rationale, final int requestCode,
                                          final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            // OR over all perms: one permission needing a rationale shows the dialog for the whole
            // group.
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
        }
        if (!showRationale) {
            // With no rationale flag set, either nothing was denied before or a denial was
            // permanent; either way the system is asked directly.
            ActivityCompat.requestPermissions(host, perms, requestCode);
            return;
        }
        // Not cancelable, so the user must press a button, and exactly one of a system request or
        // a denial report follows.
        new AlertDialog.Builder(host)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(host, perms, requestCode);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a host implementing PermissionCallbacks hears of the cancel;
                        // onRequestPermissionsResult is not reached on this path, so no annotated
                        // method runs.
                        if (host instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults is read at the same index as permissions, as the system delivers them
        // paired.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Each receiver, such as an Activity and one of its fragments, gets the same two lists.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                // Empty lists are not reported: asking for two perms with one granted calls each
                // method once.
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            // Annotated methods run only when every result was granted, and for any receiver, not
            // just PermissionCallbacks. An empty result, as from an interrupted request, leaves
            // both lists empty, so nothing runs.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /**
     * True when the user denied one of these permissions and chose not to be asked again.
     */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            // Meaningful only for permissions just denied, since a false rationale flag also
            // describes a permission never asked for.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // getDeclaredMethods sees the receiver class's own methods, private ones included, but not
        // inherited ones, so annotated methods must be declared on that class.
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
            if (annotation != null && annotation.value() == requestCode) {
                try {
                    method.setAccessible(true);
                    // No arguments are passed, so an annotated method must take none.
                    method.invoke(receiver);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // An exception inside the method surfaces unchecked with its cause rather than
                    // being swallowed.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
