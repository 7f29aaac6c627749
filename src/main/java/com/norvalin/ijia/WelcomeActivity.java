/*
 * Start-up splash screen. When the launch comes from a tapped push notification, it forwards that
 * notification's title and content to NotifiAlarmActivity and closes at once. Otherwise it shows a
 * splash image: an ad image is requested when the stored OPERID is not "0", and a bundled drawable
 * is shown when it is. A 500 ms countdown, or a tap on the layout, calls loadMain. loadMain opens
 * the guide screen on first run and the login screen after that, then finishes this activity.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.norvalin.activity.hmsmart.NotifiAlarmActivity;
import com.norvalin.activity.main.Login_Activity;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.ReAdVO;
import com.norvalin.util.DataPaser;
import com.norvalin.util.JsonFormat;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.Util;
import com.norvalin.util.statusbar.StatusBarUtil;

public class WelcomeActivity extends BaseActivity implements HttpListener {
    private static final String TAG = "WelcomeActivity";
    private TextView tvTime;
    private LinearLayout llWelcome;
    private TimeCount time = null;
    private ImageView ivPic;
    private int index = 1;
    ReAdVO reAdVO;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null result is handled as a notification click and skips the splash entirely.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            Log.e("LC", "+++++++++55555 通知被点击 跳转到指定页面。");
            String title = click.getTitle();
            String content = click.getContent();
            Intent notifiIntent = new Intent(WelcomeActivity.this, NotifiAlarmActivity.class);
            notifiIntent.putExtra("title", title);
            notifiIntent.putExtra("content", content);
            startActivity(notifiIntent);
            // Finishes without setContentView, so the views, request helper and timer are never
            // created on this path.
            finish();
        } else {
            setContentView(R.layout.welcome_activity_layout);
            StatusBarUtil.transparentStatusBar(this);
            c2BHttpRequest = new C2BHttpRequest(this, this);
            c2BHttpRequest.setShow(false);
            initView();


            initData();
        }

    }

    private void initData() {
        String OPERID = PrefrenceUtils.getStringUser("OPERID", this);
        Log.e(TAG, "=====" + OPERID);
        // equals is called on OPERID, so getStringUser must not return null. For "0" no ad request
        // is sent and only the bundled image loads.
        if (!OPERID.equals("0")) {
            String timestamp = System.currentTimeMillis() + "";
            String key = c2BHttpRequest.getKey(OPERID + "", timestamp);
            String url = "http://app.example/appcity/getAdByPosition.do?OPERID=" + OPERID + "&COVERS=E&FKEY=" + key + "&TIMESTAMP=" + timestamp;
            c2BHttpRequest.getHttpResponse(url, 1);
        } else {
            Glide.with(this).load(R.drawable.qdy).into(ivPic);
        }


    }

    private void initView() {
        ivPic = findViewById(R.id.iv_pic);
        llWelcome = (LinearLayout) findViewById(R.id.ll_welcome);
        tvTime = (TextView) findViewById(R.id.tv_wl_time);
        // A tap skips the countdown. The timer is cancelled after loadMain so that onFinish cannot
        // call loadMain a second time.
        llWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMain();
                time.cancel();
            }
        });
        // 倒计时开始
        time = new TimeCount(500, 500);
        // Total time and interval are both 500 ms, so onFinish fires about half a second after
        // start.
        time.start();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @SuppressLint({"ResourceAsColor", "NewApi"})
        @Override
        public void onFinish() {
            loadMain();
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so anything under one second shows as 0 before
            // the breakp text.
            tvTime.setText(millisUntilFinished / 1000 + getResources().getString(R.string.breakp));
        }

    }

    private void loadMain() {
        // is_first defaults to true, so the first launch goes to the guide screen and stores false
        // before leaving. Later launches go to login.
        Boolean isFirst = (Boolean) PrefrenceUtils.get(this, "is_first", true);
        if (isFirst) {
            PrefrenceUtils.put(this, "is_first", false);
            Intent intent = new Intent(getApplicationContext(), Guide_Activity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getBaseContext(), Login_Activity.class);
            startActivity(intent);

        }
        // Finishing on both paths keeps the splash out of the back stack.
        finish();
    }

    @Override
    public void OnResponse(String result, int reqId) {
        if (result != null) {
            Log.e(TAG, JsonFormat.format(result));
            reAdVO = DataPaser.json2Bean(result, ReAdVO.class);
            // The image is set only for code "101", a non-empty data list and an activity not yet
            // destroyed. The reply can arrive after loadMain has already finished the activity.
            // Only the first entry is used.
            if ("101".equals(reAdVO.getCode()) && !reAdVO.getData().isEmpty() && !isDestroyed()) {
                String URL = reAdVO.getData().get(0).getPICURL();
                if (!Util.isEmpty(URL)) {
                    // A PICURL starting with "https" is loaded as given. Any other value is
                    // appended to the server's images path, so "ad.png" becomes images/ad.png on
                    // that host.
                    if (URL.startsWith("https")) {
                        Glide.with(this).load(URL).centerCrop().into(ivPic);
                    } else {
                        Glide.with(this).load("http://app.example/images/" + URL).centerCrop().into(ivPic);
                    }
                }
            }
        }
    }
}
