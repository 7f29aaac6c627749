/*
 * Sends Wi-Fi credentials to a door device through the door SDK's configWifi call. The device
 * model is rebuilt from the serial, type, MAC and key passed in the starting Intent, and its other
 * fields get fixed values. The name field is pre-filled with the phone's current SSID. The set
 * button sends the entered name and password together with a fixed server address and port, and
 * the asynchronous result is shown as a toast on the UI thread.
 */
package com.norvalin.ijia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.norvalin.util.EasyLinkWifiManager;
import com.norvalin.util.StatusBarUtils;

public class BlueToothSetWIFIActivity extends BaseActivity implements View.OnClickListener{

    private ImageView ivBack;
    private EditText etWIFIName;
    private EditText etWIFIPWD;
    private TextView tvSetWIFI;
    private LibDevModel device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_tooth_set_wifi);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        iniData();
    }

    /**
     * Must run after initView, because it writes into etWIFIName.
     */
    private void iniData() {
        EasyLinkWifiManager manager = new EasyLinkWifiManager(this);
        String ssid = manager.getCurrentSSID();
        etWIFIName.setText(ssid);
        Intent intent = getIntent();
        device = new LibDevModel();
        device.devSn = intent.getStringExtra("devSn");
        // devType falls back to 1 when the Intent lacks it, while a missing string extra leaves
        // that field null.
        device.devType = intent.getIntExtra("devType", 1);
        device.devMac = intent.getStringExtra("devMac");
        device.eKey = intent.getStringExtra("eKey");
        // The dates, open type, privilege, use count, verified flag and card number are fixed here
        // rather than read from the Intent.
        device.endDate = "";
        device.openType =1;
        device.privilege = 0x04;
        device.startDate = "";
        device.useCount = 0;
        device.verified = 1;
        device.cardno = "123";
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etWIFIName = (EditText) findViewById(R.id.et_wifi_name);
        etWIFIPWD = (EditText) findViewById(R.id.et_wifi_pwd);
        tvSetWIFI = (TextView) findViewById(R.id.tv_set_wifi);
        ivBack.setOnClickListener(this);
        tvSetWIFI.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();

                break;
            case R.id.tv_set_wifi:
                // Only the Wi-Fi name is required. An empty password is sent as an empty string.
                if(etWIFIName.getText().toString().equals(""))
                    Toast.makeText(BlueToothSetWIFIActivity.this,"WIFI名称不能为空",Toast.LENGTH_SHORT).show();
                else {
                    Bundle bundle = new Bundle();
                    // Besides the access point name and password, the bundle carries a fixed
                    // server address and port for the device.
                    bundle.putString("com.intelligoo.sdk.ConstantsUtils.IP_ADDRESS", "203.0.113.10");
                    bundle.putInt("com.intelligoo.sdk.ConstantsUtils.PORT", 8169);
                    bundle.putString("com.intelligoo.sdk.ConstantsUtils.AP_NAME", etWIFIName.getText().toString());
                    bundle.putString("com.intelligoo.sdk.ConstantsUtils.AP_PASSWORD", etWIFIPWD.getText().toString());
                    LibDevModel.configWifi(BlueToothSetWIFIActivity.this, device, bundle, new LibInterface.ManagerCallback() {
                        @Override
                        public void setResult(final int result, Bundle bundle) {
                            // The result is posted to the UI thread before any toast is shown.
                            BlueToothSetWIFIActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A result of 0 reports success and 48 reports a timeout. Any
                                    // other code is logged and reported as a failure.
                                    if (result == 0) {
                                        Toast.makeText(BlueToothSetWIFIActivity.this,"WIFI设置成功",Toast.LENGTH_SHORT).show();
                                    } else if (result == 48) {
                                        Toast.makeText(BlueToothSetWIFIActivity.this,"WIFI设置超时",Toast.LENGTH_SHORT).show();
                                    } else {
                                        Log.e("error", "开门失败----->错误码:" + result);
                                        Toast.makeText(BlueToothSetWIFIActivity.this,"WIFI设置失败",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                }
                break;
        }
    }
}
