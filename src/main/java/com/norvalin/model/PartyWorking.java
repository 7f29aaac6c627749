/*
 * Read-only pair of a work id and its title.
 */
package com.norvalin.model;

public class PartyWorking {
    String workId;
    String title;

    public String getWorkId() {
        return workId;
    }

    public String getTitle() {
        return title;
    }
}
