package com.norvalin.ijia;

import android.os.Bundle;
import android.widget.TextView;

/** A 燃气感应 sensor ("info"): its readings and alarm history, as the water sensor's screen shows them. */
public class SensorGasActivity extends SensorWaterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText("燃气感应");
    }
}
