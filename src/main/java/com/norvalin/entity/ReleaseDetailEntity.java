/*
 * Adds a single ReleaseDetail payload to BaseEntity, held by reference and null until set.
 */
package com.norvalin.entity;

import com.norvalin.model.ReleaseDetail;

public class ReleaseDetailEntity extends BaseEntity {

    ReleaseDetail data;

    public ReleaseDetail getData() {
        return data;
    }

    public void setData(ReleaseDetail data) {
        this.data = data;
    }
}
