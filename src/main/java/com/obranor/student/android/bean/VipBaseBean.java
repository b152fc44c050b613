/*
 * Holds one VIP privilege record: whether it has expired, its start and end times, an id and a
 * privilege type. The type is stored in privilegeType but read and written only through
 * getVipProductType and setVipProductType.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class VipBaseBean implements Serializable {


    /**
     * Values expected in privilegeType, numbered 1 to 10; the bean stores any Integer without
     * checking it against them.
     */
    public static final int PRIVILEGE_TYPE_YKLL = 1;
    public static final int PRIVILEGE_TYPE_FZG_JG = 2;
    public static final int PRIVILEGE_TYPE_FZG_YEY = 3;
    public static final int PRIVILEGE_TYPE_QMX = 4;
    public static final int PRIVILEGE_TYPE_SY = 5;
    public static final int PRIVILEGE_TYPE_XZQ = 6;
    public static final int PRIVILEGE_TYPE_JXB_TRYOUT = 7;
    public static final int PRIVILEGE_VIDEO_TRYOUT = 8;
    public static final int PRIVILEGE_LINE_TRYOUT = 9;
    public static final int PRIVILEGE_VIP_SIGN_TRYOUT = 10;

    private boolean expired;
    private long startTime;
    private long endTime;
    private int id;
    /**
     * A boxed Integer, so it stays null when never set, and getVipProductType then returns null
     * rather than 0.
     */
    private Integer privilegeType;

    public Integer getVipProductType() {
        return privilegeType;
    }

    public void setVipProductType(Integer vipProductType) {
        this.privilegeType = vipProductType;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
