/*
 * Response envelope whose data object wraps a records list of PartyEvent entries.
 */
package com.norvalin.entity;

import com.norvalin.model.PartyEvent;
import java.util.List;

public class PartyEventEntity extends BaseEntity {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        List<PartyEvent> records;

        public List<PartyEvent> getRecords() {
            return records;
        }
    }
}
