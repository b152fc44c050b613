/*
 * Wraps android.util.Base64: encoding produces a single line with no line breaks, and decoding
 * uses the default flags.
 */
package com.obranor.student.android.utils;

import android.util.Base64;

public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
