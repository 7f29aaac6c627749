/*
 * One image of a goods pass, held as its url string.
 */
package com.norvalin.model;

public class ReleaseDetailImagelist {
    String url;

    public String getUrl() {
        return url;
    }
}
