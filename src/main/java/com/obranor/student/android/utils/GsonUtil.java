/*
 * Shares one Gson instance, created when the class loads, across callers.
 */
package com.obranor.student.android.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static Gson getGsonInstance() {
        return gson;
    }
}
