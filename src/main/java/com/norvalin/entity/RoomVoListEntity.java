/*
 * Adds a HomeHouse list to BaseEntity; setData keeps the caller's list itself, not a copy.
 */
package com.norvalin.entity;

import com.norvalin.model.HomeHouse;

import java.util.List;

public class RoomVoListEntity extends BaseEntity {

    List<HomeHouse> data;

    public List<HomeHouse> getData() {
        return data;
    }

    public void setData(List<HomeHouse> data) {
        this.data = data;
    }
}
