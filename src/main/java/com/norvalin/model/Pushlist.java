/*
 * Holds a single stream address string, exposed read-only.
 */
package com.norvalin.model;

/**
 * A live stream.
 */
public class Pushlist {
    String liveAddress;

    public String getLiveAddress() {
        return liveAddress;
    }
}
