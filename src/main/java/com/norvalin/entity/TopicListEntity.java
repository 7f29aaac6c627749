package com.norvalin.entity;

import com.norvalin.model.TopicList;

import java.util.List;

public class TopicListEntity extends BaseEntity {

    /**
     * The field is package-private, so classes in com.norvalin.entity can bypass setData.
     */
    List<TopicList> data;

    public List<TopicList> getData() {
        return data;
    }

    public void setData(List<TopicList> data) {
        this.data = data;
    }
}
