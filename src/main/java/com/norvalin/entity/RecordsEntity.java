/*
 * Adds a single RecordsData payload to BaseEntity; it stays null until setData runs.
 */
package com.norvalin.entity;

import com.norvalin.model.RecordsData;

public class RecordsEntity extends BaseEntity {

    RecordsData data;

    public RecordsData getData() {
        return data;
    }

    public void setData(RecordsData data) {
        this.data = data;
    }
}
