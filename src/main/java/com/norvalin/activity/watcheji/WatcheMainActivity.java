/*
 * Shows a dashboard for the watch whose imei, name and device id arrive in the launching Intent:
 * battery level, the first blood pressure and heart rate record returned, a step count, and a
 * combined score shown as a number and a ring. onCreate wires the views, then starts the
 * watch-info request and the health-list request. The health-list callback chains into the
 * daily-step request, because the score averages health sub-scores kept in fields with the step
 * sub-score computed last. Each watch request signs the imei and a millisecond timestamp through
 * C2BHttpRequest.getKey and sends the result as fkey. Tiles and buttons open detail screens
 * carrying the imei, and the operator text asks for confirmation before unbinding the device.
 */
package com.norvalin.activity.watcheji;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.MmhgEntity;
import com.norvalin.entity.StepCountEntity;
import com.norvalin.entity.WatcheInfoEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.Mmhgandbpm;
import com.norvalin.model.StepCount;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.RxRoundProgress;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatcheMainActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {
    ImageView mBack;
    TextView mTitle;
    LinearLayout mStepcount, mBpm, mMmHg;
    private String imei, name;
    /**
     * Database id of the bound device, sent as id when unbinding; it is -200 if the Intent carried
     * no deviceID extra.
     */
    private int deviceID;
    private Button mRail, mLocation, mSos, mDeviceInfo, mFamilymember;
    private C2BHttpRequest c2BHttpRequest = null;
    private TextView mBattery, mSdp, mDbp, mBptime, mHeartRate, mHeartRatetime, mStepCount, mStepCounttime, mOperator;
    private int battery;
    /**
     * Filled by the watch-info response and 0 until it arrives; handed to the location screen as
     * extras.
     */
    private float lat, lon;
    private ImageView mBatteryicon;
    RxRoundProgress mRxRoundProgress1;
    private RefreshLayout refreshLayout;
    /**
     * Health records from the last successful health-list response; only the first entry is read.
     */
    private List<Mmhgandbpm> list = new ArrayList<>();
    /**
     * Step records from the last successful daily-step response; only the last entry is read.
     */
    private List<StepCount> list1 = new ArrayList<>();
    TextView mScore;
    /**
     * Sub-scores for systolic, diastolic, heart rate and steps; each is 100 when its value hits
     * the target and falls as it moves away, and the four are averaged into the displayed score.
     */
    int myXYS, myXYD,myXL,myJB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watche_main);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        watcheInformation();
        healthlist();
        GreenDaoUtil.insert(((App)getApplication()),"smart_watch");
    }

    void initView() {
        imei = getIntent().getStringExtra("imei");
        name = getIntent().getStringExtra("name");
        deviceID = getIntent().getIntExtra("deviceID", -200);
        c2BHttpRequest = new C2BHttpRequest();
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mSdp = findViewById(R.id.mSdp);
        mDbp = findViewById(R.id.mDbp);
        mBptime = findViewById(R.id.mBptime);
        mHeartRate = findViewById(R.id.mHeartRate);
        mHeartRatetime = findViewById(R.id.mHeartRatetime);
        mStepCount = findViewById(R.id.mStepCount);
        mStepCounttime = findViewById(R.id.mStepCounttime);
        mOperator = findViewById(R.id.mOperator);
        mBattery = findViewById(R.id.mBattery);
        mBatteryicon = findViewById(R.id.mBatteryicon);
        mScore = findViewById(R.id.mScore);
        mStepcount = findViewById(R.id.mStepcount);
        mBpm = findViewById(R.id.mBpm);
        mMmHg = findViewById(R.id.mMmHg);
        mLocation = findViewById(R.id.mLocation);
        mFamilymember = findViewById(R.id.mFamilymember);
        mDeviceInfo = findViewById(R.id.mDeviceInfo);
        mSos = findViewById(R.id.mSos);
        mRail = findViewById(R.id.mRail);
        mRxRoundProgress1 = findViewById(R.id.roundProgressBar1);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh calls back into onRefresh on this activity.
        refreshLayout.setOnRefreshListener(this);
        mTitle.setText(name);
        mOperator.setText("解除绑定");

        mBack.setOnClickListener(this);
        mStepcount.setOnClickListener(this);
        mBpm.setOnClickListener(this);
        mMmHg.setOnClickListener(this);
        mRail.setOnClickListener(this);
        mLocation.setOnClickListener(this);
        mSos.setOnClickListener(this);
        mOperator.setOnClickListener(this);
        mDeviceInfo.setOnClickListener(this);
        mFamilymember.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mStepcount:
                Intent intent2 = new Intent(this, StepCountActivity.class);
                intent2.putExtra("imei", imei);
                startActivity(intent2);
                break;
            case R.id.mBpm:
                Intent intent1 = new Intent(this, BpmActivity.class);
                intent1.putExtra("imei", imei);
                startActivity(intent1);
                break;
            case R.id.mMmHg:
                Intent intent = new Intent(this, MmHgActivity.class);
                intent.putExtra("imei", imei);
                startActivity(intent);
                break;
            case R.id.mRail:
                Intent intent4 = new Intent(this, WatcheRailActivity.class);
                intent4.putExtra("imei", imei);
                startActivity(intent4);
                break;
            // If the watch-info request has not returned yet, lat and lon are still 0 when sent.
            case R.id.mLocation:
                Intent intent3 = new Intent(this, WatcheLocationActivity.class);
                intent3.putExtra("lat", lat);
                intent3.putExtra("lon", lon);
                intent3.putExtra("imei", imei);
                startActivity(intent3);
                break;
            case R.id.mSos:
                Intent intent5 = new Intent(this, SetsosActivity.class);
                intent5.putExtra("imei", imei);
                startActivity(intent5);
                break;
            case R.id.mDeviceInfo:
                Intent intent7 = new Intent(this, WatcheDeviceinfoActivity.class);
                intent7.putExtra("imei", imei);
                startActivity(intent7);
                break;
            case R.id.mFamilymember:
                Intent intent6 = new Intent(this, FamilyNumberActivity.class);
                intent6.putExtra("imei", imei);
                startActivity(intent6);
                break;
            // The operator text is set to an unbind label in initView, so tapping it opens the
            // unbind confirmation.
            case R.id.mOperator:
                showAlertDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches battery and position for this imei; only a response with status 101 updates the
     * fields and views, any other status leaves them unchanged.
     */
    void watcheInformation() {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(imei, timestamp);

        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("timestamp", timestamp);
        params.put("fkey", key);

        OkHttpUtils.getInstance().postAsynJsom(WatcheInfoEntity.class, "http://watch.service.example/api/watch/", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                WatcheInfoEntity entity = (WatcheInfoEntity) object;
                if (entity.getStatus() == 101) {
                    battery = entity.getData().getBattery();
                    lat = entity.getData().getLat();
                    lon = entity.getData().getLon();
                    mBattery.setText("电池电量    "+battery + "%");
                    // Picks one of four battery icons, for example 90 gives dl_4, 50 gives dl_2
                    // because 50 is not above 50, and 20 gives dl_1.
                    if (battery > 80) {
                        mBatteryicon.setImageResource(R.drawable.dl_4);
                    } else if (battery > 50) {
                        mBatteryicon.setImageResource(R.drawable.dl_3);
                    } else if (battery > 20) {
                        mBatteryicon.setImageResource(R.drawable.dl_2);
                    } else if (battery < 21) {
                        mBatteryicon.setImageResource(R.drawable.dl_1);
                    }
                }
            }
        });
    }

    /**
     * Fetches the health history and derives the blood pressure and heart rate sub-scores, then
     * always starts dailyStep once a response arrives.
     */
    void healthlist() {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(imei, timestamp);

        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("timestamp", timestamp);
        params.put("fkey", key);
        // Asks for the first page of up to 300 records, although only element 0 is displayed and
        // scored.
        params.put("pageNum", 1);
        params.put("pageSize", 300);

        OkHttpUtils.getInstance().postAsynJsom(MmhgEntity.class, "http://watch.service.example/api/watch/health/list", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                MmhgEntity entity = (MmhgEntity) object;
                // An empty list or another status keeps the previous views and sub-scores, which
                // start at 0 before any success.
                if (entity.getStatus() == 101 && entity.getData().getList().size() > 0) {
                    list.clear();
                    list.addAll(entity.getData().getList());
                    // Each sub-score is (target - |target - value|) * 100 / target in integer
                    // math; systolic 130 gives (120 - 10) * 100 / 120 = 91, diastolic 70 gives
                    // 7000 / 80 = 87, heart rate 75 gives 100. A value more than double its target
                    // makes the result negative.
                    myXYS = (120 - Math.abs(120 - list.get(0).getSdp())) * 100 / 120;
                    myXYD = (80 - Math.abs(80 - list.get(0).getDbp())) * 100 / 80;
                    myXL = (75 - Math.abs(75 - list.get(0).getHeartRate())) * 100 / 75;
                    mSdp.setText("" + list.get(0).getSdp());
                    mDbp.setText("" + list.get(0).getDbp());
                    mHeartRate.setText("" + list.get(0).getHeartRate());
                    try {
                        // longToDate can throw ParseException; both time labels are then left as
                        // they were, while the values above are already shown.
                        mBptime.setText("测量时间: " + StringUtils.longToDate(list.get(0).getRecordTime()));
                        mHeartRatetime.setText("测量时间: " + StringUtils.longToDate(list.get(0).getRecordTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Called here rather than in onCreate so the step sub-score is averaged with
                // health sub-scores from this response.
                dailyStep();
            }
        });

    }

    /**
     * Fetches step records for the date from StringUtils.getSameData and, on success, computes the
     * last sub-score and the overall score.
     */
    void dailyStep() {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(imei, timestamp);
        String date = StringUtils.getSameData();
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("timestamp", timestamp);
        params.put("fkey", key);
        // The same date string is reused in the label below.
        params.put("date", date);

        OkHttpUtils.getInstance().postAsynJsom(StepCountEntity.class, "http://watch.service.example/api/watch/dailyStep", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                StepCountEntity entity = (StepCountEntity) object;
                // On another status or an empty list, the score, ring and step views stay
                // unchanged.
                if (entity.getStatus() == 101 && entity.getData().size() > 0) {
                    list1.clear();
                    list1.addAll(entity.getData());
                    // Uses the last record; 5000 steps gives (10000 - 5000) * 100 / 10000 = 50,
                    // while 12000 steps gives (10000 - 2000) * 100 / 10000 = 80.
                    myJB = (10000 - Math.abs(10000 - list1.get(list1.size() - 1).getStepCount())) * 100 / 10000;
                    // Integer average of the four sub-scores; with 87, 91, 100 and 50 the sum 328
                    // gives 82, which also sets the ring progress.
                    int myscore=(myXYD+myXYS+myXL+myJB)/4;
                    mScore.setText(""+myscore);
                    mRxRoundProgress1.setProgress(myscore);
                    mStepCount.setText("" + list1.get(list1.size() - 1).getStepCount());
                    mStepCounttime.setText("计步日期: " + date);
                }
            }
        });


    }

    /**
     * Confirmation dialog for unbinding; only the positive button sends the request, the negative
     * button simply dismisses.
     */
    private void showAlertDialog() {
        Dialog safeBox = new AlertDialog.Builder(this)
                .setTitle("删除手表")
                .setMessage("是否删除此手表")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unbindWatche();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        safeBox.show();
    }

    /**
     * 删除设备
     */
    void unbindWatche() {
        // Unbinding uses the device id and the stored community, unit and user ids instead of the
        // signed imei parameters used by the watch requests.
        Map<String, Object> params = new HashMap<>();
        params.put("id", deviceID);
        params.put("typeId", 8);
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        params.put("ownerId", PrefrenceUtils.getStringUser("userId", this));

        // Goes to a different host and carries no timestamp or fkey.
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://home.service.example/api/device/unBindDevice", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                // The server message is shown whatever the outcome; the screen closes only when
                // isSuccess is true.
                Toast.makeText(getApplicationContext(), entity.getMessage(), Toast.LENGTH_SHORT).show();
                if (entity.isSuccess()) {
                    WatcheMainActivity.this.finish();
                }
            }

        });
    }

    /**
     * Only healthlist is rerun, which also reruns dailyStep; watch info is not refreshed.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        healthlist();
        // Ends the refresh indicator after a 2000 ms delay, whether or not the requests have
        // returned.
        refreshLayout.finishRefresh(2000);
    }
}
