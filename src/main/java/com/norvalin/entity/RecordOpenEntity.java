/*
 * Holds a list of RecordOpen items plus two time strings, an error code and an error message, all
 * behind plain accessors; it declares these status fields itself instead of extending BaseEntity.
 */
package com.norvalin.entity;

import com.norvalin.model.RecordOpen;

import java.util.List;

public class RecordOpenEntity {

    /**
     * Null until setData is called; the setter stores the caller's list reference rather than a
     * copy.
     */
    private List<RecordOpen> data;
    String data_time;
    String over_time;
    int err;
    String err_msg;

    public String getData_time() {
        return data_time;
    }

    public void setData_time(String data_time) {
        this.data_time = data_time;
    }

    public String getOver_time() {
        return over_time;
    }

    public void setOver_time(String over_time) {
        this.over_time = over_time;
    }

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public List<RecordOpen> getData() {
        return data;
    }

    public void setData(List<RecordOpen> data) {
        this.data = data;
    }

}
