/*
 * Door-lock menu screen whose rows open the Wi-Fi binding, device list and configuration screens,
 * and whose title-bar action shows a popup window. All clicks go to one onClick that switches on
 * the view id.
 */
package com.norvalin.activity.homelock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.popuwindow.BluePopuwindow;
import com.norvalin.util.StatusBarUtils;

public class DoorlockActivity extends BaseActivity implements View.OnClickListener, BluePopuwindow.DeleteCar {
    ImageView mBack;
    TextView mOperator;
    TextView mTitle;
    LinearLayout mBindWifi;
    LinearLayout mBinding;
    LinearLayout mConfigura;
    BluePopuwindow popuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doorlock);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mOperator = (TextView) findViewById(R.id.mOperator);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mBindWifi = (LinearLayout) findViewById(R.id.mBindWifi);
        mBinding = (LinearLayout) findViewById(R.id.mBinding);
        mConfigura = (LinearLayout) findViewById(R.id.mConfigura);
        mTitle.setText("门锁设备");
        // The title bar's right-hand action lists the gateways found nearby.
        mOperator.setText("网关");
        // The popup gets this activity both as its context and as its DeleteCar listener.
        popuWindow = new BluePopuwindow(this, this);
        mOperator.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBindWifi.setOnClickListener(this);
        mBinding.setOnClickListener(this);
        mConfigura.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view id with no matching case does nothing.
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                popuWindow.show();
                break;
            case R.id.mBindWifi:
                startActivity(new Intent(DoorlockActivity.this, CustomizedActivity.class));
                break;
            case R.id.mBinding:
                // The device list screen is started without a roomID extra, so it falls back to
                // its default of -200 when binding.
                startActivity(new Intent(DoorlockActivity.this, DeviceListActivity.class));
                break;
            case R.id.mConfigura:
                startActivity(new Intent(DoorlockActivity.this, ConfigLockActivity.class));
                break;
        }
    }

    /**
     * Required by BluePopuwindow.DeleteCar; the body is empty, so nothing happens on this screen
     * when the popup calls it.
     */
    @Override
    public void deleteCar(int position, int msg) {

    }
}
