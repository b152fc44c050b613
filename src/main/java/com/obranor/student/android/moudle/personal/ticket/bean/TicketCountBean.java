/*
 * Holds a response carrying just one integer in data, with no result code.
 */
package com.obranor.student.android.moudle.personal.ticket.bean;

import java.io.Serializable;

public class TicketCountBean implements Serializable {

    private int data;

    public int getData() {
        return data;
    }
}
