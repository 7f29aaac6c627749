/*
 * Read-only full view of one goods pass: who asked, from where and why, its status and times, plus
 * two nested lists holding the pass's images and the steps of its review. Every getter returns the
 * stored value or list directly, with no copying or defaulting.
 */
package com.norvalin.model;

import java.util.List;

/**
 * A goods pass with its images and review log; passStatus 0 waiting, 1 passed, 2 refused.
 */
public class ReleaseDetail {
    int id;
    String username;
    String role;
    String address;
    String reason;
    String content;
    String headImg;
    /**
     * Uses the same 0/1/2 codes as ReleaseDetailPassloglist.status, so the pass's overall state
     * and each review step read alike.
     */
    int passStatus;
    long createTime;
    long passTime;
    List<ReleaseDetailImagelist> imageList;
    List<ReleaseDetailPassloglist> passLogList;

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

    public String getReason() {
        return reason;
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

    public long getCreateTime() {
        return createTime;
    }

    public long getPassTime() {
        return passTime;
    }

    public List<ReleaseDetailImagelist> getImageList() {
        return imageList;
    }

    public List<ReleaseDetailPassloglist> getPassLogList() {
        return passLogList;
    }
}
