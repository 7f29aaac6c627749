/*
 * Response envelope whose data object wraps a records list of PartyAnnouncement entries.
 */
package com.norvalin.entity;

import com.norvalin.model.PartyAnnouncement;
import java.util.List;

public class PartyAnnEntity extends BaseEntity {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        List<PartyAnnouncement> records;

        public List<PartyAnnouncement> getRecords() {
            return records;
        }
    }
}
