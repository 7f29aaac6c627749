/*
 * Adds a single SxjToken payload to BaseEntity, null until setData is called.
 */
package com.norvalin.entity;

import com.norvalin.model.SxjToken;

public class SxjTokenEntity extends BaseEntity {

    SxjToken data;

    public SxjToken getData() {
        return data;
    }

    public void setData(SxjToken data) {
        this.data = data;
    }
}
