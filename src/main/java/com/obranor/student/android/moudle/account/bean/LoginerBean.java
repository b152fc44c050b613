/*
 * Reply pairing a result code with a UserProfileBean; data may be null, so check it before use.
 */
package com.obranor.student.android.moudle.account.bean;

import com.obranor.student.android.bean.UserProfileBean;

import java.io.Serializable;

public class LoginerBean implements Serializable {

    private int resultCode;
    private UserProfileBean data;

    public int getResultCode() {
        return resultCode;
    }

    public UserProfileBean getData() {
        return data;
    }
}
