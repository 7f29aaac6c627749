/*
 * One page of a paged response. current and pages show whether more pages remain; for example,
 * current 2 of pages 3 means one more.
 */
package com.norvalin.entity;

import com.norvalin.model.LiveInformation;
import java.util.List;

/**
 * One page of life news: data is {current, pages, records:[..]}.
 */
public class LiveInformationEntity extends BaseEntity {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        int current;
        int pages;
        /**
         * Null when the page has no records key.
         */
        List<LiveInformation> records;

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        public List<LiveInformation> getRecords() {
            return records;
        }
    }
}
