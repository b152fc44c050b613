/*
 * Serializable reply wrapper pairing a numeric result code and result text with a list of
 * ChildBean entries. It only stores what its setters put in, so data stays null until setData is
 * called.
 */
package com.obranor.student.android.moudle.audition.bean;

import java.io.Serializable;
import java.util.List;

public class ChildListBean implements Serializable {

    private int resultCode;
    private String resultText;
    private List<ChildBean> data;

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

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * show up in this bean.
     */
    public List<ChildBean> getData() {
        return data;
    }

    public void setData(List<ChildBean> childList) {
        this.data = childList;
    }
}
