/*
 * Adds a list of VehicleTemporary items to BaseEntity, exposed by a getter and setter that neither
 * copy nor check it.
 */
package com.norvalin.entity;

import com.norvalin.model.VehicleTemporary;

import java.util.List;

/**
 * FUNCTION  车辆临时通行证实体
 */
public class VehicleTemporaryEntity extends BaseEntity {

    List<VehicleTemporary> data;

    public List<VehicleTemporary> getData() {
        return data;
    }

    public void setData(List<VehicleTemporary> data) {
        this.data = data;
    }
}
