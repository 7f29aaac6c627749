/*
 * Wraps a Records list; the getter hands out the same list, not a copy.
 */
package com.norvalin.model;

import java.util.List;

public class RecordsData {
    List<Records> records;

    public List<Records> getRecords() {
        return records;
    }
}
