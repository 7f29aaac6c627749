/*
 * Response envelope whose data is the list of RepairType entries.
 */
package com.norvalin.entity;

import com.norvalin.model.RepairType;
import java.util.List;

public class RepairTypeEntity extends BaseEntity {
    List<RepairType> data;

    public List<RepairType> getData() {
        return data;
    }
}
