/*
 * Controls an RGB light sub-device behind a Wi-Fi gateway, using the same intent extras and device
 * lookup as the on/off screen, plus a serialized SmartControl. After initView wires the views, it
 * asks for the sub-device's settings with GW_GET_SUB_SE. Six colour buttons send fixed RGB
 * triples, the seek bar sends brightness when released, and the check box sends on/off, each as a
 * fresh HmRgb through setSubsetting. The "rgb-setting" receiver parses DATA into HmRgb, sets the
 * check box under the mSettingFromDevice guard and caches nine timer values. mTime passes those
 * values on to HmTimerActivity.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calrezo.mqttsdk.HmAgent;
import com.calrezo.mqttsdk.listtner.HmPublishListener;
import com.calrezo.mqttsdk.manage.HmDeviceManage;
import com.calrezo.mqttsdk.manage.HmSubDeviceManage;
import com.calrezo.mqttsdk.modle.HmComOID;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmRgb;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.orhanobut.logger.Logger;
import com.norvalin.ijia.R;
import com.norvalin.ijia.vo.SmartControl;
import com.norvalin.util.StatusBarUtils;

public class HmSubRgblightActivity extends AppCompatActivity implements View.OnClickListener {
    /** Value of Context.RECEIVER_NOT_EXPORTED (API 33). */
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;

    ImageView mBack;
    TextView mTitle, mTime;

    /**
     * Timer values from the last "rgb-setting" broadcast, 0 until one arrives, forwarded as they
     * stand to HmTimerActivity.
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

    CheckBox checkBox;
    /**
     * True only while the receiver calls setChecked. setChecked runs the listener synchronously on
     * the main thread, where the receiver also runs, so the listener sees the flag.
     */
    private boolean mSettingFromDevice;
    HmDevice hmDevice;
    HmSubDevice hmSubDevice;
    String mWiFiDeviiceMac;
    String mSubmac;
    int mSubindex;

    private RadioButton whiteBtn, redBtn, yellowBtn, purpleBtn, greenBtn, blurBtn;
    SeekBar mSeekbar;
    private String title;
    SmartControl deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hm_sub_rgblight);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();

    }

    /**
     * 初始化
     */
    void initView() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("rgb-setting");
        registerAppReceiver(receiver, intentFilter);
        mWiFiDeviiceMac = getIntent().getStringExtra("mWiFiDeviiceMac");
        mSubmac = getIntent().getStringExtra("mSubmac");
        // -200 is the fallback when the extra is missing and goes into the lookup unchanged.
        mSubindex = getIntent().getIntExtra("mSubindex", -200);
        title = getIntent().getStringExtra("title");

        hmDevice = HmDeviceManage.getInstance().getDevice(mWiFiDeviiceMac);
        hmSubDevice = HmSubDeviceManage.getInstance().getDevice(mSubmac, mSubindex);
        deviceInfo = (SmartControl) getIntent().getSerializableExtra("info");

        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTime = (TextView) findViewById(R.id.mTime);
        whiteBtn = findViewById(R.id.whiteBtn);
        redBtn = findViewById(R.id.redBtn);
        yellowBtn = findViewById(R.id.yellowBtn);
        purpleBtn = findViewById(R.id.purpleBtn);
        greenBtn = findViewById(R.id.greenBtn);
        blurBtn = findViewById(R.id.blurBtn);

        mTitle.setText(title);
        checkBox = (CheckBox) findViewById(R.id.checkBox);

        mBack.setOnClickListener(HmSubRgblightActivity.this);
        whiteBtn.setOnClickListener(HmSubRgblightActivity.this);
        redBtn.setOnClickListener(HmSubRgblightActivity.this);
        yellowBtn.setOnClickListener(HmSubRgblightActivity.this);
        purpleBtn.setOnClickListener(HmSubRgblightActivity.this);
        greenBtn.setOnClickListener(HmSubRgblightActivity.this);
        blurBtn.setOnClickListener(HmSubRgblightActivity.this);
        mTime.setOnClickListener(HmSubRgblightActivity.this);
        mSeekbar = (SeekBar) findViewById(R.id.mSeekbar);
        // Only onStopTrackingTouch sends a command, so a drag from 0 to 80 publishes one
        // brightness value, 80, rather than one per step.
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                adjustBrightness(seekBar.getProgress());
            }
        });
        // This fires on user taps and also when the receiver calls setChecked with a changed
        // state. Changes made while applying a device report send no command.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mSettingFromDevice) {
                    return;
                }
                if (b) {
                    switchLight(1);
                } else {
                    switchLight(0);
                }
            }
        });

        // The listener gets only a status code; the check box and timer fields change only when an
        // "rgb-setting" broadcast arrives.
        HmAgent.getInstance().getData(hmDevice, hmSubDevice, HmComOID.GW_GET_SUB_SE, hmPublishListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            // Each colour button sends one fixed triple as red, green and blue components. It does
            // not touch the check box, brightness or on/off state.
            case R.id.whiteBtn:
                controlColor(255, 255, 255);
                break;
            case R.id.redBtn:
                controlColor(255, 0, 0);
                break;
            case R.id.yellowBtn:
                controlColor(255, 255, 0);
                break;
            case R.id.purpleBtn:
                controlColor(155, 35, 155);
                break;
            case R.id.greenBtn:
                controlColor(0, 255, 0);
                break;
            case R.id.blurBtn:
                controlColor(0, 0, 255);
                break;
            case R.id.mTime:
                Intent intent = new Intent(HmSubRgblightActivity.this, HmTimerActivity.class);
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
                // Extra key that the on/off screen does not send; the value 3 is passed as it
                // stands.
                intent.putExtra("myid", 3);
                HmSubRgblightActivity.this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * API 33 and later register with the not-exported flag so broadcasts from other apps are not
     * delivered; older versions use the plain overload.
     */
    private void registerAppReceiver(BroadcastReceiver r, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(r, filter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(r, filter);
        }
    }

    /**
     * Both branches publish a fresh HmRgb with only onoff set: 0 for type 0, and 1 for any other
     * type, so switchLight(2) sends on.
     */
    void switchLight(int type) {
        Log.e("ddd1112", "==" + type);
        HmRgb hmRgb = new HmRgb();
        if (type == 0) {
            hmRgb.setOnoff(0);
            HmAgent.getInstance().setSubsetting(hmDevice, hmSubDevice, hmRgb, hmPublishListener);
        } else {
            Log.e("ddd1112", "==rrrrrr");
            hmRgb.setOnoff(1);
            HmAgent.getInstance().setSubsetting(hmDevice, hmSubDevice, hmRgb, hmPublishListener);
        }

    }

    /**
     * The message carries only the three colour components; on/off and brightness are left at a
     * fresh instance's values.
     */
    void controlColor(int r, int g, int b) {
        HmRgb hmRgb = new HmRgb();
        hmRgb.setColorR(r);
        hmRgb.setColorG(g);
        hmRgb.setColorB(b);
        HmAgent.getInstance().setSubsetting(hmDevice, hmSubDevice, hmRgb, hmPublishListener);
    }

    /**
     * The seek bar's raw progress is sent as brightness, with no scaling, so the device sees the
     * layout's progress range directly.
     */
    void adjustBrightness(int value) {
        HmRgb hmRgb = new HmRgb();
        hmRgb.setBrightness(value);
        HmAgent.getInstance().setSubsetting(hmDevice, hmSubDevice, hmRgb, hmPublishListener);
    }

    /**
     * Null or empty DATA is ignored. An onoff value of 1 ticks the box, and any other value clears
     * it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("DATA");
            if (!TextUtils.isEmpty(msg)) {

                Gson gson = new Gson();
                HmRgb hmRgb = gson.fromJson(msg, HmRgb.class);
                // Set before setChecked so the listener returns early and the device's own state
                // is not published back to it. It is cleared right after, so later taps send
                // commands again.
                mSettingFromDevice = true;
                if (hmRgb.getOnoff() == 1) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                mSettingFromDevice = false;
                // Cached only for the mTime click, which sends them to HmTimerActivity as the
                // existing timer settings.
                wfOld = hmRgb.getWf();
                sDayOld = hmRgb.getsDay();
                sMonthOld = hmRgb.getsMonth();
                sHourOld = hmRgb.getsHour();
                sMinutesOld = hmRgb.getsMinutes();
                eDayOld = hmRgb.geteDay();
                eMonthOld = hmRgb.geteMonth();
                eHourOld = hmRgb.geteHour();
                eMinutesOld = hmRgb.geteMinutes();
                Log.e("ddd111", "海曼HmRgb回调信息" + hmRgb.toString());
            }
        }

    };

    /**
     * Logs the status code of every query and command; nothing is retried or shown to the user.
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
        // Undoes the registration from initView so no broadcast reaches views after the activity
        // is destroyed.
        if (receiver != null)
            unregisterReceiver(receiver);
    }
}
