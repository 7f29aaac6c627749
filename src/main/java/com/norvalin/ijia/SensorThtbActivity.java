/*
 * Shows the name, temperature, humidity and battery of a temperature-humidity sensor passed as the
 * "info" intent extra. It sends no request and keeps no list, so the values stay as the
 * SmartControl held them when the screen opened; the back view finishes the activity.
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvalin.ijia.vo.SmartControl;
import com.norvalin.util.StatusBarUtils;

/**
 * @Description: 温湿度计
 */


public class SensorThtbActivity extends BaseActivity {

    private TextView tv_name, tv_temperature, tv_humidity, tv_electricity;
    private SmartControl deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_thtb_main);
        StatusBarUtils
                .compat(SensorThtbActivity.this, getResources().getColor(R.color.theme_color));

        // The extra must be present, because its getters are called below without a null check.
        deviceInfo = (SmartControl) getIntent().getSerializableExtra("info");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_electricity = (TextView) findViewById(R.id.tv_electricity);
        tv_temperature = (TextView) findViewById(R.id.tv_temperature);
        tv_humidity = (TextView) findViewById(R.id.tv_humidity);

        tv_name.setText(deviceInfo.getDEVICENAME());
        // Each reading is shown as a label followed by the raw getter value joined as text.
        tv_temperature.setText("温度:" + deviceInfo.getTEP());
        tv_humidity.setText("湿度:" + deviceInfo.getHUMIDITY());
        tv_electricity.setText("电量:" + deviceInfo.getBATTERY());
        findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
