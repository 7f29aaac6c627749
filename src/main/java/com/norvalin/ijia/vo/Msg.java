package com.norvalin.ijia.vo;

/**
 * A notice of the community.
 */
public class Msg {
    private String NOTICETITLE;

    public String getNOTICETITLE() {
        return NOTICETITLE;
    }
}
