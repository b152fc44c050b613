/*
 * Wraps a single TicketBaseBean as the payload of a response with an integer result code, read
 * through getters.
 */
package com.obranor.student.android.moudle.personal.ticket.bean;

import com.obranor.student.android.bean.TicketBaseBean;

import java.io.Serializable;

public class TicketOrderDetailBean implements Serializable {

    private int resultCode;
    private TicketBaseBean data;

    public int getResultCode() {
        return resultCode;
    }

    public TicketBaseBean getData() {
        return data;
    }
}
