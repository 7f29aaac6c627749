/*
 * Response envelope whose data object wraps a records list of PartyAdvi entries.
 */
package com.norvalin.entity;

import com.norvalin.model.PartyAdvi;
import java.util.List;

public class PartyAdviEntity extends BaseEntity {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        List<PartyAdvi> records;

        public List<PartyAdvi> getRecords() {
            return records;
        }
    }
}
