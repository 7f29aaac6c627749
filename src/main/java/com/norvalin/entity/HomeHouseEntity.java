/*
 * Extends BaseEntity with a list of HomeHouse records in data. The reference is kept exactly as
 * passed in.
 */
package com.norvalin.entity;

import com.norvalin.model.HomeHouse;

import java.util.List;

public class HomeHouseEntity extends BaseEntity {

    List<HomeHouse>  data;

    public List<HomeHouse> getData() {
        return data;
    }

    public void setData(List<HomeHouse> data) {
        this.data = data;
    }
}
