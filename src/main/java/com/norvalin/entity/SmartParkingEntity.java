/*
 * Adds a list of SmartParking items to BaseEntity; getData returns null until setData supplies a
 * list.
 */
package com.norvalin.entity;

import com.norvalin.model.SmartParking;

import java.util.List;

/**
 * FUNCTION 智能车位关联列表实体类
 */

public class SmartParkingEntity extends BaseEntity {
    List<SmartParking> data;

    public List<SmartParking> getData() {
        return data;
    }

    public void setData(List<SmartParking> data) {
        this.data = data;
    }
}
