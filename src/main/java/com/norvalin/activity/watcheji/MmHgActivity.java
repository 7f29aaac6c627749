/*
 * Starts a blood pressure measurement on the watch named by the "imei" extra and shows the
 * measurement history. onCreate loads the history once with mark false, so the result text is left
 * alone. Pressing start sends a measurement request. On status 101 it starts the 60-second
 * TimeCount and the progress view, and disables the button. When TimeCount finishes, it reloads
 * the history with mark true, which writes the first entry's readings into mMsgData, and
 * re-enables the button. onTick writes the remaining seconds into mTime, and onDestroy cancels the
 * timer.
 */
package com.norvalin.activity.watcheji;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.MmhgAdapter;
import com.norvalin.entity.MmhgEntity;
import com.norvalin.entity.MmhgandbpmEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.Mmhgandbpm;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.CountDownProgressView;
import com.norvalin.widget.RxRoundProgress;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MmHgActivity extends BaseActivity implements View.OnClickListener {
    private String imei;
    RxRoundProgress mRxRoundProgress1;
    ImageView mBack;
    TextView mTitle, mTime, mMsgData;
    Button mStart;
    CountDownProgressView mCountProgress;
    /**
     * Shared with the adapter, so healthlist refills it in place instead of replacing it.
     */
    private List<Mmhgandbpm> list = new ArrayList<>();
    BaseQuickAdapter homeAdapter;
    private C2BHttpRequest c2BHttpRequest = null;
    RecyclerView mRecycler;
    /**
     * Built in initView with 60000 ms total and 1000 ms ticks. bloodPressures starts it and
     * onDestroy cancels it.
     */
    TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mm_hg);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();/**获取血压的历史数据*/
        healthlist(false);
    }

    void initView() {
        imei = getIntent().getStringExtra("imei");
        c2BHttpRequest = new C2BHttpRequest();
        time = new TimeCount(60000, 1000); //第一个参数：总的倒计时时间；第二个参数：倒计时时间间隔，每次触发onTick的时间

        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTime = (TextView) findViewById(R.id.mTime);
        mMsgData = (TextView) findViewById(R.id.mMsgData);
        mStart = (Button) findViewById(R.id.mStart);
        mCountProgress = (CountDownProgressView) findViewById(R.id.mCountProgress);
        mCountProgress.setTimeMillis(36000L);  //设置倒计时
        mCountProgress.setProgressType(CountDownProgressView.ProgressType.COUNT);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 2), StringUtils.dip22px(this, 2), getResources().getColor(R.color.cff000000)));
        mRxRoundProgress1 = (RxRoundProgress)findViewById(R.id.roundProgressBar1);
        mRxRoundProgress1.setProgress(40);

        mTitle.setText("血压测量");
        mBack.setOnClickListener(this);
        mStart.setOnClickListener(this);
    }

    private void initAdapter() {
        homeAdapter = new MmhgAdapter(R.layout.mmhg_item, list);
        homeAdapter.openLoadAnimation();
        mRecycler.setAdapter(homeAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mStart:
                bloodPressures();
                break;
        }
    }

    /**
     * 获取血压的历史数据
     */
    void healthlist(final boolean mark) {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String time1 = System.currentTimeMillis() + "";
        String fkey = c2BHttpRequest.getKey(imei, time1);
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("timestamp", time1);
        params.put("fkey", fkey);
        // Only page 1, with up to 300 entries, is requested, and no later pages are fetched.
        params.put("pageNum", 1);
        params.put("pageSize", 300);
        OkHttpUtils.getInstance().postAsynJsom(MmhgEntity.class, "https://watch-api.example/api/watch/health/list", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                MmhgEntity mmhgEntity = (MmhgEntity) object;
                if (mmhgEntity.getStatus() == 101) {
                    list.clear();
                    list.addAll(mmhgEntity.getData().getList());
                    homeAdapter.notifyDataSetChanged();
                    // The isEmpty check keeps get(0) from throwing when the history comes back
                    // empty. The text is built as getDbp, a slash, then getSdp.
                    if (mark && !list.isEmpty()){
                        mMsgData.setText(list.get(0).getDbp()+"/"+ list.get(0).getSdp());
                    }
                }
            }
        });
    }

    /**
     * 血压测量
     */
    void bloodPressures() {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String time1 = System.currentTimeMillis() + "";
        String fkey = c2BHttpRequest.getKey(imei, time1);
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("timestamp", time1);
        params.put("fkey", fkey);
        OkHttpUtils.getInstance().postAsynJsomPut(MmhgandbpmEntity.class, "https://watch-api.example/api/watch/bloodPressures", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                MmhgandbpmEntity mmhgandbpmEntity = (MmhgandbpmEntity) object;
                // Only status 101 starts the countdown and locks the button. Any other status
                // toasts the server message and leaves the button usable for another try.
                if (mmhgandbpmEntity.getStatus() == 101) {
                    time.start();/** 发起倒数计时*/
                    mCountProgress.start();
                    mStart.setEnabled(false); /**关闭按钮*/
                    mStart.setText("测量中");
                } else {
                    showToast(mmhgandbpmEntity.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls after the activity is gone. Otherwise
        // onFinish could still update views and send a history request.
        time.cancel();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Each instance counts down from millisInFuture and calls onTick about every
         * countDownInterval ms, then calls onFinish once.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长, 和计时的时间间隔
        }

        @Override
        @SuppressLint({"ResourceAsColor", "NewApi"})
        public void onFinish() { //计时完毕时触发
            // Reloads the history with mark true so the newly measured values appear in both the
            // list and mMsgData.
            healthlist(true);/**获取血压的历史数据*/
            mStart.setClickable(true);
            mStart.setText("重新测量");
            // Resets the label to the full 60-second duration before the next run.
            mTime.setText("01:00");
            mCountProgress.stop();
            mCountProgress.setProgressType(CountDownProgressView.ProgressType.COUNT);
            mStart.setEnabled(true); /**打开按钮*/

        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void onTick(long millisUntilFinished) { // 计时过程显示
            String mytime;
            // Whole seconds left, padded to two digits. For example, 45300 ms gives 45, and 45 /
            // 10 = 4 > 0, so the label reads "00:45". For 7800 ms, 7 / 10 = 0 takes the else
            // branch, so it reads "00:07".
            long time = millisUntilFinished / 1000;
            if (millisUntilFinished / 1000 / 10 > 0) {
                mytime = time + "";
            } else {
                mytime = "0" + time;
            }
            mTime.setText("00:" + mytime + "");

        }
    }
}
