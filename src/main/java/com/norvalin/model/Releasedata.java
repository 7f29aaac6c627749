/*
 * Wrapper holding one list of ReleasePass summaries, returned as stored.
 */
package com.norvalin.model;

import java.util.List;

public class Releasedata {
    List<ReleasePass> list;

    public List<ReleasePass> getList() {
        return list;
    }
}
