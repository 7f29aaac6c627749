/*
 * Holds a member's seven details, all of them Strings, exposed through getters only. Nothing here
 * sets or checks them, so telephone and email follow no format rules, and any field left unfilled
 * reads as null.
 */
package com.norvalin.model;

/**
 * Details of one party member.
 */
public class MemberNext {
    String memberName;
    String memberSex;
    String memberNation;
    String memberStation;
    String memberTelephone;
    String memberEmail;
    String memberImage;

    public String getMemberName() {
        return memberName;
    }

    public String getMemberSex() {
        return memberSex;
    }

    public String getMemberNation() {
        return memberNation;
    }

    public String getMemberStation() {
        return memberStation;
    }

    public String getMemberTelephone() {
        return memberTelephone;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public String getMemberImage() {
        return memberImage;
    }
}
