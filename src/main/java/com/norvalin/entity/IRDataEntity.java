/*
 * Extends BaseEntity with a single HwControl in data. It is the one-item form of HwControlEntity's
 * list.
 */
package com.norvalin.entity;

import com.norvalin.model.HwControl;

public class IRDataEntity  extends  BaseEntity {
    HwControl data;

    public HwControl getData() {
        return data;
    }

    public void setData(HwControl data) {
        this.data = data;
    }
}
