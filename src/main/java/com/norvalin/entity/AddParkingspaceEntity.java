/*
 * Extends BaseEntity with a list of AddParkingspace records in data. The field starts null until
 * setData is called, so callers should check it before iterating.
 */
package com.norvalin.entity;

import com.norvalin.model.AddParkingspace;

import java.util.List;

public class AddParkingspaceEntity extends BaseEntity {

    List<AddParkingspace> data;

    public List<AddParkingspace> getData() {
        return data;
    }

    public void setData(List<AddParkingspace> data) {
        this.data = data;
    }
}
