/*
 * Adds a SpacePayRecord list to BaseEntity; the stored list is shared with the caller of setData,
 * not copied.
 */
package com.norvalin.entity;

import com.norvalin.model.SpacePayRecord;

import java.util.List;

//(消费记录)
public class SpacePayRecordEntity extends BaseEntity {

    List<SpacePayRecord> data;

    public List<SpacePayRecord> getData() {
        return data;
    }

    public void setData(List<SpacePayRecord> data) {
        this.data = data;
    }
}
