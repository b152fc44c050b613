/*
 * Serializable data holder for one child profile: ids, name, gender code, avatar, birthday string
 * and age, all read-only, plus a check flag that is the only writable field.
 */
package com.obranor.student.android.moudle.audition.bean;

import java.io.Serializable;

public class ChildBean implements Serializable {

    private int id;
    private int parentId;
    private String name;
    private int gender;
    private String userProfileAvatar;
    private String birthday;
    private int age;
    /**
     * This is the only field with a setter, so it serves as the selection state a caller can
     * toggle while every other field stays as first filled.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getUserProfileAvatar() {
        return userProfileAvatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getAge() {
        return age;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
