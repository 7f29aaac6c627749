/*
 * Mutable holder of three strings for a dues entry, with the amount and the time kept as text
 * rather than numbers or dates.
 */
package com.norvalin.model;

public class PartyMydues {
    String name;
    String dues;
    String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDues() {
        return dues;
    }

    public void setDues(String dues) {
        this.dues = dues;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
