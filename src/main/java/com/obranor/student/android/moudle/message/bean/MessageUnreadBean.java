/*
 * Holds only the unread message count, with no result code field.
 */
package com.obranor.student.android.moudle.message.bean;

import java.io.Serializable;

public class MessageUnreadBean implements Serializable {

    private int data;

    public int getData() {
        return data;
    }
}
