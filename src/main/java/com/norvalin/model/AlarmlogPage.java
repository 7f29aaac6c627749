package com.norvalin.model;

import java.util.List;

/**
 * One page of alarms; nextPage is 0 on the last page.
 */
public class AlarmlogPage {
    int nextPage;
    List<Alarmlog> list;

    public int getNextPage() {
        return nextPage;
    }

    public List<Alarmlog> getList() {
        return list;
    }
}
