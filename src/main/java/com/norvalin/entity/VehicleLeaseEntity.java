/*
 * Adds a list of VehicleLease items to BaseEntity; getData hands back the same list object given
 * to setData, or null.
 */
package com.norvalin.entity;

import com.norvalin.model.VehicleLease;

import java.util.List;

/**
 * FUNCTION 车辆长期通行证关联实体类
 */
public class VehicleLeaseEntity extends BaseEntity {

    List<VehicleLease> data;

    public List<VehicleLease> getData() {
        return data;
    }

    public void setData(List<VehicleLease> data) {
        this.data = data;
    }
}
