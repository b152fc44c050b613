/*
 * Reply whose DataBean holds one url. That string can build a UserProfileBean.AvatarBean through
 * its url constructor.
 */
package com.obranor.student.android.moudle.account.bean;

import java.io.Serializable;

public class UploadAvatarResultBean implements Serializable {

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
