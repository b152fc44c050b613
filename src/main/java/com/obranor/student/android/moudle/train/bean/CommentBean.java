package com.obranor.student.android.moudle.train.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {
    public static class DataBean implements Serializable {

        private long createTime;

        public long getCreateTime() {
            return createTime;
        }
    }
}
