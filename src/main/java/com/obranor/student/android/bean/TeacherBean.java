/*
 * Describes a speaker with id, name, avatar, description and school. The avatar appears twice, as
 * avatarUrl and as the nested AvatarBean. Only avatarUrl, id and name have setters, so
 * setAvatarUrl leaves getAvatar() unchanged.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class TeacherBean implements Serializable {

    private int id;
    private String name;
    /**
     * realName is primitive, so it is false when unset.
     */
    private boolean realName;
    private String avatarUrl;
    private AvatarBean avatar;
    private String description;
    private SchoolBean school;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRealName() {
        return realName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public AvatarBean getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public SchoolBean getSchool() {
        return school;
    }

    public static class AvatarBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
