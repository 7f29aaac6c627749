package com.norvalin.model;

/**
 * A parking-space lock; no caller reads its fields yet.
 */
public class ParkingLock {
}
