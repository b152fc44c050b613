/*
 * A reply with a result code and, under data, a checked count against a total.
 */
package com.obranor.student.android.moudle.personal.scan.bean;

import java.io.Serializable;

public class CheckedTicketBean implements Serializable {

    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Both counts are primitive ints, so a count the reply leaves out reads as 0, not null.
     */
    public static class DataBean implements Serializable {

        private int checkedCount;
        private int total;

        public int getCheckedCount() {
            return checkedCount;
        }

        public int getTotal() {
            return total;
        }
    }
}
