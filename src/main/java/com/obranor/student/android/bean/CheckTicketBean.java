/*
 * Holds only a result code, which is 0 until assigned.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class CheckTicketBean implements Serializable {

    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }
}
