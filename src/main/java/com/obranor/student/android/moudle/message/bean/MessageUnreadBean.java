package com.obranor.student.android.moudle.message.bean;

import java.io.Serializable;

public class MessageUnreadBean implements Serializable {

    private int resultCode;
    private int data;

    public int getResultCode() {
        return resultCode;
    }

    public int getData() {
        return data;
    }
}
