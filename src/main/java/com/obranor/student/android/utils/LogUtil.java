/*
 * Forwards error-level messages to Android's Log under the given tag.
 */
package com.obranor.student.android.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
