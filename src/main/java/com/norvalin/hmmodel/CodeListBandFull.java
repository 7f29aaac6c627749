package com.norvalin.hmmodel;

/**
 * One code set of a brand in the IR cloud: its number and the models it fits.
 */
public class CodeListBandFull {
    private String codeNum;
    private String name;

    public String getCodeNum() {
        return codeNum;
    }

    public String getName() {
        return name;
    }
}
