/*
 * Response envelope whose data object wraps a records list of PartyOnlineList entries.
 */
package com.norvalin.entity;

import com.norvalin.model.PartyOnlineList;
import java.util.List;

public class PartyOnlineListEntity extends BaseEntity {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        List<PartyOnlineList> records;

        public List<PartyOnlineList> getRecords() {
            return records;
        }
    }
}
