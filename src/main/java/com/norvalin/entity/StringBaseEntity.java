package com.norvalin.entity;

/**
 * A BaseEntity whose data is a plain string (a token or an address).
 */
public class StringBaseEntity extends BaseEntity {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
