/*
 * Models a paged ticket list response as a result code and a DataBean holding total, count and a
 * list of TicketBaseBean items. total and count are separate fields and are not derived from the
 * list's size here.
 */
package com.obranor.student.android.moudle.personal.ticket.bean;

import com.obranor.student.android.bean.TicketBaseBean;

import java.io.Serializable;
import java.util.List;

public class TicketListBean implements Serializable {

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
        private int count;
        private List<TicketBaseBean> data;

        public int getTotal() {
            return total;
        }

        public int getCount() {
            return count;
        }

        public List<TicketBaseBean> getData() {
            return data;
        }
    }
}
