package com.norvalin.model;

/**
 * A user of the lock; flag 1 marks the one in use.
 */
public class LockUsercontrol {
    String name;
    String realname;
    int flag;

    public String getName() {
        return name;
    }

    public String getRealname() {
        return realname;
    }

    public int getFlag() {
        return flag;
    }
}
