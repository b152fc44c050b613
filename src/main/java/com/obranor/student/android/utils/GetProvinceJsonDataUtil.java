/*
 * Reads a whole file from the app's assets into a String, decoded as UTF-8.
 */
package com.obranor.student.android.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GetProvinceJsonDataUtil {

    /**
     * The text of an assets file, or "" when it can't be read.
     */
    public String getJson(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            // Bytes are collected first and decoded once at the end, so a multi-byte character
            // split across two 4096-byte reads is not garbled.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                // Closing in finally frees the asset stream even when a read throws.
                in.close();
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
