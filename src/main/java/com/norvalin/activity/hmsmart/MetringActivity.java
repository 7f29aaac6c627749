/*
 * Shows and controls the on/off state of one sub-device under a Wi-Fi gateway, looked up from the
 * gateway MAC, sub-device MAC and index passed in the launching intent. On creation it registers a
 * receiver for "eplug-setting" broadcasts and asks the gateway for the sub-device's settings. Each
 * broadcast carries an HmEPlug as JSON, which drives the checkbox, background and status text and
 * refreshes the cached timer fields. The open and close buttons and user toggles of the checkbox
 * send setSubsetting requests, and the time label hands the cached timer values to
 * HmTimerActivity. The receiver registered in initView is unregistered in onDestroy.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calrezo.mqttsdk.HmAgent;
import com.calrezo.mqttsdk.listtner.HmPublishListener;
import com.calrezo.mqttsdk.manage.HmDeviceManage;
import com.calrezo.mqttsdk.manage.HmSubDeviceManage;
import com.calrezo.mqttsdk.modle.HmComOID;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmEPlug;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.orhanobut.logger.Logger;
import com.norvalin.ijia.R;
import com.norvalin.util.StatusBarUtils;

public class MetringActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private Button mOpen, mClose;
    private TextView mTime, mType;
    private CheckBox mCheck;
    private LinearLayout mLinear;
    /**
     * Index of the sub-device under its gateway; -200 when the intent has no "mSubindex" extra.
     */
    int mSubindex;
    String mSubmac, mWiFiDeviiceMac;
    HmDevice hmDevice;
    HmSubDevice hmSubDevice;
    String title;
    /**
     * Timer values from the latest broadcast. They stay 0 until one arrives and are passed
     * unchanged to the timer screen.
     */
    private int wfOld, sDayOld, sMonthOld, sHourOld, sMinutesOld, eDayOld, eMonthOld, eHourOld, eMinutesOld;
    /** True while the receiver applies a reported state to the checkbox. */
    private boolean mApplyingReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metring);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();

    }

    /**
     * The receiver is registered before the settings request is sent, so any "eplug-setting"
     * broadcast sent after the request finds it listening.
     */
    void initView() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("eplug-setting");
        // Only senders holding this package-scoped permission can deliver to the receiver.
        registerReceiver(receiver, filter, getPackageName() + ".permission.APP_BROADCAST", null);
        mWiFiDeviiceMac = getIntent().getStringExtra("mWiFiDeviiceMac");
        mSubmac = getIntent().getStringExtra("mSubmac");
        title = getIntent().getStringExtra("title");
        mSubindex = getIntent().getIntExtra("mSubindex", -200);
        // Both lookups run once here, and every later request reuses these two objects as they
        // are.
        hmDevice = HmDeviceManage.getInstance().getDevice(mWiFiDeviiceMac);
        hmSubDevice = HmSubDeviceManage.getInstance().getDevice(mSubmac, mSubindex);

        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mOpen = (Button) findViewById(R.id.mOpen);
        mClose = (Button) findViewById(R.id.mClose);
        mTime = (TextView) findViewById(R.id.mTime);
        mType = (TextView) findViewById(R.id.mType);
        mCheck = (CheckBox) findViewById(R.id.mCheck);
        mLinear = (LinearLayout) findViewById(R.id.mLinear);

        mTitle.setText(title);
        mBack.setOnClickListener(this);
        mOpen.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mTime.setOnClickListener(this);
        // Requests the sub-device settings. Only the result code reaches hmPublishListener, which
        // logs it.
        HmAgent.getInstance().getData(hmDevice, hmSubDevice, HmComOID.GW_GET_SUB_SE, hmPublishListener);

        // setChecked in the receiver also fires this listener when the state changes. A reported
        // status only updates the screen and sends no setSubsetting.
        mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each change builds a fresh HmEPlug with only onoff set (1 on, 0 off), so a user
                // toggle sends just the switch state.
                HmEPlug hmPlug = new HmEPlug();
                if (b) {
                    hmPlug.setOnoff(1);
                    mLinear.setBackgroundResource(R.drawable.plug_on_bg);
                    mType.setText("电源已开启");
                } else {
                    hmPlug.setOnoff(0);
                    mLinear.setBackgroundResource(R.drawable.plug_off_bg);
                    mType.setText("电源已关闭");
                }

                if (!mApplyingReport) {
                    HmAgent.getInstance().setSubsetting(hmDevice, hmSubDevice, hmPlug, hmPublishListener);
                }
            }
        });
    }

    /**
     * Open and close send the request without touching the checkbox, so the screen only changes
     * once a broadcast reports the new state.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        HmEPlug hmPlug = null;
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOpen:
                hmPlug = new HmEPlug();
                hmPlug.setOnoff(1);
                HmAgent.getInstance().setSubsetting(hmDevice, hmSubDevice, hmPlug, hmPublishListener);

                break;
            case R.id.mClose:
                hmPlug = new HmEPlug();
                hmPlug.setOnoff(0);
                HmAgent.getInstance().setSubsetting(hmDevice, hmSubDevice, hmPlug, hmPublishListener);

                break;
            case R.id.mTime:
                // Passes the cached timer fields, which are all 0 if no broadcast has arrived yet,
                // together with a fixed myid of 1.
                intent = new Intent(MetringActivity.this, HmTimerActivity.class);
                intent.putExtra("mWiFiDeviiceMac", mWiFiDeviiceMac);
                intent.putExtra("mSubmac", mSubmac);
                intent.putExtra("mSubindex", mSubindex);
                intent.putExtra("wfOld", wfOld);
                intent.putExtra("sDayOld", sDayOld);
                intent.putExtra("sMonthOld", sMonthOld);
                intent.putExtra("sHourOld", sHourOld);
                intent.putExtra("sMinutesOld", sMinutesOld);
                intent.putExtra("eDayOld", eDayOld);
                intent.putExtra("eMonthOld", eMonthOld);
                intent.putExtra("eHourOld", eHourOld);
                intent.putExtra("eMinutesOld", eMinutesOld);
                intent.putExtra("myid", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Missing or empty DATA is ignored. Otherwise onoff 1 shows the device as on, and any other
     * value, such as 0 or 2, shows it as off.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("DATA");

            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                HmEPlug info = gson.fromJson(data, HmEPlug.class);
                // Raised only around setChecked, so the check listener updates the screen but
                // sends nothing. It must be lowered again, or later user toggles would stop
                // sending requests.
                mApplyingReport = true;
                if (info.getOnoff() == 1) {
                    mCheck.setChecked(true);
                    mLinear.setBackgroundResource(R.drawable.plug_on_bg);
                    mType.setText("电源已开启");
                } else {
                    mCheck.setChecked(false);
                    mLinear.setBackgroundResource(R.drawable.plug_off_bg);
                    mType.setText("电源已关闭");
                }
                mApplyingReport = false;


                wfOld = info.getWf();
                sDayOld = info.getsDay();
                sMonthOld = info.getsMonth();
                sHourOld = info.getsHour();
                sMinutesOld = info.getsMinutes();
                eDayOld = info.geteDay();
                eMonthOld = info.geteMonth();
                eHourOld = info.geteHour();
                eMinutesOld = info.geteMinutes();
                Log.e("ddd111", "海曼HmEPlug回调信息" + info.toString());

            }
        }
    };

    /**
     * Only logs each request's result code, once more when it is nonzero. A failed request changes
     * nothing on screen.
     */
    HmPublishListener hmPublishListener = new HmPublishListener() {
        @Override
        public void onPulishData(HmDevice hmDevice, int code) {
            Logger.e("code:" + code);

            if (code != 0) {
                Logger.e("code:" + code);
            }


        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
