package com.norvalin.ijia.base;

/**
 * Gets the reply of a C2BHttpRequest on the main thread: the reply text, or null when the request failed.
 */
public interface HttpListener {

    void OnResponse(String result, int reqId);
}
