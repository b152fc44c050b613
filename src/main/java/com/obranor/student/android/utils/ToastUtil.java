/*
 * Shows short or long toasts on the application context, so callers need no Context of their own.
 */
package com.obranor.student.android.utils;

import android.widget.Toast;

import com.obranor.student.android.app.App;

public class ToastUtil {

    public static void shortShow(String text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_LONG).show();
    }
}
