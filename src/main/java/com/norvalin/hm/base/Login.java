package com.norvalin.hm.base;

/**
 * The gateway cloud's login; no caller reads its fields yet.
 */
public class Login {
}
