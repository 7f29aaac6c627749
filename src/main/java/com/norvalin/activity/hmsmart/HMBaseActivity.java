/*
 * An empty BaseActivity subclass; it adds no members or behaviour.
 */
package com.norvalin.activity.hmsmart;

import com.norvalin.ijia.BaseActivity;

public class HMBaseActivity extends BaseActivity {
}
