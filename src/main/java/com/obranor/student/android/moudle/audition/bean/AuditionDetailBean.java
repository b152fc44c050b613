/*
 * Response wrapper pairing an integer result code with one AuditionBean as its data; neither has a
 * setter.
 */
package com.obranor.student.android.moudle.audition.bean;

import java.io.Serializable;

public class AuditionDetailBean implements Serializable {

    private int resultCode;
    private AuditionBean data;

    public int getResultCode() {
        return resultCode;
    }

    public AuditionBean getData() {
        return data;
    }
}
