/*
 * Read-only record of a car under review: its plate, owner and photo, the audit's outcome code,
 * reason and time, and when it was created.
 */
package com.norvalin.model;

/**
 * A car waiting for review; authenticate 0 waiting, 2 refused.
 */
public class UnAuthenticateCar {
    String licensePlateId;
    String realName;
    String carImage;
    int authenticate;
    String auditReason;
    long auditTime;
    long createTime;
    /**
     * Only read here; as a plain boolean field it is false unless something else assigns it.
     */
    boolean show;

    public String getLicensePlateId() {
        return licensePlateId;
    }

    public String getRealName() {
        return realName;
    }

    public String getCarImage() {
        return carImage;
    }

    public int getAuthenticate() {
        return authenticate;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isShow() {
        return show;
    }
}
