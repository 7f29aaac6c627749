/*
 * Response envelope whose data is a list of BillData records.
 */
package com.norvalin.entity;

import com.norvalin.model.BillData;
import java.util.List;

public class BillDataEntity extends BaseEntity {
    List<BillData> data;

    public List<BillData> getData() {
        return data;
    }
}
