package com.norvalin.model;

/**
 * The weather; no caller reads its fields yet.
 */
public class WeatherT {
}
