/*
 * Holds the user's profile as ten strings that the constructor sets together. Six of them
 * (userName, sex, birthday, school, job and signature) can be changed later through setters.
 * userId, realName, headImgUrl and userPhone stay as constructed. Being Serializable, the whole
 * object can be stored or passed as a single value.
 */
package com.norvalin.ijia.vo;

import java.io.Serializable;

/**
 * The user's own details, as kept in the preferences.
 */
public class UserInfo implements Serializable {
    private String userId;
    private String realName;
    private String userName;
    private String headImgUrl;
    private String sex;
    private String birthday;
    private String school;
    private String job;
    private String signature;
    private String userPhone;

    /**
     * Takes the ten values in field order and checks none of them. A null argument simply leaves
     * that field null, and birthday is kept exactly as given, with no date format enforced.
     */
    public UserInfo(String userId, String realName, String userName, String headImgUrl, String sex, String birthday, String school, String job, String signature, String userPhone) {
        this.userId = userId;
        this.realName = realName;
        this.userName = userName;
        this.headImgUrl = headImgUrl;
        this.sex = sex;
        this.birthday = birthday;
        this.school = school;
        this.job = job;
        this.signature = signature;
        this.userPhone = userPhone;
    }

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Each setter replaces one field and leaves the others untouched, so fields can be updated one
     * at a time.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUserPhone() {
        return userPhone;
    }
}
