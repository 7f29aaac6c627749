package com.norvalin.entity;

import com.norvalin.model.SosList;

import java.util.List;

/**
 * FUNCTION 紧急救援关联实体类
 */
public class SosListEntity extends BaseEntity {

    /**
     * The field is package-private, so classes in com.norvalin.entity can bypass setData.
     */
    List<SosList> data;

    public List<SosList> getData() {
        return data;
    }

    public void setData(List<SosList> data) {
        this.data = data;
    }
}
