/*
 * Models a response as a result code and a list of DataBean entries, each holding one SchoolBean.
 * SchoolListActivity passes this list straight to its adapter.
 */
package com.obranor.student.android.moudle.teacher.bean;

import com.obranor.student.android.bean.SchoolBean;

import java.io.Serializable;
import java.util.List;

public class TeacherUserBean implements Serializable {

    private int resultCode;
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private SchoolBean school;

        public SchoolBean getSchool() {
            return school;
        }
    }
}
