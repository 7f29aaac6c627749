package com.norvalin.model;

import java.util.List;

/**
 * Wraps a list of Mmhgandbpm measures behind a single getter.
 */
public class Mmhg {
    List<Mmhgandbpm> list;

    public List<Mmhgandbpm> getList() {
        return list;
    }
}
