/*
 * Response envelope whose data object wraps a records list of PartyWorking entries.
 */
package com.norvalin.entity;

import com.norvalin.model.PartyWorking;
import java.util.List;

public class PartyWorkingEntity extends BaseEntity {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        List<PartyWorking> records;

        public List<PartyWorking> getRecords() {
            return records;
        }
    }
}
