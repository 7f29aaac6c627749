/*
 * Adds a list of Watche items to BaseEntity, stored and returned by reference.
 */
package com.norvalin.entity;

import com.norvalin.model.Watche;

import java.util.List;

public class WatcheEntity extends BaseEntity {
    List<Watche> data;

    public List<Watche> getData() {
        return data;
    }

    public void setData(List<Watche> data) {
        this.data = data;
    }
}
