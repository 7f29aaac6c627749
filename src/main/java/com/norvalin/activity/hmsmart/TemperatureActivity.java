/*
 * Shows the temperature and humidity of one sub-device. initView registers a receiver for
 * "sub-ss-base" broadcasts, then looks up the gateway device and sub-device from the intent extras
 * and asks HmAgent for GW_GET_SUB_SS data. The reading comes back later as a broadcast: its DATA
 * JSON is parsed into HmSSBase and written into the two text views. The publish listener only logs
 * the state code of the request, and onDestroy unregisters the receiver registered in initView.
 */
package com.norvalin.activity.hmsmart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calrezo.mqttsdk.HmAgent;
import com.calrezo.mqttsdk.listtner.HmPublishListener;
import com.calrezo.mqttsdk.manage.HmDeviceManage;
import com.calrezo.mqttsdk.manage.HmSubDeviceManage;
import com.calrezo.mqttsdk.modle.HmComOID;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmSSBase;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.orhanobut.logger.Logger;
import com.norvalin.ijia.R;
import com.norvalin.util.StatusBarUtils;

public class TemperatureActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private String title;
    private String mWiFiDeviiceMac;
    private String mSubmac;
    private int mSubindex;
    private HmDevice hmDevice;
    private HmSubDevice hmSubDevice;
    private TextView mHump;
    private TextView mTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    /**
     * The receiver is registered before getData is called, so a broadcast answering this request
     * cannot arrive before anything is listening for it.
     */
    void initView() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("sub-ss-base");
        registerReceiver(receiver, filter);
        this.mWiFiDeviiceMac = getIntent().getStringExtra("mWiFiDeviiceMac");
        this.mSubmac = getIntent().getStringExtra("mSubmac");
        // getIntExtra returns -200 when the extra is absent, and that value is passed unchanged to
        // the sub-device lookup.
        this.mSubindex = getIntent().getIntExtra("mSubindex", -200);
        this.title = getIntent().getStringExtra("title");
        this.hmDevice = HmDeviceManage.getInstance().getDevice(this.mWiFiDeviiceMac);
        this.hmSubDevice = HmSubDeviceManage.getInstance().getDevice(this.mSubmac, this.mSubindex);
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mHump = (TextView) findViewById(R.id.mHump);
        mTemp = (TextView) findViewById(R.id.mTemp);

        mTitle.setText(title);
        mBack.setOnClickListener(this);
        // Only a publish state reaches the listener here; the temperature and humidity values
        // arrive through the "sub-ss-base" broadcast handled by receiver.
        HmAgent.getInstance().getData(this.hmDevice, this.hmSubDevice, HmComOID.GW_GET_SUB_SS, this.hmPublishListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.mBack:
                finish();
                break;
        }
    }

    /**
     * A null or empty DATA extra is ignored and the views keep their text. For example, temp "25"
     * and hump "60" display as "25℃" and "相对湿度:60".
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("DATA");
            Log.e("dddd", "==hump111111111==" + data);
            if (!TextUtils.isEmpty(data)) {
                HmSSBase info = new Gson().fromJson(data, HmSSBase.class);
                String temp = info.getTemp();
                String hump = info.getHump();
                mTemp.setText(temp + "\u2103");
                mHump.setText("相对湿度:" + hump);
            }
        }
    };

    /**
     * Logs the state code passed back for the request; a nonzero state is logged a second time.
     */
    HmPublishListener hmPublishListener = new HmPublishListener() {
        @Override
        public void onPulishData(HmDevice hmDevice, int state) {
            Logger.e("code:" + state);
            if (state != 0) {
                Logger.e("code:" + state);
            }

        }
    };

    /**
     * receiver is assigned in its field initializer, so the null check passes and
     * unregisterReceiver undoes the registration made in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
