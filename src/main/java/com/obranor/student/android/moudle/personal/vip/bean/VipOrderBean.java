/*
 * Models a VIP order response as a result code and a DataBean holding the order number and a
 * nested ProductBean. That ProductBean carries only a VipPriceBean, unlike the fuller
 * VipBaseProductBean. Every level exposes getters only.
 */
package com.obranor.student.android.moudle.personal.vip.bean;

import java.io.Serializable;

public class VipOrderBean implements Serializable {

    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String orderNo;
        private ProductBean product;

        public String getOrderNo() {
            return orderNo;
        }

        public ProductBean getProduct() {
            return product;
        }

        public static class ProductBean implements Serializable {

            private VipPriceBean price;

            public VipPriceBean getPrice() {
                return price;
            }
        }
    }
}
