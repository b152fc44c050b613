/*
 * Wraps a list of VipBaseProductBean entries as the payload of a response with an integer result
 * code.
 */
package com.obranor.student.android.moudle.personal.vip.bean;

import java.io.Serializable;
import java.util.List;

public class VipProductListBean implements Serializable {

    private int resultCode;
    private List<VipBaseProductBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<VipBaseProductBean> getData() {
        return data;
    }
}
