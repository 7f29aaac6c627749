/*
 * Puts a Wi-Fi gateway onto the phone's current network through the SDK Smartlink, then binds,
 * registers and subscribes it. The start button checks the SSID and password, starts configuration
 * and queues a failure message for 150 s later. Pressing it again stops the run. ConfigCallback
 * results are posted to mHandler. On success the handler releases the Smartlink, posts a bind
 * request with room and user ids, registers the device through HmHttpManage, adds it to
 * DeviceManage and subscribes to it by the returned id. Failure or timeout restores the start
 * button and password field, and isStart records whether the button starts or stops a run.
 */
package com.norvalin.activity.hmsmart;

import android.annotation.SuppressLint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrezo.mqttsdk.http.HmHttpManage;
import com.calrezo.hmapisdkv1.modle.DeviceBean;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmDeviceType;
import com.calrezo.hmapisdkv1.modle.SmartLink;
import com.calrezo.hmapisdkv1.smartlinkutils.ConfigCallback;
import com.calrezo.hmapisdkv1.smartlinkutils.Smartlink;
import com.calrezo.hmapisdkv1.smartlinkutils.SmartlinkFactory;
import com.calrezo.hmapisdkv1.utils.HmUtils;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.norvalin.entity.BaseEntity;
import com.norvalin.hm.back.Dialogback;
import com.norvalin.hmmodel.Device;
import com.norvalin.hmmodel.DeviceManage;
import com.norvalin.hmmodel.RegisterDevice;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SmartLink配网
 */

