/*
 * Shows and controls a single on/off channel of a sub-device that sits behind a Wi-Fi gateway.
 * initView takes the gateway MAC, sub-device MAC, index and title from the launching intent,
 * resolves both devices through the manager singletons, wires the views and then asks for the
 * sub-device's settings with GW_GET_SUB_SE. The "onoff-setting" broadcast receiver parses its DATA
 * JSON into HmOnoff, repaints the check box and images, and caches nine timer values. The buttons
 * and check box send channel-1 commands through switchLight, and mTime hands the IDs and cached
 * timer values to HmTimerActivity.
 */
package com.norvalin.activity.hmsmart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import com.calrezo.mqttsdk.modle.HmOnoff;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.orhanobut.logger.Logger;
import com.norvalin.ijia.R;
import com.norvalin.util.StatusBarUtils;

public class HmOneonoffActivity extends AppCompatActivity implements View.OnClickListener {
    /** Value of Context.RECEIVER_NOT_EXPORTED (API 33). */
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;

    ImageView mBack, mLight;
    TextView mTitle, mTime;
    Button mOnoff, mOnoff1;
    CheckBox mCheck;
    LinearLayout mLinear;

    /**
     * Timer values from the last "onoff-setting" broadcast. They stay 0 until one arrives and are
     * passed unchanged to HmTimerActivity.
     */
    private int wfOld;
    private int sDayOld;
    private int sMonthOld;
    private int sHourOld;
    private int sMinutesOld;
    private int eDayOld;
    private int eMonthOld;
    private int eHourOld;
    private int eMinutesOld;

    /**
     * Resolved once in initView from the intent extras; every command and query from this screen
     * targets this gateway and sub-device pair.
     */
    HmDevice hmDevice;
    HmSubDevice hmSubDevice;
    String mWiFiDeviiceMac;
    String mSubmac;
    int mSubindex;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hm_oneonoff);
        //修改顶部状态栏颜色
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    /**
     * 初始化
     */
    void initView() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("onoff-setting");
        // Registered before the state query below is sent, and paired with the unregister in
        // onDestroy.
        registerAppReceiver(receiver, intentFilter);
        mWiFiDeviiceMac = getIntent().getStringExtra("mWiFiDeviiceMac");
        mSubmac = getIntent().getStringExtra("mSubmac");
        // -200 is only the fallback when the extra is absent; it is passed to the sub-device
        // lookup as it stands.
        mSubindex = getIntent().getIntExtra("mSubindex", -200);
        title = getIntent().getStringExtra("title");

        hmDevice = HmDeviceManage.getInstance().getDevice(mWiFiDeviiceMac);
        hmSubDevice = HmSubDeviceManage.getInstance().getDevice(mSubmac, mSubindex);

        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTime = (TextView) findViewById(R.id.mTime);

        mOnoff = (Button) findViewById(R.id.mOnoff);
        mOnoff1 = (Button) findViewById(R.id.mOnoff1);

        mCheck = (CheckBox) findViewById(R.id.mCheck);
        mLinear = (LinearLayout) findViewById(R.id.mLinear);
        mLight = (ImageView) findViewById(R.id.mLight);


        mTitle.setText(title);
        mBack.setOnClickListener(HmOneonoffActivity.this);
        mOnoff.setOnClickListener(HmOneonoffActivity.this);
        mOnoff1.setOnClickListener(HmOneonoffActivity.this);
        mTime.setOnClickListener(HmOneonoffActivity.this);
        // Ticking sends channel 1 on and repaints the background and lamp image at once, without
        // waiting for the device to report back.
        mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    switchLight(1);
                    mLinear.setBackgroundResource(R.drawable.bg_on_off_on);
                    mLight.setBackgroundResource(R.drawable.icon_on_off_light_on);

                } else {
                    switchLight(0);
                    mLinear.setBackgroundResource(R.drawable.bg_on_off_off);
                    mLight.setBackgroundResource(R.drawable.icon_on_off_light_off);
                }
            }
        });


        // The publish listener gets only a status code, so the check box, images and timer fields
        // are filled in only by the broadcast receiver.
        HmAgent.getInstance().getData(hmDevice, hmSubDevice, HmComOID.GW_GET_SUB_SE, hmPublishListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            // The two buttons send 1 and 0 directly and leave the check box and images unchanged;
            // only the check box listener and the receiver repaint them.
            case R.id.mOnoff:
                switchLight(1);
                break;
            case R.id.mOnoff1:
                switchLight(0);
                break;
            // If no broadcast has arrived yet, the timer screen receives all zeros for the nine
            // old values.
            case R.id.mTime:
                Intent intent = new Intent(HmOneonoffActivity.this, HmTimerActivity.class);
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
                HmOneonoffActivity.this.startActivity(intent);
                break;
            default:
                break;

        }
    }


    /**
     * From API 33 the flag overload is used, so broadcasts from other apps are not delivered;
     * older versions fall back to the two-argument overload.
     */
    private void registerAppReceiver(BroadcastReceiver r, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(r, filter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(r, filter);
        }
    }

    /**
     * Builds a fresh HmOnoff with only channel 1's state set (1 on, 0 off) and publishes it
     * through setSubsetting; the result code goes to hmPublishListener.
     */
    void switchLight(int type) {
        HmOnoff hmOnoff = new HmOnoff();
        Log.e("tag", "==" + type);
        hmOnoff.setOnoff1(type);
        HmAgent.getInstance().setSubsetting(hmDevice, hmSubDevice, hmOnoff, hmPublishListener);
    }

    /**
     * Null or empty DATA is ignored. Otherwise onoff1 equal to 1 shows the on state, and any other
     * value, such as 0 or 2, shows off.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("DATA");
            if (!TextUtils.isEmpty(msg)) {

                Gson gson = new Gson();
                HmOnoff hmOnoff = gson.fromJson(msg, HmOnoff.class);
                if (hmOnoff.getOnoff1() == 1) {
                    mLinear.setBackgroundResource(R.drawable.bg_on_off_on);
                    mLight.setBackgroundResource(R.drawable.icon_on_off_light_on);
                    mCheck.setChecked(true);
                } else {
                    mLinear.setBackgroundResource(R.drawable.bg_on_off_off);
                    mLight.setBackgroundResource(R.drawable.icon_on_off_light_off);
                    mCheck.setChecked(false);
                }

                // Cached only for the mTime click, which forwards them to HmTimerActivity as the
                // current timer so it can start from the device's values.
                wfOld = hmOnoff.getWf1();
                sDayOld = hmOnoff.getsDay1();
                sMonthOld = hmOnoff.getsMonth1();
                sHourOld = hmOnoff.getsHour1();
                sMinutesOld = hmOnoff.getsMinutes1();
                eDayOld = hmOnoff.geteDay1();
                eMonthOld = hmOnoff.geteMonth1();
                eHourOld = hmOnoff.geteHour1();
                eMinutesOld = hmOnoff.geteMinutes1();
                Log.e("ddd111", "海曼HmOnoff回调信息" + hmOnoff.toString());
            }
        }

    };

    /**
     * Receives the status code of each getData and setSubsetting publish. It only logs the code,
     * with no retry and no message to the user.
     */
    HmPublishListener hmPublishListener = new HmPublishListener() {
        @Override
        public void onPulishData(HmDevice hmDevice, int i) {
            Logger.e("code:" + i);
            if (i != 0) {
                Logger.e("code:" + i);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initView, so the receiver does not outlive the
        // activity.
        if (receiver != null)
            unregisterReceiver(receiver);
    }


}
