/*
 * Response wrapper holding a result code and a flat list of ClassifyBean entries, with no paging
 * fields.
 */
package com.obranor.student.android.moudle.index.bean;

import com.obranor.student.android.bean.ClassifyBean;

import java.io.Serializable;
import java.util.List;

public class ClassifyListBean implements Serializable {

    private int resultCode;
    private List<ClassifyBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<ClassifyBean> getData() {
        return data;
    }
}
