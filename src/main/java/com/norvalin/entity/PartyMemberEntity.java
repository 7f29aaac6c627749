/*
 * Response envelope whose data object wraps a records list of PartyMember entries.
 */
package com.norvalin.entity;

import com.norvalin.model.PartyMember;
import java.util.List;

public class PartyMemberEntity extends BaseEntity {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        List<PartyMember> records;

        public List<PartyMember> getRecords() {
            return records;
        }
    }
}
