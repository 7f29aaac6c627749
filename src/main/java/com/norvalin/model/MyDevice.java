/*
 * Holds one list row as mutable fields, each with a getter and a setter. type is an int, while
 * time, msg and state are free strings. The row therefore shows whatever text callers set, and any
 * field left unset reads as null or 0.
 */
package com.norvalin.model;

/**
 * A row of the my-devices list.
 */
public class MyDevice {
    int type;
    String name;
    String time;
    String msg;
    String state;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
