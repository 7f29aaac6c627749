/*
 * Bean for one family member: an int RID that defaults to 0, plus a String name and user type that
 * are null until set.
 */
package com.norvalin.model;

/**
 * 家庭成员
 */
public class FamilyMember {

    int RID;  //id
    String REALNAME;    //名字
    String USERTYPE; //用户类型

    public int getRID() {
        return RID;
    }

    public void setRID(int RID) {
        this.RID = RID;
    }

    public String getREALNAME() {
        return REALNAME;
    }

    public void setREALNAME(String REALNAME) {
        this.REALNAME = REALNAME;
    }

    public String getUSERTYPE() {
        return USERTYPE;
    }

    public void setUSERTYPE(String USERTYPE) {
        this.USERTYPE = USERTYPE;
    }
}
