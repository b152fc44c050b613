/*
 * Copies whatever a content Uri points to into a newly named file in the app cache directory, in 8
 * KB chunks, and returns that file; a failed read or write deletes the partial file and rethrows
 * the IOException.
 */
package com.obranor.student.android.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Copies the content behind uri into a file in the cache directory.
     */
    public static File from(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null; then no file is created and the caller gets null.
        if (in == null) {
            return null;
        }
        // The millisecond timestamp gives each copy its own name; the .jpg suffix is fixed
        // whatever the content is.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            in.close();
        }
        return file;
    }
}
