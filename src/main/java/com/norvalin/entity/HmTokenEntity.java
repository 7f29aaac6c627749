package com.norvalin.entity;

import com.norvalin.hm.base.Login;

/**
 * The payload is the Login type from com.norvalin.hm.base, not a com.norvalin.model class.
 */
public class HmTokenEntity extends BaseEntity {

    Login data;

    public Login getData() {
        return data;
    }

    public void setData(Login data) {
        this.data = data;
    }
}
