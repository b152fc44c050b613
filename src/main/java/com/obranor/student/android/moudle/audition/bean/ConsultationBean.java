/*
 * Serializable record of one consultation message: an id, its content, the author's profile name,
 * id and avatar, a long creation time and an int send value. It can be built empty and filled
 * through setters, or filled through one of two constructors that differ only in whether send is
 * given.
 */
package com.obranor.student.android.moudle.audition.bean;

import java.io.Serializable;

public class ConsultationBean implements Serializable {

    private int id;
    private String content;
    private String userProfileName;
    private int userProfileId;
    private String userProfileAvatar;
    private long createTime;
    /**
     * Holds whatever int a caller supplies; it stays 0 when the six-argument constructor or the
     * empty constructor is used.
     */
    private int send;


    /**
     * Being static and final, this value belongs to the class rather than any instance, so Java
     * serialization never writes it with a bean.
     */
    public static final String TRAGER_TYPE = "7";

    public ConsultationBean() {
    }

    /**
     * Sets every field except send, which keeps the int default of 0.
     */
    public ConsultationBean(int id, String content, String userProfileName, int userProfileId, String userProfileAvatar, long createTime) {
        this.id = id;
        this.content = content;
        this.userProfileName = userProfileName;
        this.userProfileId = userProfileId;
        this.userProfileAvatar = userProfileAvatar;
        this.createTime = createTime;
    }

    /**
     * Same as the six-argument form, but it also sets send.
     */
    public ConsultationBean(int id, String content, String userProfileName, int userProfileId, String userProfileAvatar, long createTime, int send) {
        this.id = id;
        this.content = content;
        this.userProfileName = userProfileName;
        this.userProfileId = userProfileId;
        this.userProfileAvatar = userProfileAvatar;
        this.createTime = createTime;
        this.send = send;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserProfileName() {
        return userProfileName;
    }

    public void setUserProfileName(String userProfileName) {
        this.userProfileName = userProfileName;
    }

    public int getUserProfileId() {
        return userProfileId;
    }

    public void setUserProfileId(int userProfileId) {
        this.userProfileId = userProfileId;
    }

    public String getUserProfileAvatar() {
        return userProfileAvatar;
    }

    public void setUserProfileAvatar(String userProfileAvatar) {
        this.userProfileAvatar = userProfileAvatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }
}
