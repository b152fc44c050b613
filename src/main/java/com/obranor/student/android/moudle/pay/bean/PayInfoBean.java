/*
 * A payment reply whose data is a single string beside the result code.
 */
package com.obranor.student.android.moudle.pay.bean;

import java.io.Serializable;

public class PayInfoBean implements Serializable {

    private int resultCode;
    private String data;

    public int getResultCode() {
        return resultCode;
    }

    public String getData() {
        return data;
    }
}
