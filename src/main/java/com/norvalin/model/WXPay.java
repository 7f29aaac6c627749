package com.norvalin.model;

import com.google.gson.annotations.SerializedName;

/**
 * The pay order the server signs; its fields are the ones the WeChat pay request takes.
 */
public class WXPay {
    String appid;
    String partnerid;
    String prepayid;
    @SerializedName("package")
    String packageValue;
    String noncestr;
    String timestamp;
    String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
