/*
 * Adds an UnAuthenticateCar list to BaseEntity; the package-private field can also be reached
 * directly from this package.
 */
package com.norvalin.entity;

import com.norvalin.model.UnAuthenticateCar;

import java.util.List;

public class UnAuthenticateCarEntity extends BaseEntity {

    List<UnAuthenticateCar> data;

    public List<UnAuthenticateCar> getData() {
        return data;
    }

    public void setData(List<UnAuthenticateCar> data) {
        this.data = data;
    }
}
