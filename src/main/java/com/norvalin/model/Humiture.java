package com.norvalin.model;

/**
 * Temperature/humidity reading; no caller reads its fields yet.
 */
public class Humiture {
}
