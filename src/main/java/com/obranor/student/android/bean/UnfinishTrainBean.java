/*
 * Reply whose data is a flat TrainBean list with no paging fields; the list may be null.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;
import java.util.List;

public class UnfinishTrainBean implements Serializable {

    private int resultCode;
    private List<TrainBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<TrainBean> getData() {
        return data;
    }
}
