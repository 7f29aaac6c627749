/*
 * Holds the three strings read from the exchange reply (access_token, openid and unionid), each
 * with a getter only.
 */
package com.norvalin.ijia.vo;

/**
 * WeChat's reply to the code exchange.
 */
public class WxCodeVO {
    private String access_token;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
