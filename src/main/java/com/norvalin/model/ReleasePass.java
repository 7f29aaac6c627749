/*
 * Summary of a goods pass as Releasedata lists it; compared with ReleaseDetail it lacks the
 * reason, the creation time and the image and review lists.
 */
package com.norvalin.model;

/**
 * A goods pass; passStatus 0 waiting, 1 passed, 2 refused.
 */
public class ReleasePass {
    int id;
    String username;
    String role;
    String address;
    String content;
    String headImg;
    /**
     * Holds the raw int as stored; nothing here rejects a value outside 0, 1 or 2.
     */
    int passStatus;
    long passTime;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getRole() {
        return role;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getPassStatus() {
        return passStatus;
    }

    public long getPassTime() {
        return passTime;
    }
}
