/*
 * Read-only door-lock record; its add and close times are kept as strings, not parsed, while the
 * open type stays a raw int.
 */
package com.norvalin.model;

/**
 * A door-lock open record; open_type 0 lock .. 5 key.
 */
public class RecordOpen {
    int open_type;
    String lock_username;
    String add_time;
    String close_time;

    public int getOpen_type() {
        return open_type;
    }

    public String getLock_username() {
        return lock_username;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getClose_time() {
        return close_time;
    }
}
