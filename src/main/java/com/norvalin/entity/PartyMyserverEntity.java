/*
 * Response envelope whose data object wraps a records list of PartyMyserver entries.
 */
package com.norvalin.entity;

import com.norvalin.model.PartyMyserver;
import java.util.List;

public class PartyMyserverEntity extends BaseEntity {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        List<PartyMyserver> records;

        public List<PartyMyserver> getRecords() {
            return records;
        }
    }
}
