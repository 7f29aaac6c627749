/*
 * Declares no members of its own, so it behaves exactly as BaseActivity does.
 */
package com.norvalin.ijia;

public class MBaseActivity extends BaseActivity {
}
