package com.norvalin.model;

/**
 * A watch of the user; no caller reads its fields yet.
 */
public class Watche {
}
