/*
 * Adds one Releasedata payload to BaseEntity; getData returns exactly the reference last passed to
 * setData.
 */
package com.norvalin.entity;

import com.norvalin.model.Releasedata;

public class ReleasePassEntity extends BaseEntity {

    Releasedata data;

    public Releasedata getData() {
        return data;
    }

    public void setData(Releasedata data) {
        this.data = data;
    }
}
