/*
 * Response wrapper with a result code and an untyped data value that callers must cast before use
 * or ignore.
 */
package com.obranor.student.android.moudle.audition.bean;

import java.io.Serializable;

public class ConsultationResultBean implements Serializable {

    private int resultCode;
    private Object data;

    public int getResultCode() {
        return resultCode;
    }

    public Object getData() {
        return data;
    }
}
