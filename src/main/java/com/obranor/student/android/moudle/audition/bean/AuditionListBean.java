/*
 * Response wrapper for one page of auditions: a result code plus a nested DataBean that holds the
 * page number, a last-page flag and the AuditionBean items of that page.
 */
package com.obranor.student.android.moudle.audition.bean;

import java.io.Serializable;
import java.util.List;

public class AuditionListBean implements Serializable {

    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int page;
        private boolean lastPage;
        private List<AuditionBean> data;

        public int getPage() {
            return page;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public List<AuditionBean> getData() {
            return data;
        }
    }
}
