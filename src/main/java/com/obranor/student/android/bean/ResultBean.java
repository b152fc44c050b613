/*
 * Carries only a result code; it has no payload field.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class ResultBean implements Serializable {

    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }
}
