package com.norvalin.ijia;

import android.os.Bundle;

/** A plain host for the smart-home page (SmartHome), which the home tab's indoor unit opens. */
public class SmartHomeHostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SmartHome()).commit();
        }
    }
}
