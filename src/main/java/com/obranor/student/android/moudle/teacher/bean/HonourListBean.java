/*
 * Serializable holder for a response's result code, result text and list of HonourBean, with a
 * lookup of one honour by its numeric value.
 */
package com.obranor.student.android.moudle.teacher.bean;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class HonourListBean implements Serializable {

    private int resultCode;
    private String resultText;
    private List<HonourBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public List<HonourBean> getData() {
        return data;
    }

    public void setData(List<HonourBean> data) {
        this.data = data;
    }

    /**
     * Walks data in order and returns the first HonourBean whose getValue equals paramType, so
     * with duplicates the earliest one wins. Null data or no match gives null.
     */
    public HonourBean getHonourByType(int paramType) {
        if (this.data != null) {
            for (HonourBean honourBean : data) {
                if (honourBean.getValue() == paramType) {
                    return honourBean;
                }
            }
        }
        return null;
    }

}
