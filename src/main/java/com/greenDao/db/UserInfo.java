package com.greenDao.db;

/**
 * One use of a screen or service by the signed-in user, kept by greenDAO until it is reported to the server.
 */
public class UserInfo {

    private Long id;
    private String userId;
    private String operate;
    private long operateTime;

    public UserInfo() {
    }

    public UserInfo(Long id, String userId, String operate, long operateTime) {
        this.id = id;
        this.userId = userId;
        this.operate = operate;
        this.operateTime = operateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }
}