public class SmarLinkActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle, tvwifiname, mTishi;
    private Button btnstart;
    private EditText etwifipass;
    private Smartlink smartlink;
    /**
     * The message codes 1090, 10000 and 10004 are distinct because all three share one handler
     * switch.
     */
    private static final int MESSAGE_SUBSCRIBE_DEVICE = 1090;
    /**
     * Room sent as roomId in the bind request; -200 when the intent has no "roomID" extra.
     */
    private int roomID;
    private final static int MSG_SMARTLINK_SUCCEED = 10000;
    /**
     * Cleared after the first success message, so any later success message on this instance skips
     * bindGateway.
     */
    private boolean isBind = true;


    /**
     * True while the button starts a run and false while one is running. Both the failure message
     * and a manual stop set it back to true.
     */
    private boolean isStart = true;
    private final static int MSG_SMARTLINK_FAIL = 10004;
    /**
     * 150000 ms is 150 s. The same number is passed to startConfig as the SDK timeout, so the
     * handler timeout and the SDK run have equal length.
     */
    private final static int UPDATE_FIRMWARE_FAIL_TIME = 150000;// 配网判定失败的超时时间（毫秒）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smar_link);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));

        btnstart = (Button) findViewById(R.id.btn_start);
        etwifipass = (EditText) findViewById(R.id.et_wifi_pass);
        tvwifiname = (TextView) findViewById(R.id.tv_wifi_name);
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTishi = (TextView) findViewById(R.id.mTishi);
        roomID = getIntent().getIntExtra("roomID", -200);
        mTitle.setText("添加设备");
        btnstart.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // getExtras returns null when the intent carries no extras, which makes this call throw.
        // getInt yields 0 when only the key is absent. The type is handed to the factory along
        // with configCallback.
        int type = getIntent().getExtras().getInt("device-type");
        tvwifiname.setText(HmUtils.getSSid(this) + "");
        smartlink = SmartlinkFactory.getSmartlink(this, type, configCallback);

        // Only shows a hint. The start button stays usable and onClick checks the SSID again.
        if (StringUtils.isEmpty(tvwifiname.getText().toString())) {
            mTishi.setText("只有连上WiFi后才能添加此设备！");

        }

    }

    /**
     * 配网结果回调
     */
    private ConfigCallback configCallback = new ConfigCallback() {
        // Only wraps ip and mac in a SmartLink with an empty name and posts it, leaving all view
        // and network work to mHandler.
        @Override
        public void onConfigSucceed(String ip, String mac) {
            Log.e("mqtt", "ip:" + ip + "\tmac:" + mac);
            Message msg = new Message();
            msg.what = MSG_SMARTLINK_SUCCEED;
            SmartLink smartLink = new SmartLink();
            smartLink.setDevice(new DeviceBean());
            smartLink.getDevice().setMacAddress(mac);
            smartLink.getDevice().setDeviceIP(ip);
            smartLink.getDevice().setDeviceName("");
            msg.obj = smartLink;
            mHandler.sendMessage(msg);
            // Dropping the queued timeout after posting success means the 150 s failure cannot
            // follow this result. The success message itself is not removed, because only
            // MSG_SMARTLINK_FAIL is targeted.
            mHandler.removeMessages(MSG_SMARTLINK_FAIL);
        }

        @Override
        public void onErr() {
            // Removing the pending timeout first means the failure is handled once now, not a
            // second time when the 150 s elapse.
            mHandler.removeMessages(MSG_SMARTLINK_FAIL);
            mHandler.sendEmptyMessage(MSG_SMARTLINK_FAIL);

        }
    };
    /**
     * Every message first dismisses the loading dialog, including the subscription message posted
     * after registration.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            switch (msg.what) {

                case MSG_SMARTLINK_SUCCEED:

                    // Stopping, detaching the callback and releasing the Smartlink ends the run.
                    // This object is not started again, since the activity finishes below.
                    if (msg.obj != null && msg.obj instanceof SmartLink) {
                        SmartLink smartlink = (SmartLink) msg.obj;
                        SmarLinkActivity.this.smartlink.stopConfig();
                        SmarLinkActivity.this.smartlink.setConfigCallback(null);
                        SmarLinkActivity.this.smartlink.release();
                        Logger.e("TEST", "IP:" + smartlink.getDevice().getDeviceIP() + "MAC:" + smartlink.getDevice().getMacAddress());

                        //是否需要绑定网关
                        if (isBind) {
                            bindGateway(smartlink.getDevice().getMacAddress());

                        }
                        isBind = false;
                        Toast.makeText(SmarLinkActivity.this, "绑定成功！" + smartlink.getDevice().getMacAddress(), Toast.LENGTH_SHORT).show();
                        // The gateway record uses a fixed pid of 10000, factory id 1000 and the
                        // new gateway type. The IP is set only when the callback reported a
                        // non-empty one.
                        HmDevice hmDevice = new HmDevice();
                        hmDevice.setDeviceMac(smartlink.getDevice().getMacAddress());
                        if (!HmUtils.isEmptyString(smartlink.getDevice().getDeviceIP())) {
                            hmDevice.setDeviceIP(smartlink.getDevice().getDeviceIP());
                        }
                        hmDevice.setPid(10000);
                        hmDevice.setFactoryID(1000);
                        hmDevice.setType(HmDeviceType.DEVICE_WIFI_GATEWAY_HS1GW_NEW.getValue());
                        hmDevice.setAcckey("YOUR_ACCESS_KEY");
                        //网关绑定设备从新注册设备处理数据
                        HmHttpManage.getInstance().onRegisterDevice(hmDevice.getPid() + "", hmDevice.getDeviceMac(), "1", "1", "智能网关",
                                new Dialogback<RegisterDevice>(SmarLinkActivity.this) {
                                    @Override
                                    public void onSuccess(Response<RegisterDevice> response) {
                                        Logger.i(response.message());
                                        Logger.e(response.body().toString() + "147");
                                        Logger.e(response.body() + "147");
                                        Logger.e(response.code() + "");
                                        hmDevice.setDeviceID(response.body().getId());
                                        hmDevice.setDeviceName(response.body().getName());
                                        Device device = new Device();
                                        device.setMac(response.body().getMac());
                                        device.setHmDevice(hmDevice);
                                        DeviceManage.getInstance().addDevice(device);
                                        Message msg = new Message();
                                        msg.obj = response.body();
                                        msg.what = MESSAGE_SUBSCRIBE_DEVICE;
                                        mHandler.sendMessage(msg);
                                    }

                                    @Override
                                    public void onError(Response<RegisterDevice> response) {
                                        if (response != null) {
                                            Logger.i(response.message());
                                            Logger.i(response.code() + "");
                                            Logger.i(response.getException() + "");
                                        }
                                    }
                                });
                        // Finishes right after issuing the requests. The registration and
                        // subscription callbacks run later through the captured handler.
                        finish();
                    }
                    break;
                // Reached on onErr, on a startConfig exception or after the 150 s timeout. The
                // Smartlink is stopped and detached but not released, so the next press can start
                // it again with the password field editable.
                case MSG_SMARTLINK_FAIL:
                    SmarLinkActivity.this.smartlink.stopConfig();
                    SmarLinkActivity.this.smartlink.setConfigCallback(null);
                    isStart = true;
                    btnstart.setText("开始配网");
                    etwifipass.setFocusable(true);
                    etwifipass.setFocusableInTouchMode(true);
                    etwifipass.requestFocus();
                    Toast.makeText(SmarLinkActivity.this, "配置失败！", Toast.LENGTH_SHORT).show();

                    break;
                // Subscribes using the id from the registration response. Both outcomes are only
                // logged.
                case MESSAGE_SUBSCRIBE_DEVICE:
                    RegisterDevice device = (RegisterDevice) msg.obj;
                    HmHttpManage.getInstance().onSubscribeDevice(device.getId(),
                            new Dialogback<Object>(SmarLinkActivity.this) {
                                @Override
                                public void onSuccess(Response<Object> response) {
                                    Logger.i(response.message());
                                    Logger.i(response.code() + "");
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
                    break;
            }
        }
    };

    /**
     * The SSID is checked before the password. Both checks trim, so a whitespace-only password is
     * rejected, while the untrimmed text is what startConfig receives.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                if (StringUtils.isEmpty(tvwifiname.getText().toString().trim())) {
                    showToast("请连上WiFi后重试");

                } else if (StringUtils.isEmpty(etwifipass.getText().toString().trim())) {
                    showToast("请输入密码");

                } else {
                    if (isStart) {
                        showLoading("wifi连接中...");
                        // The timeout is queued before startConfig. If startConfig throws, the
                        // catch swaps it for an immediate failure so the button and field reset.
                        mHandler.sendEmptyMessageDelayed(MSG_SMARTLINK_FAIL,
                                UPDATE_FIRMWARE_FAIL_TIME);
                        try {
                            smartlink.setConfigCallback(configCallback);
                            // Passes the SSID, the BSSID ("" when unknown), the password exactly
                            // as typed and the 150000 ms SDK timeout.
                            smartlink.startConfig(HmUtils.getSSid(SmarLinkActivity.this), getBssId(),
                                    etwifipass.getText().toString(), 150000);

                            isStart = false;
                            btnstart.setText("停止配置");
                            etwifipass.setFocusable(false);
                            etwifipass.clearFocus();

                            etwifipass.setFocusableInTouchMode(false);

                            // Hides the soft keyboard now that the password field can no longer
                            // take focus.
                            View focusView = etwifipass;
                            if (focusView != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                assert imm != null;
                                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0); //强制隐藏键盘
                                focusView.clearFocus();
                            }
                        } catch (Exception e) {
                            mHandler.removeMessages(MSG_SMARTLINK_FAIL);
                            mHandler.sendEmptyMessage(MSG_SMARTLINK_FAIL);
                        }

                    } else {
                        // A manual stop drops the queued timeout, so it cannot end a later run.
                        mHandler.removeMessages(MSG_SMARTLINK_FAIL);
                        smartlink.stopConfig();
                        smartlink.setConfigCallback(null);
                        isStart = true;
                        btnstart.setText("开始配网");
                        etwifipass.setFocusable(true);
                        etwifipass.setFocusableInTouchMode(true);
                        etwifipass.requestFocus();

                    }

                }

                break;
            case R.id.mBack:
                finish();
                break;
        }

    }


    /**
     * Returns the BSSID of the current connection, or "" when the Wi-Fi manager, connection info
     * or BSSID is missing or an exception is thrown.
     */
    public String getBssId() {
        String bssId = "";
        try {
            WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr == null ? null : wifiMgr.getConnectionInfo();
            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getBSSID())) {
                bssId = wifiInfo.getBSSID();
            }
        } catch (Exception e) {
            Logger.e(e == null ? "" : e.getMessage());
            return bssId;
        }
        Logger.e("bssId:" + bssId);
        return bssId;
    }

    //设备绑定网关
    void bindGateway(String mac) {
        // Builds the JSON body: typeId 7 and the gateway name and alias, view 0, roomID from the
        // intent, and community, house and owner ids read from stored user preferences. The reply
        // is parsed as BaseEntity and only checked for success, with no action taken either way.
        Map<String, Object> add = new HashMap<>();
        add.put("macAddr", mac);//网关mac
        add.put("typeId", 7);
        add.put("typeName", "智能网关");
        add.put("alias", "智能网关");
        add.put("view", 0);
        add.put("roomId", roomID);//房间id
        add.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        add.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        add.put("ownerId", PrefrenceUtils.getStringUser("userId", this));

        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://iot-portal.example/api/device/bindDevice", add, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity baseEntity = (BaseEntity) object;
                if (baseEntity.isSuccess()) {
                }
            }
        });

    }
}
