/*
 * Declares an empty class with no fields or methods.
 */
package com.norvalin.model;

public class MyRoom {
}
