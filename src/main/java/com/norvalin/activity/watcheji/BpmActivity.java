/*
 * Starts a one-minute heart-rate measurement on a watch and lists the stored readings. On open it
 * loads up to 300 readings from page 1 into the list. Tapping start sends a measurement request;
 * on status 101 it starts a 60-second TimeCount and the matching progress view, and disables the
 * button. When the timer ends, it reloads the list with mark set, shows the first reading's heart
 * rate and re-enables the button. The timer is cancelled in onDestroy so its callbacks stop once
 * the screen is closed.
 */
package com.norvalin.activity.watcheji;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.BpmAdapter;
import com.norvalin.entity.MmhgEntity;
import com.norvalin.entity.MmhgandbpmEntity;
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

public class BpmActivity extends AppCompatActivity implements View.OnClickListener {
    TextView mTitle, mTime, mMsgData;
    ImageView mBack;
    Button mStart;
    CountDownProgressView mCountProgress;
    RecyclerView mRecycler;
    RxRoundProgress mRxRoundProgress1;
    BaseQuickAdapter homeAdapter;
    /**
     * A single 60-second timer ticking once a second, created in initView and reused for every
     * measurement.
     */
    TimeCount time;
    private C2BHttpRequest c2BHttpRequest = null;
    private String imei;
    private List<Mmhgandbpm> list = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bpm);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
        healthlist(false);
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    void initView() {
        imei = getIntent().getStringExtra("imei");

        c2BHttpRequest = new C2BHttpRequest();
        // 60000 ms in total with 1000 ms ticks, matching the 60000 ms given to mCountProgress, so
        // the text and the progress view run over the same minute.
        time = new TimeCount(60000, 1000);
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTime = (TextView) findViewById(R.id.mTime);
        mMsgData = (TextView) findViewById(R.id.mMsgData);

        mStart = (Button) findViewById(R.id.mStart);
        mCountProgress = (CountDownProgressView) findViewById(R.id.mCountProgress);
        mCountProgress.setTimeMillis(60000);
        mCountProgress.setProgressType(CountDownProgressView.ProgressType.COUNT);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 2), StringUtils.dip22px(this, 2), getResources().getColor(R.color.cff000000)));

        mRxRoundProgress1 = (RxRoundProgress) findViewById(R.id.roundProgressBar1);
        // Set to a fixed value of 40 here; nothing else in this class changes it.
        mRxRoundProgress1.setProgress(40);

        mTitle.setText("心率测量");
        mBack.setOnClickListener(this);
        mStart.setOnClickListener(this);
    }

    private void initAdapter() {
        homeAdapter = new BpmAdapter(R.layout.mmhg_item, list);
        homeAdapter.openLoadAnimation();
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mStart:
                heartRates();
                break;
            default:
                break;
        }
    }


    /**
     * mark is false on the first load and true after a measurement. Only when it is true, and the
     * list is not empty, is the first entry's heart rate written to mMsgData.
     */
    void healthlist(final boolean mark) {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = "" + System.currentTimeMillis();
        String key = c2BHttpRequest.getKey(imei, timestamp);

        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);


        params.put("timestamp", timestamp);
        params.put("fkey", key);
        // Page 1 with a page size of 300 fetches up to 300 readings in one call; no further pages
        // are requested.
        params.put("pageNum", 1);
        params.put("pageSize", 300);


        OkHttpUtils.getInstance().postAsynJsom(MmhgEntity.class, "http://watch.example/api/watch/health/list", params, new HttpCallBack() {
            @Override
            public void update(Object object) {

                MmhgEntity entity = (MmhgEntity) object;
                // On any status other than 101, the list and adapter are left as they were.
                if (entity.getStatus() == 101) {
                    // The list is cleared before adding, so repeated loads replace rather than
                    // append. The adapter holds this same list, so notifyDataSetChanged is enough
                    // to redraw it.
                    list.clear();
                    list.addAll(entity.getData().getList());
                    homeAdapter.notifyDataSetChanged();

                    if (mark && !list.isEmpty()) {
                        mMsgData.setText(list.get(0).getHeartRate() + "");
                    }

                }

            }
        });

    }


    /**
     * Asks the watch to measure. The timer only starts when the reply status is 101, so a failed
     * request leaves the button enabled and the countdown idle.
     */
    void heartRates() {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = "" + System.currentTimeMillis();
        String key = c2BHttpRequest.getKey(imei, timestamp);

        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);


        params.put("timestamp", timestamp);
        params.put("fkey", key);

        OkHttpUtils.getInstance().postAsynJsomPut(MmhgandbpmEntity.class, "http://watch.example/api/watch/heartRates", params, new HttpCallBack() {
            @Override
            public void update(Object object) {

                MmhgandbpmEntity entity = (MmhgandbpmEntity) object;
                if (entity.getStatus() == 101) {
                    time.start();
                    mCountProgress.start();
                    // Disabling the button blocks new starts until onFinish re-enables it.
                    mStart.setEnabled(false);
                    mStart.setText("测量中");


                }

            }
        });

    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @SuppressLint({"ResourceAsColor", "NewApi"})
        @Override
        public void onFinish() {// 计时完毕时触发
            // Reloading with true shows the first reading of the refreshed list in mMsgData.
            healthlist(true);
            mStart.setClickable(true);
            mStart.setText("重新测量");
            // Resets the time display to the full minute for the next run.
            mTime.setText("01:00");
            mCountProgress.stop();

            mCountProgress.setProgressType(CountDownProgressView.ProgressType.COUNT);
            mStart.setEnabled(true);


        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            String mytime;
            // millisUntilFinished / 1000 / 10 is greater than 0 from 10 seconds upward, so
            // two-digit seconds are printed as they are, and below that a leading zero is added.
            // For example, 45300 gives "00:45", while 7900 gives 7, shown as "00:07".
            if (millisUntilFinished / 1000 / 10 > 0) {
                mytime = "" + millisUntilFinished / 1000;
            } else {
                mytime = "0" + millisUntilFinished / 1000;
            }

            mTime.setText("00:" + mytime);
        }
    }
}
