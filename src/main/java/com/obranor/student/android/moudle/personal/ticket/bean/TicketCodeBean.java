/*
 * Holds a response whose payload is a single string next to an integer result code.
 */
package com.obranor.student.android.moudle.personal.ticket.bean;

import java.io.Serializable;

public class TicketCodeBean implements Serializable {

    private int resultCode;
    private String data;

    public int getResultCode() {
        return resultCode;
    }

    public String getData() {
        return data;
    }
}
