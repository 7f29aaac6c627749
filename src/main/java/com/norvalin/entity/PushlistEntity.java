/*
 * Holds a list of Pushlist items on top of BaseEntity, exposed through a plain getter and setter.
 */
package com.norvalin.entity;

import com.norvalin.model.Pushlist;

import java.util.List;

public class PushlistEntity extends BaseEntity {

    List<Pushlist> data;

    public List<Pushlist> getData() {
        return data;
    }

    public void setData(List<Pushlist> data) {
        this.data = data;
    }
}
