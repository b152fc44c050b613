/*
 * Serializable holder for a path string, a schedule flag and an int type, all set together by the
 * constructor and each changeable afterwards through its setter. The flag has two readers,
 * getIsSchedule and isSchedule, which return the same field.
 */
package com.obranor.student.android.moudle.account.certification.event;

import java.io.Serializable;

public class NotiCertificationEvent implements Serializable {

    private String md5Path;
    private boolean isSchedule;
    private int type;

    public NotiCertificationEvent(String md5Path, boolean isSchedule,int type) {
        this.md5Path = md5Path;
        this.isSchedule = isSchedule;
        this.type=type;
    }

    public String getMd5Path() {
        return md5Path;
    }

    public void setMd5Path(String md5Path) {
        this.md5Path = md5Path;
    }

    public boolean getIsSchedule() {
        return isSchedule;
    }

    /**
     * Writes the one field that both getIsSchedule and isSchedule read.
     */
    public void setSchedule(boolean schedule) {
        isSchedule = schedule;
    }

    public boolean isSchedule() {
        return isSchedule;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
