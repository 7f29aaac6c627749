package com.norvalin.hmmodel;

/**
 * The codes of a brand; no caller reads its fields yet.
 */
public class CodeListBandFull {
}
