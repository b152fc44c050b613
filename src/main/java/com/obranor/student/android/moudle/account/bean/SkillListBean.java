/*
 * Reply whose data is a list of entries that each hold only a name; both the list and each name
 * may be null.
 */
package com.obranor.student.android.moudle.account.bean;

import java.io.Serializable;
import java.util.List;

public class SkillListBean implements Serializable {

    private int resultCode;
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }
}
