/*
 * Response shape for the message list: a result code, then a DataBeanX wrapper whose list holds
 * one DataBean per message. Each message carries an id, an integer type, title, content, a detail
 * URL, creation time, a read flag, and a creator profile and a school. Only the read flag has a
 * setter, so the list screen can mark a message read locally without reloading.
 */
package com.obranor.student.android.moudle.message.bean;

import com.obranor.student.android.bean.SchoolBean;
import com.obranor.student.android.bean.UserProfileBean;

import java.io.Serializable;
import java.util.List;

public class MessageListBean implements Serializable {

    private int resultCode;
    private DataBeanX data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * This extra wrapper level matches a response where the message list sits one object deeper
     * than resultCode, so callers read getData().getData().
     */
    public static class DataBeanX implements Serializable {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            private int id;
            private int type;
            private String title;
            private String content;
            private String detailUrl;
            private long createTime;
            private boolean read;
            private UserProfileBean creator;
            private SchoolBean school;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public long getCreateTime() {
                return createTime;
            }

            public boolean isRead() {
                return read;
            }

            public void setRead(boolean read) {
                this.read = read;
            }

            public UserProfileBean getCreator() {
                return creator;
            }

            public SchoolBean getSchool() {
                return school;
            }
        }
    }
}
