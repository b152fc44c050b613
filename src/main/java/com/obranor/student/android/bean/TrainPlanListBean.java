/*
 * Reply wrapper for a page of TrainLessonBean items. DataBean carries both total and count. The
 * list is named data like the outer field, so it is read with getData().getData().
 */
package com.obranor.student.android.bean;

import java.io.Serializable;
import java.util.List;

public class TrainPlanListBean implements Serializable {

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
        private int count;
        private List<TrainLessonBean> data;

        public int getTotal() {
            return total;
        }

        public int getCount() {
            return count;
        }

        public List<TrainLessonBean> getData() {
            return data;
        }
    }
}
