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
}
