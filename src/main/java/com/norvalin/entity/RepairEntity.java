/*
 * Adds a list of Repair items to BaseEntity and is marked Serializable, so Java serialization
 * includes the non-transient Repair list.
 */
package com.norvalin.entity;

import com.norvalin.model.Repair;

import java.io.Serializable;
import java.util.List;

/**
 * FUNCTION 维修关联列表实体类
 */
public class RepairEntity extends BaseEntity implements Serializable {

    List<Repair> data;

    public List<Repair> getData() {
        return data;
    }

    public void setData(List<Repair> data) {
        this.data = data;
    }
}
