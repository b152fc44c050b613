/*
 * Models an app update response as a result code plus a DataBean holding the new version name, its
 * change log and a flag for whether the update is forced, all read through getters.
 */
package com.obranor.student.android.moudle.personal.settings.bean;

import java.io.Serializable;

public class NewVersionBean implements Serializable {

    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String versionName;
        private String changeLog;
        private boolean forceUpdate;

        public String getVersionName() {
            return versionName;
        }

        public String getChangeLog() {
            return changeLog;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }
    }
}
