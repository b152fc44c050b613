/*
 * Holds a user's profile: name, avatar, real-name flag, gender, identity card, contacts, degree,
 * school and skills. Login, account and certification replies all nest this type. Several fields
 * have setters, so one instance can be edited in place and passed on as a Serializable.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class UserProfileBean implements Serializable {

    private int id;
    private String name;
    private AvatarBean avatar;
    private boolean realName;
    /**
     * gender and degree are primitive ints that read 0 when unset; this class gives their numbers
     * no meaning.
     */
    private int gender;
    private String identityCard;
    private String phone;
    private String email;
    private String weixin;
    private String qq;
    private int degree;
    private String graduationSchool;
    /**
     * skills is a single plain string; this class does not split it into a list.
     */
    private String skills;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AvatarBean getAvatar() {
        return avatar;
    }

    public void setAvatar(AvatarBean avatar) {
        this.avatar = avatar;
    }

    public boolean isRealName() {
        return realName;
    }

    public void setRealName(boolean realName) {
        this.realName = realName;
    }

    public int getGender() {
        return gender;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getQq() {
        return qq;
    }

    public int getDegree() {
        return degree;
    }

    public String getGraduationSchool() {
        return graduationSchool;
    }

    public String getSkills() {
        return skills;
    }

    public static class AvatarBean implements Serializable {

        private String url;

        public AvatarBean() {
        }

        /**
         * Builds an avatar from a url string, which setAvatar can then store on the profile.
         */
        public AvatarBean(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
