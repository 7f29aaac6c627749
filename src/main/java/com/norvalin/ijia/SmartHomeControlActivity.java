/*
 * Shows the devices of the indoor unit stored in preferences, optionally narrowed to one area
 * passed in as "deviceInfo", and opens a per-type control screen on tap or the add/edit screen on
 * long press. The list itself is loaded by request 1 through c2bHttpRequest. Resuming or pulling
 * to refresh instead broadcasts "smart.control" and starts a one-second timer: either an
 * UPDATE_STATE broadcast arrives, cancelling the timer and reloading the list, or the handler
 * fires and reports failure. Separate OkHttpUtils calls read which scene is active to check the
 * matching radio button and, on a tap, set two scenes to opposite STATE values.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.activity.smarthome.SmartLampActivity;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.SceneEntity;
import com.norvalin.ijia.adapter.SmartControlAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.view.CommonHintDialog;
import com.norvalin.ijia.vo.RsSmartControlList;
import com.norvalin.ijia.vo.SmartControl;
import com.norvalin.ijia.vo.SmartQuyu;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.DataPaser;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.JsonFormat;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SmartHomeControlActivity extends BaseActivity implements HttpListener, View.OnClickListener, CommonHintDialog.onCheckedChanged {

    private Context context;
    private List<SmartControl> deviceInfos;
    private SwipeRefreshLayout main_srl_view;
    private SmartControlAdapter sceneAdapter;
    private TextView add;
    private C2BHttpRequest c2bHttpRequest;
    /**
     * Area passed in the intent; when present it hides the add button, supplies the title, and
     * limits the list to the devices in its detail.
     */
    private SmartQuyu deviceInfo;
    private static final String TAG = "SmartHomeControl";
    /**
     * Action the receiver listens for; a broadcast with it ends the pending timeout and reloads
     * the list.
     */
    public static String UPDATE_STATE = "UPDATE_MAIN_SMARTHOMECONTROLACTIVITY_STATE";
    private Timer mTimer;

    /**
     * Any message here, in practice message 1 from work's timer, means no state update came within
     * the delay: it shows the failure toast, clears the timer and hides the loading dialog.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.showMessage(SmartHomeControlActivity.this, "操作失败，请检查设备是否在线");
            cancelTimer();
            Util.dismissLoadDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_STATE);
        // Registered before the layout is set and unregistered in onDestroy, so updates are
        // received for the whole life of the screen.
        registerReceiver(receiver, filter);
        context = this;
        setContentView(R.layout.smart_home_control_scene_fragment);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));//状态栏颜色配置
        ListView listView = findViewById(R.id.message_listView1);
        findViewById(R.id.regis_back).setOnClickListener(this);
        // Built with no arguments and used only for getKey in the OkHttpUtils calls below;
        // c2bHttpRequest, set a few lines later, is the one that sends request 1.
        c2BHttpRequest = new C2BHttpRequest();
        main_srl_view = findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner runs for two seconds before initData broadcasts again; the
                // isDestroyed check stops the delayed run from touching a closed screen.
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    @SuppressLint("NewApi")
                    public void run() {
                        if (isDestroyed()) return;
                        main_srl_view.setRefreshing(false);
                        initData();
                    }
                }, 2000);

            }
        });

        // 设置下拉进度的主题颜色
        main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
        // 设置下拉进度的背景颜色
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
        add = findViewById(R.id.add);
        add.setOnClickListener(this);
        deviceInfos = new ArrayList<>();
        c2bHttpRequest = new C2BHttpRequest(this, this);
        // Order matters: inResume needs c2bHttpRequest from the line above, and getScene reads the
        // INDOORUNITID field, which initRedio sets.
        inResume();
        initRedio();
        getScene();
        deviceInfo = (SmartQuyu) getIntent().getSerializableExtra("deviceInfo");
        if (deviceInfo != null) {
            add.setVisibility(View.GONE);
            TextView title = findViewById(R.id.title);
            title.setText(deviceInfo.getMaster().getSCENENAME());
        }
        // The adapter is given deviceInfos itself, which OnResponse later clears and refills
        // before calling setDeviceInfos.
        sceneAdapter = new SmartControlAdapter(context, deviceInfos);
        sceneAdapter.setDeviceInfo(deviceInfo);
        listView.setAdapter(sceneAdapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                SmartControl smartControl = deviceInfos.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", smartControl);
                openActivity(SmartHomeControlAddActivity.class, bundle);
                return true;
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The device is attached before the switch, so every matched type receives it
                // under "info".
                intent.putExtra("info", (Serializable) deviceInfos.get(position));
                boolean b = false;
                // TYPE selects the screen and several codes share one, e.g. "A", "A2" and "H1" all
                // open SwitchActivity; any unlisted code only shows a toast.
                switch (deviceInfos.get(position).getTYPE()) {
                    case "A"://开关
                    case "A2":
                    case "H1":
                        intent.setClass(context, SwitchActivity.class);
                        b = true;
                        break;
                    case "A1":
                        intent.setClass(context, SmartLampActivity.class);
                        b = true;
                        break;
                    case "C":
                        intent.setClass(context, SensorThtbActivity.class);
                        b = true;
                        break;
                    case "D":
                        intent.setClass(context, SensorDoorActivity.class);
                        b = true;
                        break;
                    case "E":
                        intent.setClass(context, SensorHumanActivity.class);
                        b = true;
                        break;
                    case "F":
                        intent.setClass(context, SensorGasActivity.class);
                        b = true;
                        break;
                    case "G":
                        intent.setClass(context, SensorSmokeActivity.class);
                        b = true;
                        break;
                    case "F1":
                        intent.setClass(context, SensorSosActivity.class);
                        b = true;
                        break;
                    case "F2":
                        intent.setClass(context, SensorWaterActivity.class);
                        b = true;
                        break;
                    case "A3":
                        intent.setClass(context, SmartSceneSwichActivity.class);
                        b = true;
                        break;
                    default:
                        break;
                }
                if (b) {
                    startActivity(intent);
                } else {
                    ToastUtil.showMessage(context, "功能开发中");
                }

            }
        });

        GreenDaoUtil.insert((App) getApplication(), "smart_indoor");
    }

    private RadioButton mRadioButton1, mRadioButton2, mRadioButton3;
    private String INDOORUNITID;
    private String SCENENAME;
    /**
     * Records which radio button is current: 1 or 2 once set by getScene or a tap, 0 before either
     * happens.
     */
    private int mBuFang;

    void initRedio() {
        // Uses getStringUser_, a different getter from the getStringUser that inResume uses.
        INDOORUNITID = PrefrenceUtils.getStringUser_("INDOORUNITID", this);
        mRadioButton1 = findViewById(R.id.mRadioButton1);
        mRadioButton2 = findViewById(R.id.mRadioButton2);
        mRadioButton3 = findViewById(R.id.mRadioButton3);
        mRadioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button 1 sends setScene1(1), naming "布防" with STATE T, and setScene2(1), naming
                // "撤防" with STATE F; button 2 swaps which name gets T and which gets F.
                mBuFang = 1;
                setScene1(1);
                setScene2(1);
            }
        });
        mRadioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuFang = 2;
                setScene1(2);
                setScene2(2);
            }
        });
        mRadioButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(SmartHomeControlActivity.this, "暂未开放", Toast.LENGTH_SHORT).show();
                // Button 3 cannot stay checked: it unchecks itself and re-checks the button that
                // mBuFang names, and with mBuFang at 0 nothing is re-checked.
                mRadioButton3.setChecked(false);
                if (mBuFang == 1) {
                    mRadioButton1.setChecked(true);
                }else if (mBuFang == 2){
                    mRadioButton2.setChecked(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {// 收到状态更新广播后刷新设备列表
            Util.dismissLoadDialog();
            cancelTimer();
            inResume();
        }
    };

    /**
     * Works when no timer exists yet; removing message 1 also drops a timeout that was already
     * posted but not yet handled.
     */
    protected void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        handler.removeMessages(1);
    }

    /**
     * Replaces any earlier timer with a one-shot timer that posts message 1 after 1000 ms unless
     * cancelTimer runs first.
     */
    protected void work() {
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 1000);
    }// 超时处理


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen broadcasts and restarts the timeout instead of calling
        // inResume directly.
        initData();
    }

    private void initData() {
        // The broadcast carries type 5, uid "0" and status 0; the list reloads only when an
        // UPDATE_STATE broadcast then reaches receiver.
        Intent intent = new Intent("smart.control");
        intent.putExtra("type", 5);
        intent.putExtra("uid", "" + 0);
        intent.putExtra("status", 0);
        sendBroadcast(intent);
        work();
    }

    public void inResume() {
        // This local INDOORUNITID shadows the field and is read with getStringUser from the
        // application context.
        String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
        String timestamp = System.currentTimeMillis() + "";
        String key = c2bHttpRequest.getKey(INDOORUNITID + "", timestamp);
        String url = "http://api.smarthome.example/appIndoorUnit/getIndoorUnitCell.do?" + "INDOORUNITID=" + INDOORUNITID + "&FKEY="
                + key + "&TIMESTAMP=" + timestamp;
        c2bHttpRequest.getHttpResponse(url, 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void OnResponse(String result, int reqId) {
        if (result == null) return;
        RsSmartControlList baseModel = null;
        switch (reqId) {
            case 1:
                Log.e(TAG, JsonFormat.format(result));
                // The list is emptied before the reply code is checked, and on a non-"101" reply
                // setDeviceInfos is not called.
                deviceInfos.clear();
                baseModel = DataPaser.json2Bean(result, RsSmartControlList.class);
                if ("101".equals(baseModel.getCode())) {
                    for (SmartControl smartControl : baseModel.getData()) {
                        // Devices of TYPE "H" or "I" are never listed.
                        if (smartControl.getTYPE().equals("H") || smartControl.getTYPE().equals("I")) {
                            continue;
                        }
                        // With an area, a device is added once for each detail entry that shares
                        // its UID; a device matching no entry is skipped.
                        if (deviceInfo != null) {
                            for (SmartControl smartControl1 : deviceInfo.getDetail()) {
                                if (smartControl1.getUID().equals(smartControl.getUID())) {
                                    deviceInfos.add(smartControl);
                                }
                            }
                        } else {
                            deviceInfos.add(smartControl);
                        }
                    }
                    sceneAdapter.setDeviceInfos(deviceInfos);
                } else {
                    ToastUtil.showMessage(context, baseModel.getMsg());
                }
                break;

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.add:
                openActivity(SmartHomeControlAddActivity.class);
                break;
            case R.id.regis_back:
                finish();
                break;
        }
    }

    @Override
    public void getChoiceData(int posion) {
        // Same as a long press: opens the add screen with the chosen device as "info".
        SmartControl smartControl = deviceInfos.get(posion);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", smartControl);
        openActivity(SmartHomeControlAddActivity.class, bundle);
    }

    //-------------------------------------------------------------------------------------布防撤防
    private C2BHttpRequest c2BHttpRequest = null;

    /**
     * Takes SCENENAME from the first scene whose master STATE is "T"; each non-"T" scene before it
     * sets "撤防", so a list with no "T" scene yields "撤防", and an empty list leaves SCENENAME
     * unchanged.
     */
    private void getScene() {
        String timestamp = System.currentTimeMillis() + "";
        // Depends on initRedio having already set the INDOORUNITID field.
        String key = c2BHttpRequest.getKey(INDOORUNITID, timestamp);
        OkHttpUtils.getInstance().getAsyn(SceneEntity.class, "http://api.smarthome.example/appIndoorUnit/getScene.do?" + "INDOORUNITID=" + INDOORUNITID + "&ISUSED=" + "A" + "&FKEY="
                + key + "&TIMESTAMP=" + timestamp, new HttpCallBack() {
            @Override
            public void update(Object object) {
                SceneEntity entity = (SceneEntity) object;
                if (entity.getStatus() == 101) {
                    for (int i = 0; i < entity.getData().size(); i++) {
                        if (entity.getData().get(i).getMaster().getSTATE().equals("T")) {
                            SCENENAME = entity.getData().get(i).getMaster().getSCENENAME();
                            break;
                        } else {
                            SCENENAME = "撤防";
                        }
                    }
                    // Only the names "布防" and "撤防" move the buttons; for data [F "布防", T "撤防"],
                    // the first entry sets "撤防" and the second sets "撤防" and breaks, so button 2
                    // is checked and mBuFang becomes 2.
                    if ("布防".equals(SCENENAME)) {
                        mBuFang = 1;
                        mRadioButton1.setChecked(true);
                    }
                    if ("撤防".equals(SCENENAME)) {
                        mBuFang = 2;
                        mRadioButton2.setChecked(true);
                    }
                }
            }
        });
    }

    private void setScene1(int i) {
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(INDOORUNITID, timestamp);
        // Any i other than 1 or 2 leaves SCENENAME null, which string concatenation writes into
        // the URL as "null".
        String SCENENAME = null;
        if (i == 1) {
            SCENENAME = "布防";
        } else if (i == 2) {
            SCENENAME = "撤防";
        }
        // STATE "T" goes with the scene named here, and the server's message is shown as a toast.
        OkHttpUtils.getInstance().getAsyn(BaseEntity.class, "http://api.smarthome.example/appIndoorUnit/editSceneByKey.do?" + "FKEY=" + key + "&TIMESTAMP=" + timestamp +
                "&INDOORUNITID=" + INDOORUNITID + "&SCENENAME=" + SCENENAME + "&STATE=" + "T", new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                showToast(entity.getMessage());
            }
        });
    }

    private void setScene2(int i) {
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(INDOORUNITID, timestamp);
        String SCENENAME = null;
        if (i == 1) {
            SCENENAME = "撤防";
        } else if (i == 2) {
            SCENENAME = "布防";
        }
        // Sends the opposite scene name with STATE "F"; the reply is ignored.
        OkHttpUtils.getInstance().getAsyn(BaseEntity.class, "http://api.smarthome.example/appIndoorUnit/editSceneByKey.do?" + "FKEY=" + key + "&TIMESTAMP=" + timestamp +
                "&INDOORUNITID=" + INDOORUNITID + "&SCENENAME=" + SCENENAME + "&STATE=" + "F", new HttpCallBack() {
            @Override
            public void update(Object object) {
            }
        });
    }
}
