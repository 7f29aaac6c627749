/*
 * Adds a list of StepCount entries to BaseEntity through a plain getter and setter pair.
 */
package com.norvalin.entity;

import com.norvalin.model.StepCount;

import java.util.List;

//我的运动列表关联实体类
public class StepCountEntity extends BaseEntity {

    List<StepCount> data;

    public List<StepCount> getData() {
        return data;
    }

    public void setData(List<StepCount> data) {
        this.data = data;
    }
}
