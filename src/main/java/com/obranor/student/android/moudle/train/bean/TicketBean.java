/*
 * Wraps a single TicketBaseBean with an integer result code, the same shape as
 * TicketOrderDetailBean in the ticket package.
 */
package com.obranor.student.android.moudle.train.bean;

import com.obranor.student.android.bean.TicketBaseBean;

import java.io.Serializable;

public class TicketBean implements Serializable {

    private int resultCode;
    private TicketBaseBean data;

    public int getResultCode() {
        return resultCode;
    }

    public TicketBaseBean getData() {
        return data;
    }
}
