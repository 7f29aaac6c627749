package com.norvalin.ijia;

import android.os.Bundle;
import android.widget.TextView;

/** A 门磁感应 sensor ("info"): its readings and alarm history, as the water sensor's screen shows them. */
public class SensorDoorActivity extends SensorWaterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText("门磁感应");
    }
}
