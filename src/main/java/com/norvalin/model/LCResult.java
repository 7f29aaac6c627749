package com.norvalin.model;

/**
 * Result part of a Lechange cloud reply; code "0" is success.
 */
public class LCResult {
    String code;
    String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
