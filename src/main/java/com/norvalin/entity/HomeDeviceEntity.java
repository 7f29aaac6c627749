/*
 * Extends BaseEntity with a list of HomeDevice records. data is null until set, so check it before
 * looping.
 */
package com.norvalin.entity;

import com.norvalin.model.HomeDevice;

import java.util.List;

public class HomeDeviceEntity extends BaseEntity {

    List<HomeDevice> data;

    public List<HomeDevice> getData() {
        return data;
    }

    public void setData(List<HomeDevice> data) {
        this.data = data;
    }
}
