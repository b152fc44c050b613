/*
 * One page of courses. The outer resultCode reports the outcome, and DataBean holds total, the
 * lastPage flag and the page's CourseBean list.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;
import java.util.List;

public class CourseListBean implements Serializable {

    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int total;
        private boolean lastPage;
        /**
         * Named data like the outer field, so callers reach the list with getData().getData().
         */
        private List<CourseBean> data;

        public int getTotal() {
            return total;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public List<CourseBean> getData() {
            return data;
        }
    }
}
