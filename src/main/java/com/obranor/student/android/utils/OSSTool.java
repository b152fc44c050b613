package com.obranor.student.android.utils;

import com.alibaba.sdk.android.oss.ClientConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class OSSTool {

    /**
     * The file's MD5 as 32 lower-case hex digits (the object key of an upload), or null if it can't be read.
     */
    public static String getFileMD5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    digest.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The upload endpoint on the configured server; the bucket host goes in a header because the
     * endpoint is an address.
     */
    public static String getEndpoint(ClientConfiguration conf) {
        conf.setIpWithHeader("obranor-avatar.oss-cn-shanghai.aliyuncs.com");
        return OkgoUtils.serverUrl("http://oss-cn-shanghai.aliyuncs.com");
    }
}
