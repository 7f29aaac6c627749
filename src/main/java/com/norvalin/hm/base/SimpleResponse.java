/*
 * Holds only the code and msg of a reply and copies them into a raw Code whose data stays null.
 */
package com.norvalin.hm.base;

public class SimpleResponse {
    public int code;        // 响应码
    public String msg;    // 错误描述

    public Code toLzyResponse() {
        Code httpsCode = new Code();
        httpsCode.code = code;
        httpsCode.msg = msg;
        return httpsCode;
    }
}
