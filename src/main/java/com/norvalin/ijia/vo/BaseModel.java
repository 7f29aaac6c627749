package com.norvalin.ijia.vo;

/**
 * Envelope of the legacy .do calls: {"code":"101","msg":..}; subclasses add data.
 */
public class BaseModel {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
