/*
 * Holds a page of attenders: a result code, then a total and a list of entries, each pairing a
 * TicketBaseBean with the time it was checked.
 */
package com.obranor.student.android.moudle.personal.scan.bean;

import com.obranor.student.android.bean.TicketBaseBean;

import java.io.Serializable;
import java.util.List;

public class AttenderBean implements Serializable {

    private int resultCode;
    private DataBeanX data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {

        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            private TicketBaseBean ticket;
            /**
             * Boxed, so it stays null when unset rather than defaulting to 0, and unboxing that
             * null throws.
             */
            private Long checkedTime;

            public TicketBaseBean getTicket() {
                return ticket;
            }

            public Long getCheckedTime() {
                return checkedTime;
            }
        }
    }
}
