/*
 * Extends BaseEntity with a single Curriculum object in data. It is not a list, unlike many
 * sibling wrappers.
 */
package com.norvalin.entity;

import com.norvalin.model.Curriculum;

public class CurriculumEntity extends BaseEntity {

    Curriculum data;

    public Curriculum getData() {
        return data;
    }

    public void setData(Curriculum data) {
        this.data = data;
    }
}
