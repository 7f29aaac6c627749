/*
 * Adds a single WXPay payload to BaseEntity, null until setData is called.
 */
package com.norvalin.entity;

import com.norvalin.model.WXPay;

public class WXPayEntity extends BaseEntity {

    WXPay data;

    public WXPay getData() {
        return data;
    }

    public void setData(WXPay data) {
        this.data = data;
    }
}
