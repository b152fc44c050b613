/*
 * Serializable reply wrapper holding a result code, result text and a single ChildBean.
 * AddChildActivity compares the code against the success constant before it reads data.
 */
package com.obranor.student.android.moudle.audition.bean;

import java.io.Serializable;

public class ChildResultBean implements Serializable {

    private int resultCode;
    private String resultText;
    private ChildBean data;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultText() {
        return resultText;
    }

    public ChildBean getData() {
        return data;
    }

    public void setData(ChildBean data) {
        this.data = data;
    }

}
