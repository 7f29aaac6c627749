/*
 * Extends BaseEntity with one HwCustom in data. It is the single-object counterpart of
 * HwCustomEntity's list.
 */
package com.norvalin.entity;

import com.norvalin.model.HwCustom;

public class HwCustom2Entity extends BaseEntity {
    HwCustom data;

    public HwCustom getData() {
        return data;
    }

    public void setData(HwCustom data) {
        this.data = data;
    }
}
