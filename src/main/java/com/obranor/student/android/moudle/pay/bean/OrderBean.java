/*
 * Holds one order reply: a result code, plus the order number and status under data. The fields
 * are private with no setters, so only reflection-based deserialization fills them.
 */
package com.obranor.student.android.moudle.pay.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {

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
        private int status;

        public String getOrderNo() {
            return orderNo;
        }

        public int getStatus() {
            return status;
        }
    }
}
