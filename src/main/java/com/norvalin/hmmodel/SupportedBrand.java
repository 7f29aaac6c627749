package com.norvalin.hmmodel;

/**
 * A brand the IR cloud knows; no caller reads its fields yet.
 */
public class SupportedBrand {
}
