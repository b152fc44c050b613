/*
 * Reply carrying a single url inside DataBean next to resultCode. getData() may return null, so
 * check it before reading the url.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class LiveBean implements Serializable {

    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
