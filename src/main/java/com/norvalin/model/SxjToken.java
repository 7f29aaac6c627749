package com.norvalin.model;

/**
 * A camera cloud token; no caller reads its fields yet.
 */
public class SxjToken {
}
