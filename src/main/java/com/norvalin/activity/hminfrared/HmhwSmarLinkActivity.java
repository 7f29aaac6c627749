/*
 * Puts an infrared transponder onto the phone's current Wi-Fi through the SDK's Smartlink, then
 * registers it with the server. onCreate builds one Smartlink for the "device-type" extra, wired
 * to configCallback. The start button toggles between starting configuration, which arms a
 * 150-second failure message on mHandler, and stopping it. configCallback forwards results to
 * mHandler. On success it releases Smartlink, binds the reported mac to roomID and finishes; on
 * failure it resets the form for another try. smartlinkReleased prevents a second release in
 * onDestroy.
 */
package com.norvalin.activity.hminfrared;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrezo.hmapisdkv1.data.HmAgent;
import com.calrezo.hmapisdkv1.modle.DeviceBean;
import com.calrezo.hmapisdkv1.modle.SmartLink;
import com.calrezo.hmapisdkv1.smartlinkutils.ConfigCallback;
import com.calrezo.hmapisdkv1.smartlinkutils.Smartlink;
import com.calrezo.hmapisdkv1.smartlinkutils.SmartlinkFactory;
import com.calrezo.hmapisdkv1.utils.HmUtils;
import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class HmhwSmarLinkActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True while the button means start; set to false once startConfig returns, and back to true
     * on stop or failure.
     */
    private boolean isStart = true;
    private Button btnstart;
    private EditText etwifipass;
    private TextView tvwifiname;
    private static final int MSG_SMARTLINK_SUCCEED = 0x2710;   //配置网络成功
    private static final int MSG_SMARTLINK_FAIL = 0x2714;   //配置网络失败
    private static final int MESSAGE_SUBSCRIBE_DEVICE = 0x0442;
    /**
     * 150000 ms, or 150 seconds, used both as the timeout given to startConfig and as the delay of
     * the fallback failure message.
     */
    private static final int UPDATE_FIRMWARE_FAIL_TIME = 150000;
    private ImageView mBack;
    private TextView mTitle;
    private Smartlink smartlink;
    /**
     * Set once Smartlink has been released after success, so onDestroy does not stop or release it
     * again.
     */
    private boolean smartlinkReleased = false;
    private int roomID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hmhw_smar_link);
        StatusBarUtils.compat(HmhwSmarLinkActivity.this, getResources().getColor(R.color.theme_color));
        // Defaults to -200 when absent and is sent as roomId by addTransponder.
        roomID = getIntent().getIntExtra("roomID", -200);
        btnstart = (Button) findViewById(R.id.btn_start);
        etwifipass = (EditText) findViewById(R.id.et_wifi_pass);
        tvwifiname = (TextView) findViewById(R.id.tv_wifi_name);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mBack = (ImageView) findViewById(R.id.mBack);

        mTitle.setText("wifi配置");

        btnstart.setOnClickListener(this);
        mBack.setOnClickListener(this);

        Bundle b = getIntent().getExtras();
        assert b != null;
        // getInt yields 0 when the "device-type" extra is missing; the value picks which Smartlink
        // the factory returns.
        int deviceType = b.getInt("device-type");
        HmAgent.getLogger().e(HmUtils.getSSid(this));
        tvwifiname.setText("" + HmUtils.getSSid(this));

        smartlink = SmartlinkFactory.getSmartlink(this, deviceType, configCallback);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // The SSID label must be non-empty and the trimmed password non-empty. The
                // password itself is sent untrimmed to startConfig.
                if (StringUtils.isEmpty(tvwifiname.getText().toString().trim())) {
                    this.showToast("请连上WiFi后重试");
                } else if (StringUtils.isEmpty(etwifipass.getText().toString().trim())) {
                    this.showToast("请输入密码");
                } else {
                    if (isStart) {
                        showLoading("wifi连接中...");
                        // The fallback is posted before startConfig, so a configuration that never
                        // reports back still ends in the failure branch after 150 seconds.
                        mHandler.sendEmptyMessageDelayed(MSG_SMARTLINK_FAIL, UPDATE_FIRMWARE_FAIL_TIME);
                        try {
                            smartlink.setConfigCallback(configCallback);
                            // getBssId can return an empty string here when no access point is
                            // known.
                            smartlink.startConfig(HmUtils.getSSid(this), getBssId(), etwifipass.getText().toString(), UPDATE_FIRMWARE_FAIL_TIME);
                            isStart = false;
                            btnstart.setText("停止配置");
                            etwifipass.setFocusable(false);
                            etwifipass.clearFocus();
                            //隐藏键盘
                            etwifipass.setFocusableInTouchMode(false);
                            // Disabling focus and hiding the keyboard keeps the password from
                            // being edited while configuration runs.
                            View v = etwifipass;
                            if (v != null) {
                                InputMethodManager imm = (InputMethodManager) this
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                assert imm != null;
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                v.clearFocus();
                            }
                        } catch (Exception e) {
                            mHandler.removeMessages(MSG_SMARTLINK_FAIL);
                            mHandler.sendEmptyMessage(MSG_SMARTLINK_FAIL);
                        }
                    } else {
                        // Stopping cancels the fallback and detaches the callback, so a late
                        // result cannot reach mHandler.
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
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed first so that no queued result touches Smartlink after it
        // is released here.
        mHandler.removeCallbacksAndMessages(null);
        if (!smartlinkReleased) {
            smartlink.stopConfig();
            smartlink.setConfigCallback(null);
            smartlink.release();
            smartlinkReleased = true;
        }
        super.onDestroy();
    }

    /**
     * Returns an empty string when there is no WifiManager, no connection info or no BSSID, and
     * also when any exception occurs.
     */
    public String getBssId() {
        String bssid = "";
        try {
            WifiManager wifiMgr = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = null;
            if (wifiMgr != null) {
                info = wifiMgr.getConnectionInfo();
            }
            if (info != null && !TextUtils.isEmpty(info.getBSSID())) {
                bssid = info.getBSSID();
            }
        } catch (Exception e) {
        }
        return bssid;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message closes the loading dialog before it is handled.
            dismissLoading();
            switch (msg.what) {
                case MSG_SMARTLINK_SUCCEED:
                    // Success releases Smartlink and marks it released. It then starts the bind
                    // request with the reported mac and closes the screen.
                    if (msg.obj != null && msg.obj instanceof SmartLink) {
                        SmartLink smart = (SmartLink) msg.obj;
                        smartlink.stopConfig();
                        smartlink.setConfigCallback(null);
                        smartlink.release();
                        smartlinkReleased = true;
                        addTransponder(smart.getDevice().getMacAddress());
                        Toast.makeText(HmhwSmarLinkActivity.this, "配置成功！" + smart.getDevice().getMacAddress(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;

                case MSG_SMARTLINK_FAIL:
                    // Failure stops and detaches but does not release, so the same Smartlink can
                    // start again on the next press.
                    smartlink.stopConfig();
                    smartlink.setConfigCallback(null);
                    isStart = true;
                    btnstart.setText("开始配网");
                    etwifipass.setFocusable(true);
                    etwifipass.setFocusableInTouchMode(true);
                    etwifipass.requestFocus();
                    Toast.makeText(HmhwSmarLinkActivity.this, "配置失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    private ConfigCallback configCallback = new ConfigCallback() {

        @Override
        public void onErr() {
            // Swaps the pending timeout for an immediate failure message.
            mHandler.removeMessages(MSG_SMARTLINK_FAIL);
            mHandler.sendEmptyMessage(MSG_SMARTLINK_FAIL);
        }

        @Override
        public void onConfigSucceed(String ip, String mac) {
            // Wraps ip and mac into a SmartLink with a DeviceBean so the handler can read the mac.
            // The success message is queued before the fallback is removed; removeMessages only
            // matches the failure code.
            Message msg = new Message();
            msg.what = MSG_SMARTLINK_SUCCEED;
            SmartLink smart = new SmartLink();
            smart.setDevice(new DeviceBean());
            smart.getDevice().setMacAddress(mac);
            smart.getDevice().setDeviceIP(ip);
            smart.getDevice().setDeviceName("");
            msg.obj = smart;
            mHandler.sendMessage(msg);
            mHandler.removeMessages(MSG_SMARTLINK_FAIL);
        }
    };

    /**
     * 添加保存转发器
     */
    void addTransponder(String mac) {
        // Binds the device with typeId 3, a fixed type name and alias, view 0, roomID and the
        // stored community, house and owner ids. Success is silent, and only a failure message is
        // toasted.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("macAddr", mac);
        params.put("typeId", 3);
        params.put("typeName", "红外转发器");
        params.put("alias", "红外转发器");
        params.put("view", 0);
        params.put("roomId", roomID);
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        params.put("ownerId", PrefrenceUtils.getStringUser("userId", this));
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://home.smarthome.example/api/device/bindDevice", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                if (entity.isSuccess()) {
                } else {
                    showToast(entity.getMessage());
                }
            }
        });
    }
}
