/*
 * Holds a single page URL as a string, read through its getter.
 */
package com.norvalin.model;

public class CustomPage {
    String pageUrl;

    public String getPageUrl() {
        return pageUrl;
    }
}
