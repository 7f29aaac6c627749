/*
 * Read-only title, content text and image string; the class has no setters.
 */
package com.norvalin.model;

public class PartyTructure {
    String title;
    String content;
    String image;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
