package com.norvalin.model;

/**
 * A member of the family on the lock; userType O owner, F family.
 */
public class FamilyMemberlock {
    String uid;
    String realname;
    String userType;

    public String getUid() {
        return uid;
    }

    public String getRealname() {
        return realname;
    }

    public String getUserType() {
        return userType;
    }
}
