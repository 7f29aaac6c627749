package com.norvalin.model;

/**
 * A step of the review of a goods pass; status 0 waiting, 1 passed, 2 refused.
 */
public class ReleaseDetailPassloglist {
    String username;
    String role;
    String content;
    String headImg;
    int status;
    long createTime;

    public String getUsername() {
        return username;
    }

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }
}
