/*
 * Read-only pair of a title and its content text.
 */
package com.norvalin.model;

public class PartyEventNext {
    String title;
    String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
