/*
 * Response envelope whose data object wraps a records list of PartyAdvice entries.
 */
package com.norvalin.entity;

import com.norvalin.model.PartyAdvice;
import java.util.List;

public class PartyAdviceEntity extends BaseEntity {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        List<PartyAdvice> records;

        public List<PartyAdvice> getRecords() {
            return records;
        }
    }
}
