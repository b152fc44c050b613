/*
 * Response wrapper for a list of consultations: a result code plus a nested DataBean with a
 * last-page flag and the ConsultationBean items; unlike the audition list, it carries no page
 * number.
 */
package com.obranor.student.android.moudle.audition.bean;

import java.io.Serializable;
import java.util.List;

public class ConsultationListBean implements Serializable {

    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private boolean lastPage;
        private List<ConsultationBean> data;

        public boolean isLastPage() {
            return lastPage;
        }

        public List<ConsultationBean> getData() {
            return data;
        }
    }
}
