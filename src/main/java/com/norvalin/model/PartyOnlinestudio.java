/*
 * Mutable holder for one online-studio entry: a name, a content text and a time kept as a string,
 * so no date parsing happens here.
 */
package com.norvalin.model;

public class PartyOnlinestudio {
    String name;
    String content;
    String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
