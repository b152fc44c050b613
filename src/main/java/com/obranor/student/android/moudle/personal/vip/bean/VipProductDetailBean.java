/*
 * Wraps one VipBaseProductBean as the payload of a response with an integer result code.
 */
package com.obranor.student.android.moudle.personal.vip.bean;

import java.io.Serializable;

public class VipProductDetailBean implements Serializable {

    private int resultCode;
    private VipBaseProductBean data;

    public int getResultCode() {
        return resultCode;
    }

    public VipBaseProductBean getData() {
        return data;
    }
}
