/*
 * Holds a response with an integer result code and an untyped data payload, each read through a
 * getter.
 */
package com.obranor.student.android.moudle.personal.school.bean;

import java.io.Serializable;

public class AddSchoolSuccessBean implements Serializable {

    private int resultCode;
    private Object data;

    public int getResultCode() {
        return resultCode;
    }

    public Object getData() {
        return data;
    }
}
