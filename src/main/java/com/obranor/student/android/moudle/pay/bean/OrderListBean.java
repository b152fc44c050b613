/*
 * Holds one page of an order-list reply: a result code, then under data the total, whether this is
 * the last page, and the page's OrderItemBean rows.
 */
package com.obranor.student.android.moudle.pay.bean;

import com.obranor.student.android.bean.OrderItemBean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {

    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int total;
        private boolean lastPage;
        /**
         * Stays null, not empty, when the reply leaves it out.
         */
        private List<OrderItemBean> data;

        public int getTotal() {
            return total;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public List<OrderItemBean> getData() {
            return data;
        }
    }
}
