/*
 * Shows one smart gateway and its Zigbee sub devices. From here the user can arm the gateway in
 * one of three modes, rename or delete the gateway or any sub device, and open a detail screen for
 * each sub device. onCreate reads the gateway from the launching intent, wires the views,
 * registers three broadcast receivers and asks the device SDK to connect and query the gateway.
 * onResume and pull-to-refresh then reload the sub device list over HTTP into baseArrayList, which
 * backs the list adapter. Gateway-info broadcasts set isConnect and the checked radio button, and
 * isConnect decides whether arming requests are sent. Rename and delete go through dialogs that
 * act on the same list by position.
 */
package com.norvalin.activity.hmsmart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calrezo.mqttsdk.HmAgent;
import com.calrezo.mqttsdk.http.HmHttpManage;
import com.calrezo.mqttsdk.listtner.HmConnectDevice;
import com.calrezo.mqttsdk.listtner.HmPublishListener;
import com.calrezo.mqttsdk.manage.HmDeviceManage;
import com.calrezo.mqttsdk.manage.HmSubDeviceManage;
import com.calrezo.mqttsdk.modle.HmComOID;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmDeviceType;
import com.calrezo.mqttsdk.modle.HmGatewayInfo;
import com.calrezo.mqttsdk.modle.HmSSBase;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.calrezo.mqttsdk.modle.HmTimer;
import com.calrezo.hmapisdkv1.utils.HmUtils;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvalin.adapter.HmDeviceAdpter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.hm.back.Dialogback;
import com.norvalin.hm.base.DeviceBase;
import com.norvalin.hm.base.SubDeviceList;
import com.norvalin.hmmodel.Device;
import com.norvalin.hmmodel.DeviceManage;
import com.norvalin.ijia.App;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.popuwindow.ButtonDialogFragment;
import com.norvalin.popuwindow.ItemsDialogFragment;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HmMainActivity extends HMBaseActivity implements View.OnClickListener, OnRefreshListener {

    private static final int GET_SUB_DEVICE = 1000;
    private static final int SUB_DEVICE_LIST = 1002;

    private ListView mListViewDevice;

    private HmDeviceAdpter mAdpter;

    /**
     * Rows shown by mAdpter. getSubDevice rebuilds this list, and rename and delete edit it in
     * place. Positions from list clicks and dialogs index into it, so every change here is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<DeviceBase> baseArrayList;
    private ArrayList<DeviceBase> baseArrayList1;

    private ImageView mBack, mOther;

    private Button mTime;

    private TextView tvName;

    private FloatingActionButton mFab;

    private TextView tvOnline;
    private ImageView mSet1, mSet2, mSet3;

    private LinearLayout mWifiDevice;
    SmartRefreshLayout refreshLayout;

    private RadioButton mRadioButton1, mRadioButton2, mRadioButton3;

    /**
     * Becomes true only when a gateway-info broadcast carries non-empty data, and nothing in this
     * screen resets it. Until then the arming radio buttons show a toast instead of sending a
     * mode.
     */
    private boolean isConnect = false;
    /**
     * Parses the gateway-info broadcast JSON and mirrors the arm type onto the radio buttons in
     * reverse order: 0 checks mRadioButton3, 1 checks mRadioButton2 and 2 checks mRadioButton1.
     * The click listeners use the same pairing when they send a mode. Other arm type values leave
     * the selection as it was, and empty or missing data is ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("DATA");
            Log.e("ddd111", data + "1236");
            if (!TextUtils.isEmpty(data)) {
                Gson gson1 = new Gson();
                HmGatewayInfo hmGatewayInfo = gson1.fromJson(data, HmGatewayInfo.class);

                int type = hmGatewayInfo.getArmtype();
                Log.e("ddd111", "海曼sdk回调信息" + type + "==1234");
                isConnect = true;
                switch (type) {
                    case 0:
                        mRadioButton3.setChecked(true);
                        break;
                    case 1:
                        mRadioButton2.setChecked(true);
                        break;
                    case 2:
                        mRadioButton1.setChecked(true);
                        break;
                }

            }
        }
    };
    /**
     * Takes temperature and humidity from a sub-ss-base broadcast and passes them to
     * saveDeviceHumiture. The reading is keyed by the gateway MAC taken from the intent, not by
     * any sub device MAC.
     */
    BroadcastReceiver receiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("DATA");
            if (!TextUtils.isEmpty(data)) {
                Gson gson1 = new Gson();
                HmSSBase hmSSBase = gson1.fromJson(data, HmSSBase.class);
                String temp = hmSSBase.getTemp();
                String hump = hmSSBase.getHump();
                saveDeviceHumiture(mWiFiDeviiceMac, temp, hump);
            }
        }
    };

    /**
     * Any com.norvalin.hmrefresh broadcast closes this screen; the intent content is not read.
     */
    BroadcastReceiver receiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Gateway record passed in the launching intent. onCreate and onResume read its SDK device
     * name and the add button reads its MAC, so this extra must be present.
     */
    Device mWiFiDeviiceDevice;
    /**
     * Server-side gateway id from the "id" extra, or -200 when the extra is absent. It is used to
     * fetch the sub device list and in both rename requests.
     */
    int mWiFiDeviiceID;
    /**
     * Gateway MAC from the "mac" extra. It is the key for the SDK manager lookups and is passed on
     * to the child screens.
     */
    String mWiFiDeviiceMac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hm_main);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // All three receivers are registered before the SDK queries at the end of onCreate, and
        // each one is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gateway-info");
        registerReceiver(receiver, intentFilter);

        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("sub-ss-base");
        registerReceiver(receiver1, intentFilter1);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.norvalin.hmrefresh");
        registerReceiver(receiver2, intentFilter2);
        mListViewDevice = (ListView) findViewById(R.id.mListViewDevice);

        mWiFiDeviiceID = getIntent().getIntExtra("id", -200);
        mWiFiDeviiceMac = getIntent().getStringExtra("mac");
        mWiFiDeviiceDevice = (Device) getIntent().getSerializableExtra("device");
        mBack = (ImageView) findViewById(R.id.mBack);
        mSet1 = (ImageView) findViewById(R.id.mSet1);
        mSet2 = (ImageView) findViewById(R.id.mSet2);
        mSet3 = (ImageView) findViewById(R.id.mSet3);
        mOther = (ImageView) findViewById(R.id.mOther);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvOnline = (TextView) findViewById(R.id.tv_online);
        mFab = (FloatingActionButton) findViewById(R.id.mFab);
        mWifiDevice = (LinearLayout) findViewById(R.id.mWifiDevice);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mTime = (Button) findViewById(R.id.mTime);
        refreshLayout.setOnRefreshListener(this);

        mRadioButton1 = (RadioButton) findViewById(R.id.mRadioButton1);
        mRadioButton2 = (RadioButton) findViewById(R.id.mRadioButton2);
        mRadioButton3 = (RadioButton) findViewById(R.id.mRadioButton3);
        // Radio buttons 1, 2 and 3 send arm modes 2, 1 and 0. This matches how receiver checks
        // them when the gateway reports its arm type.
        mRadioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnect) {
                    setScene1(2);
                } else {
                    Toast.makeText(HmMainActivity.this, "连接失败，请刷新", Toast.LENGTH_LONG).show();
                }

            }
        });
        mRadioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnect) {
                    setScene1(1);
                } else {
                    Toast.makeText(HmMainActivity.this, "连接失败，请刷新", Toast.LENGTH_LONG).show();
                }

            }
        });
        mRadioButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnect) {
                    setScene1(0);
                } else {
                    Toast.makeText(HmMainActivity.this, "连接失败，请刷新", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Sends a fixed alarm timer (month 8, day 28, 15:50, wf 255) to the gateway, with 1 as the
        // second argument. The result reaches only hmPublishListener, which logs nonzero codes.
        mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HmDevice hmDevice = HmDeviceManage.getInstance().getDevice(mWiFiDeviiceMac);

                HmTimer hmTimer = new HmTimer();
                hmTimer.setMonth(8);
                hmTimer.setDay(28);
                hmTimer.setHour(15);
                hmTimer.setMinutes(50);
                hmTimer.setWf(255);
                HmAgent.getInstance().setAlarmTimer(hmDevice, 1, hmTimer, hmPublishListener);
            }
        });
        // When the SDK device name is empty, the title stays as laid out; onResume sets it again
        // without this check.
        if (!StringUtils.isEmpty(mWiFiDeviiceDevice.getHmDeviceSDK().getDeviceName())) {
            tvName.setText("" + mWiFiDeviiceDevice.getHmDeviceSDK().getDeviceName());
        }

        baseArrayList = new ArrayList<>();
        baseArrayList1 = new ArrayList<>();

        mAdpter = new HmDeviceAdpter(this, baseArrayList);
        mListViewDevice.setAdapter(mAdpter);
        mBack.setOnClickListener(this);
        mSet1.setOnClickListener(this);
        mSet2.setOnClickListener(this);
        mSet3.setOnClickListener(this);
        mOther.setOnClickListener(this);
        mFab.setOnClickListener(this);
        // Opens the detail screen that matches the sub device's SDK type. It passes the gateway
        // MAC, the sub MAC, the sub index and the row's display name. Nothing happens when no
        // cached sub device exists for the row, or when its type has no case below.
        mListViewDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                HmDevice subDevice = HmDeviceManage.getInstance().getDevice(mWiFiDeviiceMac);

                DeviceBase deviceBase = baseArrayList.get(i);
                String mac = deviceBase.getSubMac();
                int index = deviceBase.getSubIndex();
                // Looks up the SDK sub device by the row's sub MAC and index.
                HmSubDevice hmSubDevice = HmSubDeviceManage.getInstance().getDevice(mac, index);
                if (hmSubDevice != null) {
                    switch (hmSubDevice.toDeviceType()) {
                        case DEVICE_ZIGBEE_ONE_ONOFF://1位开关
                            Intent intent7 = new Intent(HmMainActivity.this, HmOneonoffActivity.class);
                            intent7.putExtra("mWiFiDeviiceMac", mWiFiDeviiceMac);
                            intent7.putExtra("mSubmac", mac);
                            intent7.putExtra("mSubindex", index);
                            intent7.putExtra("title", deviceBase.getDeviceName());
                            startActivity(intent7);
                            break;
                        case DEVICE_ZIGBEE_THP: //温湿度
                            Intent intent2 = new Intent(HmMainActivity.this, TemperatureActivity.class);
                            intent2.putExtra("mWiFiDeviiceMac", mWiFiDeviiceMac);
                            intent2.putExtra("mSubmac", mac);
                            intent2.putExtra("mSubindex", index);
                            intent2.putExtra("title", deviceBase.getDeviceName());
                            startActivity(intent2);
                            break;
                        // These alarm-type sensors share the alarm record screen, which also
                        // receives the row id. Only DEVICE_ZIGBEE_SW adds the extra mSubSW = 1.
                        case DEVICE_ZIGBEE_SW:
                        case DEVICE_ZIGBEE_GAS://煤气
                        case DEVICE_ZIGBEE_DOORS: //门磁
                        case DEVICE_ZIGBEE_PIR: //人体
                        case DEVICE_ZIGBEE_SOUND_AND_LIGHT_ALARM://声光报警器
                        case DEVICE_ZIGBEE_CO://一氧化碳
                        case DEVICE_ZIGBEE_ILLUMINANCE://光感
                        case DEVICE_ZIGBEE_SHOCK: //震动
                        case DEVICE_ZIGBEE_SOS: //紧急按钮
                        case DEVICE_ZIGBEE_PLUGIN: //电量
                        case DEVICE_ZIGBEE_WATER://水浸
                        case DEVICE_ZIGBEE_SMOKE://烟感
                            Intent intent4 = new Intent(HmMainActivity.this, WarnRecordActivity.class);
                            intent4.putExtra("mWiFiDeviiceMac", mWiFiDeviiceMac);
                            intent4.putExtra("mSubname", baseArrayList.get(i).getDeviceName());
                            intent4.putExtra("mSubmac", mac);
                            intent4.putExtra("mSubindex", index);
                            if (hmSubDevice.toDeviceType() == HmDeviceType.DEVICE_ZIGBEE_SW) {
                                intent4.putExtra("mSubSW", 1);
                            }
                            intent4.putExtra("id", deviceBase.getId());
                            intent4.putExtra("title", deviceBase.getDeviceName());
                            startActivity(intent4);
                            break;
                        case DEVICE_ZIGBEE_CURTAIN_CONTROLLER: //窗帘
                            Intent intent1 = new Intent(HmMainActivity.this, HmCurtainActivity.class);
                            intent1.putExtra("mWiFiDeviiceMac", mWiFiDeviiceMac);
                            intent1.putExtra("mSubmac", mac);
                            intent1.putExtra("mSubindex", index);
                            intent1.putExtra("title", deviceBase.getDeviceName());
                            startActivity(intent1);
                            break;
                        case DEVICE_ZIGBEE_METRTING_PLUGIN: //插座
                            Intent intent3 = new Intent(HmMainActivity.this, MetringActivity.class);
                            intent3.putExtra("mWiFiDeviiceMac", mWiFiDeviiceMac);
                            intent3.putExtra("mSubmac", mac);
                            intent3.putExtra("mSubindex", index);
                            intent3.putExtra("title", deviceBase.getDeviceName());
                            startActivity(intent3);
                            break;
                        case DEVICE_ZIGBEE_RGB: //rgb

                            Intent intent8 = new Intent(HmMainActivity.this, HmSubRgblightActivity.class);
                            intent8.putExtra("mWiFiDeviiceMac", mWiFiDeviiceMac);
                            intent8.putExtra("mSubmac", mac);
                            intent8.putExtra("mSubindex", index);
                            intent8.putExtra("title", deviceBase.getDeviceName());
                            startActivity(intent8);

                            break;
                    }


                }

            }
        });
        // A long press on a row offers rename or delete for that sub device. Returning true
        // consumes the event, so no item click follows.
        mListViewDevice.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showItemsDialogFragment(1, position);
                return true;
            }
        });
        // A long press on the gateway header offers the same actions for the gateway itself.
        // Position 0 is a placeholder that the type-0 paths ignore.
        mWifiDevice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showItemsDialogFragment(0, 0);
                return true;
            }
        });
        // Starts the SDK connection and the gateway queries. This requires DeviceManage to already
        // hold a Device for mWiFiDeviiceMac.
        getWifiDeviceInfo();
        GreenDaoUtil.insert((App) getApplication(), "smart_hmgateway");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, including right after onCreate. So
        // the title and sub device list are loaded once at start and again after any child screen
        // closes.
        tvName.setText(mWiFiDeviiceDevice.getHmDeviceSDK().getDeviceName());
        getSubDevice();
    }

    @Override
    protected void onDestroy() {
        // Each receiver registered in onCreate is unregistered here; Android reports a leaked
        // receiver if an activity is destroyed while one is still registered.
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (receiver1 != null) {
            unregisterReceiver(receiver1);
        }
        if (receiver2 != null) {
            unregisterReceiver(receiver2);
        }


    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Header buttons mSet1, mSet2 and mSet3 open the timer screen with models 2, 1 and 0, the
        // same order as the arming radio buttons. myid is always 4 in these branches.
        switch (v.getId()) {
            case R.id.mSet1:
                intent = new Intent(HmMainActivity.this, HmTimerActivity.class);
                intent.putExtra("mWiFiDeviiceMac", mWiFiDeviiceMac);
                intent.putExtra("myid", 4);
                intent.putExtra("model", 2);
                startActivity(intent);
                break;
            case R.id.mSet2:
                intent = new Intent(HmMainActivity.this, HmTimerActivity.class);
                intent.putExtra("mWiFiDeviiceMac", mWiFiDeviiceMac);
                intent.putExtra("myid", 4);
                intent.putExtra("model", 1);
                startActivity(intent);
                break;
            case R.id.mSet3:
                intent = new Intent(HmMainActivity.this, HmTimerActivity.class);
                intent.putExtra("mWiFiDeviiceMac", mWiFiDeviiceMac);
                intent.putExtra("myid", 4);
                intent.putExtra("model", 0);
                startActivity(intent);
                break;
            case R.id.mBack:
                finish();
                break;
            // The add screen gets the MAC from the Device extra, while the other branches pass the
            // "mac" extra.
            case R.id.mFab:
                intent = new Intent(this, AddZigbeeActivity.class);
                intent.putExtra("mac", mWiFiDeviiceDevice.getMac());
                startActivity(intent);
                break;
            // Passes on the gateway's currently displayed name and the caller's "deviceID" extra,
            // which is -200 if missing.
            case R.id.mOther:
                intent = new Intent(HmMainActivity.this, HmMoreActivity.class);
                intent.putExtra("mac", mWiFiDeviiceMac);
                intent.putExtra("id", mWiFiDeviiceID);
                intent.putExtra("deviceID", getIntent().getIntExtra("deviceID", -200));
                intent.putExtra("name", tvName.getText().toString());
                startActivity(intent);
                break;
        }
    }

    /**
     * Fetches the gateway's sub devices from the server and registers each one with
     * HmSubDeviceManage, so later lookups can find it. It then rebuilds baseArrayList from the
     * reply. Errors are only logged, and the rows already shown stay in place.
     */
    private void getSubDevice() {
        HmHttpManage.getInstance().getSubDevices(mWiFiDeviiceID, "", "", new Dialogback<SubDeviceList>(HmMainActivity.this) {
            @Override
            public void onSuccess(Response<SubDeviceList> response) {
                Logger.i(response.message());
                Logger.i(response.body().toString());
                Logger.i(response.code() + "");
                Log.e("onSuccess", response.body().toString());

                // The list is cleared before the count check, so a reply with count 0 empties it.
                baseArrayList.clear();
                if (response.body().getCount() > 0) {

                    for (SubDeviceList.ListBean mList : response.body().getList()) {
                        // Reuses the SDK's cached sub device when one exists, keeping any fields
                        // not set below. It then overwrites the index, MAC, type, online flag and
                        // parent with the server values.
                        HmSubDevice hmSubDevice = HmSubDeviceManage.getInstance().getDevice(mWiFiDeviiceDevice.getMac(), mList.getSubIndex());
                        if (hmSubDevice == null) {
                            hmSubDevice = new HmSubDevice();
                        }
                        hmSubDevice.setIndex(mList.getSubIndex());
                        hmSubDevice.setDeviceMac(mList.getMac());
                        hmSubDevice.setDeviceType(mList.getProductId());
                        hmSubDevice.setOnline(mList.isIsOnline());

                        hmSubDevice.setHmDevice(mWiFiDeviiceDevice.getHmDeviceSDK());
                        HmSubDeviceManage.getInstance().addDevice(hmSubDevice);


                        DeviceBase deviceBase = new DeviceBase();
                        deviceBase.setDeviceMac(mWiFiDeviiceDevice.getMac());
                        deviceBase.setSubMac(mList.getMac());
                        deviceBase.setSubIndex(mList.getSubIndex());
                        deviceBase.setId(mList.getId());
                        deviceBase.setOnline(mList.isIsOnline());

                        // Falls back to the MAC when the server name is empty, so an unnamed
                        // sensor shows its MAC as its title.
                        if (!HmUtils.isEmptyString(mList.getName())) {
                            deviceBase.setDeviceName(mList.getName());
                        } else {
                            deviceBase.setDeviceName(mList.getMac());
                        }
                        baseArrayList.add(deviceBase);

                    }
                }
                // The label uses the server's count, not the size of the rebuilt list.
                tvOnline.setText("总共有" + response.body().getCount() + "个子设备");


                mAdpter.notifyDataSetChanged();

                // Once the rows are shown, asks the gateway for the readings of each
                // temperature-humidity sensor. The loop stops at the first row that has no
                // registered sub device, so the rows after it get no request.
                for (int i = 0; i < baseArrayList.size(); i++) {
                    DeviceBase deviceBase = baseArrayList.get(i);
                    String s = deviceBase.getSubMac();
                    int index = deviceBase.getSubIndex();
                    HmSubDevice subDevice = HmSubDeviceManage.getInstance().getDevice(s, index);

                    if (subDevice == null) {
                        break;
                    }
                    if (subDevice.toDeviceType() == HmDeviceType.DEVICE_ZIGBEE_THP) {
                        //温湿度
                        HmDevice hmDevice = HmDeviceManage.getInstance().getDevice(mWiFiDeviiceMac);
                        HmAgent.getInstance().getData(hmDevice, subDevice, HmComOID.GW_GET_SUB_SS, hmPublishListener);


                    }
                }

            }

            @Override
            public void onError(Response<SubDeviceList> response) {
                if (response != null) {
                    Logger.i(response.message());
                    Logger.i(response.code() + "");
                    Log.e("onError", response.message());
                    Logger.i(response.getException() + "");
                }
            }
        });

    }

    /**
     * Shared by most SDK requests in this screen. Code 0 counts as success and stays silent; any
     * other code is only logged.
     */
    HmPublishListener hmPublishListener = new HmPublishListener() {
        @Override
        public void onPulishData(HmDevice hmDevice, int code) {
            if (code != 0) {
                Logger.e("code:" + code);
            }
        }
    };

    /**
     * dialog
     *
     * @param type 0设备名字，1子设备名字
     */
    public void showItemsDialogFragment(final int type, final int position) {
        // Choice 0 opens the rename input and choice 1 the delete confirmation. Type and position
        // pass through unchanged, so both paths act on the same target.
        ItemsDialogFragment itemsDialogFragment = new ItemsDialogFragment();
        String[] items = new String[]{"修改名字", "删除设备"};
        itemsDialogFragment.show("请选择", items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        showInputDialog(type, position);
                        break;
                    case 1:
                        showButtonDialogFragment(type, position);
                        break;
                }
            }
        }, this.getFragmentManager());
    }

    /**
     * 用于修改设备名字的dailog
     *
     * @param type 0设备名字，1子设备名字
     */
    private void showInputDialog(final int type, final int position) {
        final EditText editText = new EditText(this);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        inputDialog.setTitle("修改设备名").setView(editText);

        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blank input shows a toast and sends nothing. Any other text goes to
                        // changeWiFiName for type 0 or to changeSubName for type 1.
                        String name = editText.getText().toString();
                        if (!TextUtils.isEmpty(name)) {
                            if (type == 0) {
                                changeWiFiName(name);
                            }
                            if (type == 1) {
                                changeSubName(name, position);
                            }
                        } else {
                            Toast.makeText(HmMainActivity.this, "名字不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * 用于删除设备的dialog
     *
     * @param type 0设备，1子设备
     */
    public void showButtonDialogFragment(final int type, final int position) {
        ButtonDialogFragment buttonDialogFragment = new ButtonDialogFragment();

        // Only the positive button acts; the negative listener is empty, so cancelling leaves the
        // device in place.
        buttonDialogFragment.show("删除设备", "是否删除该设备", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (type == 0) {
                    deleteWifiDevice();
                }
                if (type == 1) {
                    deleteSubDevice(position);
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, this.getFragmentManager());
    }

    /**
     * 修改子设备昵称
     */

    void changeSubName(final String name, final int position) {
        // position must still be a valid index into baseArrayList when the rename is confirmed.
        final DeviceBase deviceBase = baseArrayList.get(position);
        final HmSubDevice hmSubDevice = HmSubDeviceManage.getInstance().getDevice(deviceBase.getDeviceMac(), deviceBase.getSubIndex());
        // The rename is sent over HTTP with the gateway id. The SDK cache entry, the row and the
        // list view are updated only when the request succeeds.
        HmHttpManage.getInstance().onChangeSubDevice(name, mWiFiDeviiceID, hmSubDevice, new Dialogback<Object>(HmMainActivity.this) {
            @Override
            public void onSuccess(Response<Object> response) {
                Logger.i(response.message());
                Logger.i(response.code() + "");
                Logger.i(response.getException() + "");

                hmSubDevice.setDeviceName(name);

                HmSubDeviceManage.getInstance().addDevice(hmSubDevice);
                deviceBase.setDeviceName(name);
                // Removing and re-inserting at the same position replaces the entry while keeping
                // the row order.
                baseArrayList.remove(position);
                baseArrayList.add(position, deviceBase);
                mAdpter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response<Object> response) {
                if (response != null) {
                    Logger.i(response.message());
                    Logger.i(response.code() + "");
                    Logger.i(response.getException() + "");
                }
            }
        });
    }

    /**
     * 删除子设备
     */
    void deleteSubDevice(final int position) {
        // Deletion goes through the SDK to the gateway rather than through HTTP. The row is read
        // at the position held when the dialog is confirmed.
        final DeviceBase deviceBase = baseArrayList.get(position);
        Log.e("code", "deviceBase=" + deviceBase.getDeviceMac() + "===" + deviceBase.getSubIndex());
        final HmSubDevice hmSubDevice = HmSubDeviceManage.getInstance().getDevice(deviceBase.getDeviceMac(), deviceBase.getSubIndex());
        HmDevice hmDevice = HmDeviceManage.getInstance().getDevice(mWiFiDeviiceMac);
        Gson gson = new Gson();
        Log.e("code", "deviceBase=" + gson.toJson(hmSubDevice));
        Log.e("code", "hmDevice=" + gson.toJson(hmDevice));
        HmAgent.getInstance().deleteSubDevice(hmDevice, hmSubDevice, new HmPublishListener() {
            @Override
            public void onPulishData(HmDevice hmDevice, int code) {
                Logger.e("code:ppp" + code);

                // Only code 0 removes the sub device from HmSubDeviceManage and drops the row. The
                // count label then uses the list size, so 5 rows becomes a label with 4.
                if (code != 0) {
                    Logger.e("code:" + code);
                    return;
                } else {
                    HmSubDeviceManage.getInstance().removeDevice(hmSubDevice.getDeviceMac());
                    baseArrayList.remove(position);
                    mAdpter.notifyDataSetChanged();
                    tvOnline.setText("总共有" + baseArrayList.size() + "个子设备");
                }


            }
        });
    }

    /**
     * 修改wifi设备名字
     */

    void changeWiFiName(final String name) {

        // Fetched before the request so that the success callback updates this same SDK object.
        final HmDevice hmDevice1 = HmDeviceManage.getInstance().getDevice(mWiFiDeviiceMac);


        HmHttpManage.getInstance().onChangeDevice(name, mWiFiDeviiceID, new Dialogback<Object>(HmMainActivity.this) {
            @Override
            public void onSuccess(Response<Object> response) {
                Logger.i(response.message());
                Logger.i(response.code() + "");
                Logger.i(response.getException() + "");
                // On success the new name is stored in both the SDK manager and DeviceManage, then
                // shown as the title. DeviceManage must hold a Device for this MAC.
                hmDevice1.setDeviceName(name);
                HmDeviceManage.getInstance().addDevice(hmDevice1);
                Device device = DeviceManage.getInstance().getDevice(hmDevice1.getDeviceMac());

                device.setHmDevice(hmDevice1);
                DeviceManage.getInstance().addDevice(device);
                tvName.setText(name);


            }

            @Override
            public void onError(Response<Object> response) {
                if (response != null) {
                    Logger.i(response.message());
                    Logger.i(response.code() + "");
                    Logger.i(response.getException() + "");
                }
            }
        });

    }

    /**
     * 删除wifi设备
     */
    void deleteWifiDevice() {

        // Runs three steps in order. First the HTTP unsubscribe by SDK device id, then removal
        // from both SDK managers and clearing of the rows, then the DeviceManage unbind, whose
        // callback closes the screen. If the unsubscribe fails, the error is only logged and
        // everything stays in place.
        HmDevice hmDevice = HmDeviceManage.getInstance().getDevice(mWiFiDeviiceMac);
        Gson gson = new Gson();
        Log.e("code", "deviceBase=" + hmDevice.getDeviceID());
        Log.e("code", "hmDevice=" + gson.toJson(hmDevice));
        HmHttpManage.getInstance().onUnSubscribeDevice(hmDevice.getDeviceID(), new Dialogback<Object>(HmMainActivity.this) {
            @Override
            public void onSuccess(Response<Object> response) {
                HmDeviceManage.getInstance().removeDevice(mWiFiDeviiceMac);
                HmAgent.getInstance().removeDevice(mWiFiDeviiceMac);
                baseArrayList.clear();
                mAdpter.notifyDataSetChanged();
                DeviceManage.getInstance().unbind(mWiFiDeviiceMac, getIntent().getIntExtra("deviceID", -200), new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        finish();
                    }
                });
            }

            @Override
            public void onError(Response<Object> response) {
                if (response != null) {
                    Logger.i(response.message());
                    Logger.i(response.code() + "");
                    Logger.i(response.getException() + "");
                }
            }
        });
    }


    /**
     * 设置联动修改
     *
     * @param mode 网关布防类型 0、1、2
     */
    void setScene1(int mode) {

        // Builds a gateway settings message that carries mode as the arm type; fields not set here
        // keep HmGatewayInfo's defaults. Modes other than 0, 1 and 2 send nothing.
        HmDevice hmDevice = HmDeviceManage.getInstance().getDevice(mWiFiDeviiceMac);
        HmGatewayInfo hmGatewayInfo = new HmGatewayInfo();
        hmGatewayInfo.setArmtype(mode);
        switch (mode) {
            // Mode 0 zeroes the alarm level, tray light switch, tray light brightness and betimer.
            // Modes 1 and 2 send the same values, sound level 0 and alarm level 50, and differ
            // only in arm type.
            case 0:
                hmGatewayInfo.setAlarmlevel(0);//报警等级
                hmGatewayInfo.setGwlightonoff(0);//开关灯
                hmGatewayInfo.setGwlightlevel(0);//托盘灯亮度
                hmGatewayInfo.setBetimer(0);
                HmAgent.getInstance().setGwInfo(hmDevice, hmGatewayInfo, hmPublishListener);
                break;
            case 1:
                hmGatewayInfo.setSoundlevel(0);//声音报警等级
                hmGatewayInfo.setAlarmlevel(50);//报警等级
                HmAgent.getInstance().setGwInfo(hmDevice, hmGatewayInfo, hmPublishListener);
                break;
            case 2:

                hmGatewayInfo.setSoundlevel(0);//声音报警等级
                hmGatewayInfo.setAlarmlevel(50);//报警等级

                HmAgent.getInstance().setGwInfo(hmDevice, hmGatewayInfo, hmPublishListener);
                break;
        }
    }

    /**
     * 获取智能网关接口 设置
     */

    void getWifiDeviceInfo() {
        // Initialises and connects the gateway in the SDK. The AES key is requested only once the
        // connect callback fires. The basic info request below is sent right away without waiting
        // for the connection.
        HmDevice hmDevice = HmDeviceManage.getInstance().getDevice(mWiFiDeviiceMac);
        Device device = DeviceManage.getInstance().getDevice(mWiFiDeviiceMac);
        HmAgent.getInstance().initDevice(device.getHmDeviceSDK());
        HmAgent.getInstance().connectDevice(device.getHmDeviceSDK(), new HmConnectDevice() {
            @Override
            public void onConnectDevice(HmDevice hmDevice, int code) {
                Logger.e("hmDevice:" + code);
                HmAgent.getInstance().getData(hmDevice, HmComOID.GW_GET_AES_KEY, hmPublishListener);
            }
        });
        HmAgent.getInstance().getData(hmDevice, HmComOID.GW_GET_BASIC, hmPublishListener);
        Log.e("HmComOID", "获取:获取网关信息");
    }

    /**
     * Posts the reading as a JSON map of macAddr, temperature and humidity to the backend. The
     * reply is parsed as BaseEntity, but neither success nor failure changes anything here.
     */
    void saveDeviceHumiture(String mac, final String temperature, final String humidity) {
        Map<String, Object> param = new HashMap<>();
        param.put("macAddr", mac);//mac地址
        param.put("temperature", temperature);//温度
        param.put("humidity", humidity);//湿度

        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://api.example/api/device/saveDeviceHumiture", param, new HttpCallBack() {
            @Override
            public void update(Object result) {
                BaseEntity baseEntity = ((BaseEntity) result);
                if (baseEntity.isSuccess()) {

                }

            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getSubDevice();
        // finishRefresh(2000) closes the pull-to-refresh spinner after 2000 ms, whatever the state
        // of the request started above.
        refreshlayout.finishRefresh(2000);
    }
}
