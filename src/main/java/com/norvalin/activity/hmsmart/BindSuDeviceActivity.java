/*
 * Puts a gateway, found by the "mac" extra, into pairing mode for new sub-devices. The first tap
 * on mNext calls addSubDevice with true, starts a five-minute countdown shown in mTime, swaps the
 * still image for the GIF and turns the button into a cancel action. The second tap, the back
 * arrow, system back and a "device-info" broadcast each call addSubDevice with false before the
 * screen closes. The receiver registered in onCreate and the timer are released in onDestroy.
 */
package com.norvalin.activity.hmsmart;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrezo.mqttsdk.HmAgent;
import com.calrezo.mqttsdk.listtner.HmPublishListener;
import com.calrezo.mqttsdk.manage.HmDeviceManage;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.orhanobut.logger.Logger;
import com.norvalin.ijia.R;
import com.norvalin.util.StatusBarUtils;

import pl.droidsonroids.gif.GifImageView;

public class BindSuDeviceActivity extends AppCompatActivity {
    ImageView mBack;
    TextView mTitle;
    TextView mTime;
    Button mNext;
    ImageView mTup;
    GifImageView mGif;
    /**
     * Key from the launching intent, used only to fetch hmDevice from HmDeviceManage.
     */
    private String mac;
    public HmDevice hmDevice;
    /**
     * True until the first mNext tap starts pairing; after that it is false, so the next tap
     * cancels instead.
     */
    private boolean type=true;
    TimeCount time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_su_device);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("device-info");
        // Registered before any view setup; onDestroy unregisters it, so these two calls must stay
        // paired.
        registerReceiver(receiver, intentFilter);
        mac = getIntent().getStringExtra("mac");
        // This one lookup is shared by every addSubDevice call in the activity.
        hmDevice = HmDeviceManage.getInstance().getDevice(mac);
        mTime = (TextView) findViewById(R.id.mTime);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mBack = (ImageView) findViewById(R.id.mBack);
        mNext = (Button) findViewById(R.id.mNext);
        mTup = (ImageView) findViewById(R.id.mTup);
        mGif = (GifImageView) findViewById(R.id.mGif);
        // Starting state: still picture shown and GIF hidden until pairing begins.
        mTup.setVisibility(View.VISIBLE);
        mGif.setVisibility(View.GONE);
        mTitle.setText("添加设备");
     // 300000 ms total with 1000 ms ticks gives five minutes, with mTime updated once per second.
     time=   new TimeCount(300000, 1000);
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type) {
                    HmAgent.getInstance().addSubDevice(hmDevice, true, hmPublishListener);
                    time.start();
                    mTup.setVisibility(View.GONE);
                    mGif.setVisibility(View.VISIBLE);
                    mNext.setText("取消");
                    // Type is always true in this branch, so this sets it to false and the next
                    // tap takes the else branch.
                    type = type ? false : true;
                } else {
                    // Passing false asks the gateway to stop accepting sub-devices before the
                    // screen closes.
                    HmAgent.getInstance().addSubDevice(hmDevice, false, hmPublishListener);
                    finish();

                }
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow leaves the same way as the cancel tap.
                HmAgent.getInstance().addSubDevice(hmDevice, false, hmPublishListener);
                finish();
            }
        });

    }

    /**
     * The intent's contents are ignored; its arrival alone is treated as success, so pairing is
     * stopped, a toast is shown and the screen closes.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HmAgent.getInstance().addSubDevice(hmDevice, false, hmPublishListener);
            Toast.makeText(BindSuDeviceActivity.this, "添加设备成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    @Override
    public void onBackPressed() {
        // System back also stops pairing before the default handling finishes the activity.
        HmAgent.getInstance().addSubDevice(hmDevice, false, hmPublishListener);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to mTime after the views are gone.
        time.cancel();
        unregisterReceiver(receiver);
    }

    /**
     * Shared by all addSubDevice calls; a zero code is ignored and any other code is logged to
     * both Logger and Log.
     */
    HmPublishListener hmPublishListener = new HmPublishListener() {

        @Override
        public void onPulishData(HmDevice hmDevice, int code) {
            if (0 != code) {
                Logger.e("code:" + code);
                Log.e("code", "发送失败：" + code);
            }

        }
    };

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @SuppressLint({"ResourceAsColor", "NewApi"})
        @Override
        public void onFinish() {//计时完毕时触发
            // Expiry only makes mTime clickable; it does not send the stop request, which is sent
            // only on the exit paths.
            mTime.setClickable(true);

        }

        @SuppressLint({"ResourceAsColor"})
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the milliseconds, so 4500 ms left is shown as 4.
            mTime.setText("剩余加网时间:" + millisUntilFinished / 1000 + "秒");
        }
    }
}
