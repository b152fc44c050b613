/*
 * Static helpers over Android system services and the window. They cover network state, version
 * name and code from the package manager, and showing and hiding the soft keyboard. Others set the
 * status bar colour and icon mode, or check for and launch other installed apps. Every method but
 * isNetworkConnected takes a Context or Activity; that one uses the App singleton instead.
 */
package com.obranor.student.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obranor.student.android.app.App;

public class SystemUtil {

    public static boolean isNetworkConnected() {
        // The application instance lets this be called from anywhere without a Context.
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException both version helpers return "" rather than null.
            return "";
        }
    }

    public static String getAppVersionCode(Context context) {
        try {
            // The integer version code is turned into text, e.g. 12 becomes "12".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void showKeyBoard(Activity activity, final EditText editText) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus comes first; showSoftInput is then posted to the view's queue so it runs after the
        // focus change has been handled.
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public static void closeKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token names the whole window, so the keyboard closes whichever view in
        // the activity has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Colours the status bar with a colour resource, or shows a drawable resource behind it.
     */
    public static void initSystemBar(Activity activity, int res) {
        Window window = activity.getWindow();
        // Translucent status must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS added, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The resource type picks the branch: a colour resource colours the bar, and any other
        // type, e.g. a drawable, becomes the window background behind a transparent bar.
        if ("color".equals(activity.getResources().getResourceTypeName(res))) {
            window.setStatusBarColor(activity.getResources().getColor(res));
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setBackgroundDrawableResource(res);
        }
    }

    /**
     * Dark status bar icons on a light status bar.
     */
    public static void StatusBarLightMode(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; on older versions the call is
        // skipped and the icons stay unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR-ing keeps the flags already set on the decor view.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Presence is judged only by getPackageInfo finding the package.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity; then nothing happens.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
