/*
 * Serializable holder for a list of strings; the constructor and setter store the given reference
 * without copying, so later changes to that list show through the getter.
 */
package com.obranor.student.android.moudle.account.bean;

import java.io.Serializable;
import java.util.List;

public class CheckClassifyBean implements Serializable {
    private List<String> checkClassifyList;

    public CheckClassifyBean(List<String> checkClassifyList) {
        this.checkClassifyList = checkClassifyList;
    }

    public List<String> getCheckClassifyList() {
        return checkClassifyList;
    }

    public void setCheckClassifyList(List<String> checkClassifyList) {
        this.checkClassifyList = checkClassifyList;
    }
}
