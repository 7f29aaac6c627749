/*
 * Collects a camera's name, serial number and verification code, then registers the camera with
 * the backend, either at once or after first sending Wi-Fi credentials to the device. The intent's
 * "type" picks the path. With 1, confirm posts the bind request straight away. With 2, the Wi-Fi
 * fields are shown and start() runs SDK Wi-Fi configuration. The bind is then sent either 4 s
 * after the config callback reports platform registration, or, when a 55 s overall timer fires
 * first, after a worker thread probes the device on the server. The isPlatConnected flag is read
 * and set on the UI thread by both paths. Whichever path sets it first keeps the other from
 * binding again within one attempt. onDestroy cancels the timer and stops configuration.
 */
package com.norvalin.activity.ezuikit;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for the back and confirm buttons. The fields declared further down
 * hold the state of one Wi-Fi configuration attempt.
 */
public class BindCameraActivity extends BaseActivity implements View.OnClickListener {
    private C2BHttpRequest c2bHttpRequest;
    private ImageView mBack;
    private TextView mTitle;
    private Button mSure;
    private EditText mName, mSeries, mCode;
    private CheckBox mCheck;
    /**
     * Read from the intent. A value of 1 binds directly and 2 configures Wi-Fi first. The -200
     * default matches neither, so confirm then stops after validation.
     */
    private int type;
    /**
     * mac comes from the current connection's BSSID, or is the literal "NULL" when no connection
     * info was returned.
     */
    private String code = "", name = "", series = "", mac;
    private EditText mWiFiName, mmWiFiPass;
    private WifiInfo mWifiInfo;//当前wifi属性
    private LinearLayout mWifinameLin, mWifipassLin;
    /**
     * Sent as the "view" field of the bind request: 1 when the checkbox is ticked, 0 otherwise.
     */
    int ISPRIVATE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_camera);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView() {
        type = getIntent().getIntExtra("type", -200);
        // roomID is declared lower in the class. Passing it as the default keeps its current
        // value, 0 for a new instance, when the intent has no "roomID" extra.
        roomID = getIntent().getIntExtra("roomID", roomID);

        c2bHttpRequest = new C2BHttpRequest();

        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        mWifiInfo = mWifiManager.getConnectionInfo();
        mac = mWifiInfo == null ? "NULL" : mWifiInfo.getBSSID();

        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mSure = (Button) findViewById(R.id.mSure);
        mWiFiName = (EditText) findViewById(R.id.mWiFiName);
        mmWiFiPass = (EditText) findViewById(R.id.mmWiFiPass);

        mName = (EditText) findViewById(R.id.mName);
        mSeries = (EditText) findViewById(R.id.mSeries);
        mCode = (EditText) findViewById(R.id.mCode);
        mCheck = (CheckBox) findViewById(R.id.mCheck);
        mWifinameLin=(LinearLayout)findViewById(R.id.mWifinameLin);
        mWifipassLin=(LinearLayout)findViewById(R.id.mWifipassLin);

        mTitle.setText("绑定摄像头");
        mBack.setOnClickListener(this);
        mSure.setOnClickListener(this);

        // Prefills the Wi-Fi name with the phone's current SSID, so only the password needs
        // typing. The Wi-Fi rows are made visible only when type is 2.
        String SSID = StringUtils.getWifiSSID(this);
        mWiFiName.setText(SSID);
        if (type == 2) {
            mWifinameLin.setVisibility(View.VISIBLE);
            mWifipassLin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mSure:
                // Stored in fields rather than locals because the delayed bind posted from the
                // config callback reads name, series and code from these fields.
                name = mName.getText().toString();
                series = mSeries.getText().toString();
                code = mCode.getText().toString();
                // Replaced by 0 or 1 below once all three fields pass the checks.
                ISPRIVATE = 3;
                // Each empty check shows a toast and breaks out of the switch, so nothing is sent
                // until all three fields are filled. Whitespace-only text still passes.
                if (name.equals("")) {
                    Toast.makeText(this, "请输入设备名称", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (series.equals("")) {
                    Toast.makeText(this, "请输入设备序列号", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (code.equals("")) {
                    Toast.makeText(this, "请输入设备验证码", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (mCheck.isChecked()) {
                    ISPRIVATE = 1;
                } else {
                    ISPRIVATE = 0;
                }

                if (type == 1) {
                    showLoading("请稍等...");
                    myBindDevice(name, series, code, ISPRIVATE);
                }

                if (type == 2) {
                    // An empty Wi-Fi name means no SSID was found when the screen opened and the
                    // user typed none, hence the prompt to connect first.
                    String wifiname = mWiFiName.getText().toString();
                    String wifipass = mmWiFiPass.getText().toString();
                    if (wifiname.equals("")) {
                        Toast.makeText(this, "请先连接WiFi", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (wifipass.equals("")) {
                        Toast.makeText(this, "请输入WiFi密码", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    showLoading("请稍等...");
                    start(series, wifiname, wifipass, name, code, ISPRIVATE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the bind body and posts it as JSON. The serial number is sent both as macAddr and as
     * deviceSerial. The int parameter receives ISPRIVATE and goes out as "view". Community, house
     * and owner IDs come from stored user preferences, and roomId from the intent. On reply the
     * loading dialog is dismissed and the server message is toasted. The screen closes only when
     * the response reports success.
     */
    void myBindDevice(final String name, final String series, final String code, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("macAddr", series);
        params.put("typeId", 5);
        params.put("typeName", "莹石摄像头");
        params.put("alias", name);
        params.put("view", type);
        params.put("deviceSerial", series);
        params.put("validateCode", code);
        params.put("roomId", roomID);
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        params.put("ownerId", PrefrenceUtils.getStringUser("userId", this));

        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://platform.service.example/api/device/bindDevice", params,
                new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        BaseEntity entity = (BaseEntity) object;
                        dismissLoading();
                        showToast(entity.getMessage());
                        if (entity.isSuccess()) {
                            showToast(entity.getMessage());
                            finish();
                        }
                    }
                });
    }

    /**
     * Posts a rename for the given serial. FKEY is produced by C2BHttpRequest.getKey from the
     * serial and the current millisecond timestamp, and that same timestamp goes out as TIMESTAMP.
     * The activity finishes whenever the callback runs, whatever the response contains.
     */
    void myCameraupname(final String name, String DEVICESER) {
        LogUtil.e("AutoWifiConnectingActivity", "222addCamer:WIFI while isWifiConnected is true");
        String UNITID = PrefrenceUtils.getStringUser("UNITID", BindCameraActivity.this);
        String address = "https://media.service.example/api/camera/update";
        String DEVICESERIAL = DEVICESER;
        String timestamp = "" + System.currentTimeMillis();
        String key = c2bHttpRequest.getKey("" + DEVICESERIAL, timestamp);

        Map<String, String> params = new HashMap<>();
        params.put("UNITID", UNITID);
        params.put("DEVICESERIAL", DEVICESERIAL);
        params.put("DEVICENAME", name);
        params.put("TIMESTAMP", timestamp);
        params.put("FKEY", key);
        OkHttpUtils.getInstance().postAsynMap(BaseEntity.class, address, params, new HttpCallBack() {

            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                finish();
            }
        });

    }

    void addCamerYX() {
    }

    private static final String TAG = "AutoWifiConnectingActivity";
    private static final int ERROR_WIFI_CONNECT = 1000;
    private static final int ERROR_REGIST = 1001;
    private static final int ERROR_ADD_CAMERA = 1002;
    private static final int STATUS_WIFI_CONNETCTING = 100;
    private static final int STATUS_REGISTING = 101;
    private static final int STATUS_ADDING_CAMERA = 102;
    private static final int STATUS_ADD_CAMERA_SUCCESS = 103;
    private static final int MAX_TIME_STEP_ONE_WIFI = 60;
    private static final int MAX_TIME_STEP_TWO_REGIST = 60;
    private static final int MAX_TIME_STEP_THREE_ADD = 15;
    private static final int MSG_OPEN_CLOUD_STORYED_SUCCESS = 104;
    private static final int MSG_OPEN_CLOUD_STORYED_FAIL = 105;
    protected static final int SET_OPEN_ENABLE = 2;
    private static int SEARCH_CAMERA_TIMES = 2;
    private static int ADD_CAMERA_TIMES = 3;

    /**
     * Holds the single overall-timeout timer. startOvertimeTimer replaces any previous one.
     */
    private Timer overTimeTimer;
    private boolean isLineConnecting;

    private int roomID;

    /**
     * Both flags are reset by start() and set by the config callback; the timeout path also sets
     * isPlatConnected. Once set, repeated callback events only log instead of acting again.
     */
    private boolean isWifiConnected = false;
    private boolean isPlatConnected = false;

    private boolean isPlatBonjourget = false;
    private boolean isWifiOkBonjourget = false;

    private String wifiPassword = "";
    private String wifiSSID = "";

    /**
     * Millisecond marks: t2 when the device joins Wi-Fi, t3 on platform registration, and t4 when
     * the timeout path finishes. changeStatuss(STATUS_WIFI_CONNETCTING) sets t1 and zeroes the
     * rest.
     */
    private long t1 = 0;
    private long t2 = 0;
    private long t3 = 0;
    private long t4 = 0;
    private long t5 = 0;


    private boolean isUnbindDeviceError = false;
    /**
     * Written by probeDeviceInfo on the probe thread and read right after on that same thread.
     */
    private EZProbeDeviceInfo mEZProbeDeviceInfo = null;


    /**
     * Bound to the main looper, so runnables posted from worker threads touch views on the UI
     * thread. It also schedules the 4 s delayed bind.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops the timeout runnable from firing after the screen is gone.
        // Stopping configuration ends any Wi-Fi setup still in progress.
        cancelOvertimeTimer();
        stopWifiConfigOnThread();
        super.onDestroy();
    }

    /**
     * Runs run on the UI thread after delayTime ms. Any existing timer is cancelled first, so only
     * the latest timeout can fire. java.util.Timer executes tasks on its own background thread,
     * which is why the task hands off through runOnUiThread.
     */
    private void startOvertimeTimer(long delayTime, final Runnable run) {

        LogUtil.i(TAG, "Enter startOvertimeTimer: " + run);

        if (overTimeTimer != null) {

            LogUtil.i(TAG, " overTimeTimer.cancel: " + overTimeTimer);

            overTimeTimer.cancel();

            overTimeTimer = null;

        }

        overTimeTimer = new Timer();

        overTimeTimer.schedule(new TimerTask() {

            @Override

            public void run() {

                LogUtil.debugLog(TAG, "startOvertimeTimer");

                runOnUiThread(run);

            }

        }, delayTime);

        LogUtil.i(TAG, " startOvertimeTimer: timer:" + overTimeTimer + " runnable:" + run);

    }

    /**
     * Cancels but leaves the field set. The null check covers calls made before start() ever ran,
     * and Timer.cancel may be called more than once.
     */
    private void cancelOvertimeTimer() {

        LogUtil.i(TAG, "Enter cancelOvertimeTimer: ");

        if (overTimeTimer != null) {

            LogUtil.i(TAG, " cancelOvertimeTimer: " + overTimeTimer);

            overTimeTimer.cancel();

        }

    }

    /**
     * Calls the SDK's stopConfigWiFi on a new thread and returns at once, logging how long the
     * stop took. Both callers run on the UI thread, so this keeps that call off it.
     */
    private synchronized void stopWifiConfigOnThread() {

        new Thread(new Runnable() {

            @Override

            public void run() {

                long t = System.currentTimeMillis();

                App.getOpenSDK().stopConfigWiFi();

                LogUtil.debugLog(TAG, "stopBonjourOnThread .cost time = " + (System.currentTimeMillis() - t) + "ms");

            }

        }).start();

        LogUtil.debugLog(TAG, "stopBonjourOnThread ..................");

    }

    /**
     * Acts only on STATUS_WIFI_CONNETCTING. Any other status value falls through the switch with
     * no effect.
     */
    private void changeStatuss(int status) {

        switch (status) {

            case STATUS_WIFI_CONNETCTING:
                t1 = System.currentTimeMillis();
                t2 = t3 = t4 = t5 = 0L;
                break;
        }
    }

    private String serialNo;

    /**
     * Each status is handled inside runOnUiThread. Flag checks, timer cancel and the bind
     * therefore run on the same thread as the timeout path's succeeded runnable.
     */
    EZOpenSDKListener.EZStartConfigWifiCallback mEZStartConfigWifiCallback = new EZOpenSDKListener.EZStartConfigWifiCallback() {

        @Override

        public void onStartConfigWifiCallback(EZConstants.EZWifiConfigStatus status) {
            runOnUiThread(new Runnable() {

                @Override

                public void run() {

                    if (status == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTING) {
                        // still connecting, nothing to do yet

                    } else if (status == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED) {
                        // Only the first WIFI_CONNECTED event of an attempt records t2. Later ones
                        // just log.
                        if (isWifiConnected) {

                            LogUtil.i(TAG, "defiveFindHandler: receiver WIFI while isWifiConnected is true");

                        } else {
                            LogUtil.debugLog(TAG, "接收到设备连接上WIFI  " + serialNo);
                            isWifiOkBonjourget = true;
                            isWifiConnected = true;
                            t2 = System.currentTimeMillis();
                        }

                    } else if (status == EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED) {
                        LogUtil.debugLog(TAG, "接收到设备连接上PLAT信息 " + serialNo);
                        // Checked before acting, so a platform registration already claimed by
                        // this callback or by the timeout path only logs.
                        if (isPlatConnected) {

                            LogUtil.i(TAG, "defiveFindHandler: receiver PLAT while isPlatConnected is true");

                        } else {

                            isPlatBonjourget = true;

                            isPlatConnected = true;

                            t3 = System.currentTimeMillis();

                            // After registration the overall timer and Wi-Fi configuration are no
                            // longer needed. Cancelling the timer here keeps the probe path from
                            // starting if it has not fired yet.
                            cancelOvertimeTimer();
                            stopWifiConfigOnThread();

                            changeStatuss(STATUS_ADDING_CAMERA);

                            //注册成功之后 4S 添加设备
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the name, series, code and ISPRIVATE fields stored by
                                    // onClick.
                                    myBindDevice(name, series, code, ISPRIVATE);
                                }
                            }, 4000);
                        }

                    }

                }

            });
        }
    };

    /**
     * @param deviceSerial 设备序列号
     * @return int 错误码
     */
    private int probeDeviceInfo(final String deviceSerial) {
        // Returns 0 when the server returns device info, 1 when it returns null, or the SDK error
        // code carried by BaseException. The call returns its result synchronously and is made
        // here only from the probe thread in start(). On an exception it also posts a dismiss and
        // a toast to the main thread, so callers show nothing extra.
        int ret = 0;
        try {
            mEZProbeDeviceInfo = App.getOpenSDK().probeDeviceInfo(deviceSerial);
            if (mEZProbeDeviceInfo == null) {
                ret = 1;
            }
        } catch (BaseException e) {
            e.printStackTrace();
            ErrorInfo errorInfo = e.getObject();
            LogUtil.debugLog(TAG, errorInfo.toString());
            LogUtil.infoLog(TAG, "" + e);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    dismissLoading();

                    Toast.makeText(BindCameraActivity.this,
                            "序列号或验证码错误", Toast.LENGTH_LONG).show();
                }
            });
            // start() treats this code being 120021 as success rather than failure.
            ret = errorInfo.errorCode;
        }
        return ret;
    }

    /**
     * Starts one Wi-Fi attempt: resets the flags, arms a 55 s overall timeout, then restarts SDK
     * configuration with the given SSID and password. If a PLATFORM_REGISTED callback comes first,
     * it cancels the timer and binds 4 s later. Otherwise the timeout probes the device on the
     * server, then binds or shows a failure toast. The name, code and ISPRIVATE arguments feed the
     * timeout path, while series is read from the field.
     */
    private void start(final String serialNo, String wiFiName,
                       String wifiPassword, final String name, final String code, final int ISPRIVATE) {
        // Stored so the callback's log lines and the probe thread use this attempt's serial.
        this.serialNo = serialNo;
        // Cleared so flags left over from an earlier attempt do not make this one skip its bind.
        isWifiConnected = false;
        isPlatConnected = false;
        isWifiOkBonjourget = false;
        isPlatBonjourget = false;
        LogUtil.i(TAG, "in start: startOvertimeTimer");
        /*总超时*/
        startOvertimeTimer(55 * 1000, new Runnable() {

            @Override

            public void run() {

                // Runs on the UI thread. The isPlatConnected check prevents a second bind when the
                // callback path has already claimed registration, and setting the flag here blocks
                // a later callback from binding too.
                Runnable succeeded = new Runnable() {

                    @Override

                    public void run() {
                        if (!isPlatConnected) {
                            if (!isLineConnecting && !TextUtils.isEmpty(mac) && !"NULL".equals(mac)) {
                            }

                            isPlatConnected = true;
                            t4 = System.currentTimeMillis();
                            changeStatuss(STATUS_ADDING_CAMERA);
                            LogUtil.debugLog(TAG, "start 超时从服务器获取设备信息成功");
                            myBindDevice(name, series, code, ISPRIVATE);
                        }
                    }

                };

                // Ends the attempt with a toast and stops the loading indicator. No bind is sent.
                final Runnable failed = new Runnable() {

                    @Override

                    public void run() {

                        t4 = System.currentTimeMillis();
                        LogUtil.debugLog(TAG, "超时从服务器获取设备信息失败");
                        dismissLoading();
                        Toast.makeText(BindCameraActivity.this, "设备添加失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                };

                // The probe is a synchronous network call, so it runs on its own thread and routes
                // its outcome back through runOnUiThread.
                Thread thr = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "in start, begin probeDeviceInfo");
                        int ret = probeDeviceInfo(BindCameraActivity.this.serialNo);
                        LogUtil.i(TAG, "in start, got probeDeviceInfo");
                        // ret 0 with info present goes to succeeded. Code 120021, which the log
                        // line labels as online but not added, also goes to succeeded. Any other
                        // value fails, including 1 for null info.
                        if (ret == 0 && mEZProbeDeviceInfo != null) {
                            LogUtil.i(TAG, "in start, probeDeviceInfo success," + mEZProbeDeviceInfo);
                            runOnUiThread(succeeded);
                        } else if (ret == 120021) {
                            LogUtil.i(TAG, "in start, probeDeviceInfo error:ERROR_WEB_DIVICE_ONLINE_NOT_ADD");
                            runOnUiThread(succeeded);
                        } else {
                            LogUtil.i(TAG, "in start, probeDeviceInfo camera not online");
                            runOnUiThread(failed);
                        }
                    }
                });
                thr.start();
            }
        });

        // Any earlier configuration is stopped directly on this thread before the new one starts
        // with the callback above.
        App.getOpenSDK().stopConfigWiFi();
        /*开始配网*/
        App.getOpenSDK().startConfigWifi(BindCameraActivity.this, serialNo, wiFiName, wifiPassword, mEZStartConfigWifiCallback);

    }

}
