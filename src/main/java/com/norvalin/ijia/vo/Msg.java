/*
 * Holds one notice: title, body and creation time, all strings and read-only; RsMsg carries the
 * list of them.
 */
package com.norvalin.ijia.vo;

/**
 * A notice of the community.
 */
public class Msg {
    private String NOTICETITLE;
    private String NOTICECONTENT;
    private String CREDATE;

    public String getNOTICETITLE() {
        return NOTICETITLE;
    }

    public String getNOTICECONTENT() {
        return NOTICECONTENT;
    }

    public String getCREDATE() {
        return CREDATE;
    }
}
