package com.norvalin.hmmodel;

/**
 * A device kind the IR cloud knows; no caller reads its fields yet.
 */
public class SupportedDevice {
}
