/*
 * Models a response about a VIP code. Its DataBean pairs a VipBaseProductBean with a boolean
 * actived flag, both read through getters.
 */
package com.obranor.student.android.moudle.personal.vip.bean;

import java.io.Serializable;

public class VipCodeDetailBean implements Serializable {

    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private VipBaseProductBean vipProduct;
        private boolean actived;

        public VipBaseProductBean getVipProduct() {
            return vipProduct;
        }

        public boolean isActived() {
            return actived;
        }
    }
}
