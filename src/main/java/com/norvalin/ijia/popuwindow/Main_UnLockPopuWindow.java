/*
 * Shows a top-anchored dialog that lists the user's door keys and nearby Bluetooth door devices in
 * two horizontal grids, and opens a door from either one. When the dialog is shown, one chain of
 * C2BHttpRequest calls fetches the key list (request id 1) and then an ad image (request id 3).
 * Every reply to these calls comes back through OnResponse, which branches on the request id. A
 * separate OkHttp form request fetches the Bluetooth devices and caches them in preferences so
 * they can still be shown offline. Tapping a key opens its door over HTTP or through OpenDoorUtil,
 * and tapping a device opens it through the LibDevModel SDK. A Timer that runs between onStart and
 * onStop rescans for devices every five seconds.
 */
package com.norvalin.ijia.popuwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallback;
import com.norvalin.adapter.UnBludAdapter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.adapter.BlueToothAdapter;
import com.norvalin.ijia.adapter.ImageLoadUtils;
import com.norvalin.ijia.adapter.UnLockAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.PtnDialog;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.ijia.vo.BlueToothDeviceBean;
import com.norvalin.ijia.vo.ReAdVO;
import com.norvalin.ijia.vo.RsUsersKeysListResultVO;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.AppUtils;
import com.norvalin.util.DataPaser;
import com.norvalin.util.JsonFormat;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.OpenDoorUtil;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.util.Util;
import com.yzx.api.UCSService;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 首页开锁页面
 */
@SuppressLint("NewApi")
public class Main_UnLockPopuWindow extends Dialog implements View.OnClickListener,
        HttpListener, AdapterView.OnItemClickListener, ILoginListener {
    private static final String TAG = "Main_UnLockPopuWindow";

    private Context mContext;
    private TextView clickmiss;
    private GridView unlock_gridview;
    private GridView unlock_gridview_blud;
    private RsUsersKeysListResultVO rsUsersKeys;
    private List<RsUsersKeysListResultVO.UsersKeys> usersKeys;
    private String onResponseResult;
    private C2BHttpRequest c2BHttpRequest;
    /**
     * Image loader state created by ImageLoadUtils.initImageLoad. It is set only when an ad reply
     * holds at least one picture, and it is then passed back into loadImage.
     */
    private Object[] imageLoadObj;
    private ImageView linearLayout01;
    private UnLockAdapter myadapter;
    private UnBludAdapter myBlueadapter;
    /**
     * Chooses the open path for online keys whose GAP is "T": 0 uses the UCSService or aliyun
     * route, and any other value uses the openDoorByMobile request.
     */
    private int index=0;
    private TextView tvStatus;

    /**
     * Fallback timer for the OpenDoorUtil open path. When it finishes, it sends the HTTP open
     * request if no success has been recorded.
     */
    private TimeCount time = null;
    /**
     * MAC of the lock last tapped on the UCSService path. onItemClick writes it and
     * TimeCount.onFinish reads it, so a second tap before the timer ends changes which lock the
     * fallback request targets.
     */
    private String currentMAC="";
    public Main_UnLockPopuWindow(Activity mContext,int index) {
        super(mContext);
        this.index=index;
        this.mContext = mContext;
        c2BHttpRequest = new C2BHttpRequest(mContext, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, because window features must be
        // set before the content is installed.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unlock_popwindow);
        setCanceledOnTouchOutside(true);

        // Kept for the Bluetooth grid's click listener, which refuses to open a door while this
        // adapter reports Bluetooth as disabled.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        WindowManager m = ((Activity) mContext).getWindowManager(); // 获取屏幕宽、高用
        Display d = m.getDefaultDisplay();
        // The dialog takes 95% of the display width, cast down to an int. For example, a 1080 px
        // wide display gives (int)(1080 * 0.95) = 1026 px.
        lp.width = (int) (d.getWidth() * 0.95); // 设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.dialogWindowAnim);
        win.setBackgroundDrawable(null);
        // The decor padding was zeroed above and the window background is made transparent here,
        // so only the layout's own background shows at the top of the screen.
        win.setBackgroundDrawableResource(android.R.color.transparent);
        win.setGravity(Gravity.TOP);
        initView();
    }

    /***
     * 获取门禁列表请求
     */
    void getLook(){
        // The list request is signed by passing COMMUNITYID and the current millisecond timestamp
        // to getKey; the same timestamp is sent as TIMESTAMP so both values belong together. The
        // reply arrives in OnResponse with id 1.
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        String USERID = PrefrenceUtils.getStringUser("userId", mContext);
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(COMMUNITYID, timestamp);
        c2BHttpRequest.getHttpResponse(
                "http://appserver.example/appcity/getLock.do?USERID="
                        + USERID + "&BLOCKID="
                        + PrefrenceUtils.getStringUser("BLOCKID", mContext) + "&COMMUNITYID="
                        + COMMUNITYID + "&CELLID="
                        +PrefrenceUtils.getStringUser_("CELLID", mContext)+"&UNITID="+PrefrenceUtils.getStringUser_("UNITID", mContext)
                        + "&FKEY=" + key
                        + "&TIMESTAMP=" + timestamp, 1);
    }

    private void initView() {

        linearLayout01 = (ImageView) findViewById(R.id.linearLayout01);
        clickmiss = (TextView) findViewById(R.id.clickmiss);
        // The ad image gets this listener, but onClick has no case for its id, so taps on it reach
        // the default branch and do nothing.
        linearLayout01.setOnClickListener(this);
        clickmiss.setOnClickListener(this);
        findViewById(R.id.mac_door).setOnClickListener(this);
        findViewById(R.id.blue_key).setOnClickListener(this);
        unlock_gridview = (GridView) findViewById(R.id.unlock_gridview);
        unlock_gridview_blud = (GridView) findViewById(R.id.unlock_gridview_blud);
        unlock_gridview.setOnItemClickListener(this);
        unlock_gridview_blud.setOnItemClickListener(this);
        tvStatus=(TextView)findViewById(R.id.tv_status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clickmiss:
                this.dismiss();
                break;
            // The MAC-door and Bluetooth-key buttons start their activities while leaving the
            // dialog open.
            case R.id.mac_door:
                mContext.startActivity(new Intent(mContext, com.norvalin.ijia.MACDoorActivity.class));
                break;
            case R.id.blue_key:
                mContext.startActivity(new Intent(mContext, com.norvalin.ijia.BlueToothActivity.class));
                break;

            default:
                break;
        }

    }

    /**
     * Holds the filtered keys and is reused: keyList clears and refills it on every successful
     * reply. Once a key is found, usersKeys points to this same list, which is why onItemClick can
     * read both by one position.
     */
    List<RsUsersKeysListResultVO.UsersKeys> keysListTemp=new ArrayList<RsUsersKeysListResultVO.UsersKeys>();
    protected void keyList() {
        // onResponseResult is set in OnResponse before this runs. A null value shows the network
        // error. A non-null reply whose code is not "101" changes nothing on screen.
        if (onResponseResult != null) {
            rsUsersKeys = DataPaser.json2Bean(
                    onResponseResult, RsUsersKeysListResultVO.class);
            if (rsUsersKeys != null && "101".equals(rsUsersKeys.getCode())) {
                tvStatus.setVisibility(View.GONE);
                /**
                 * 只显示 W、X、Z 类型的锁
                 */
                keysListTemp.clear();
                for(RsUsersKeysListResultVO.UsersKeys keys :rsUsersKeys.getData()){
                    // Only lock types W, X and Z are kept. X and Z later open through openXMDoor,
                    // and W opens through the HTTP or UCSService routes in onItemClick.
                    if(keys.getLOCKTYPE().equals("W")||keys.getLOCKTYPE().equals("X")||keys.getLOCKTYPE().equals("Z")){
                        keysListTemp.add(keys);
                    }
                }

                // When nothing passes the filter, the old adapter and usersKeys are left in place
                // and only the "no keys" text is shown.
                if(keysListTemp.size()==0){
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("当前没有钥匙");
                }else {
                    usersKeys =keysListTemp;
                    myadapter = new UnLockAdapter(mContext, usersKeys);
                    unlock_gridview.setAdapter(myadapter);
                    setGrid(unlock_gridview, 76, usersKeys);
                }
            }
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("网络异常");
        }

    }


    /**
     * Sizes a grid as a single row that is wider than the screen, with one column per item and no
     * stretching. With three items, a 152 px column and 14 px spacing, the width is 3*152 + 2*14 =
     * 484 px. The list must not be empty: size 0 would make the column count 0 and the width
     * negative (-14 px).
     */
    private  <T> void setGrid(GridView gridView,int w, List<T> list) {
        int size = list.size();
        int columnWidth = Util.dip2px(mContext,w);
        int hspacing = Util.dip2px(mContext,7);
        gridView.setColumnWidth(columnWidth);
        gridView.setNumColumns(size);
        gridView.setHorizontalSpacing(hspacing);
        gridView.setStretchMode(GridView.NO_STRETCH);
        int width = size * columnWidth + (size - 1) * hspacing ;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);

    }

    @Override
    public void OnResponse(String result, int reqId) {
        // The raw reply is stored before anything else so that keyList, called for request id 1,
        // can parse it.
        onResponseResult = result;
        Log.e("ssss","ddd"+onResponseResult);

        if (StringUtils.isEmpty(result)) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("网络异常");
        } else {
            // Id 6 is the openDoorByAliyun request. It is handled here, before the switch, and the
            // switch then reaches its default branch for it.
            if ((reqId==6)){
                BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
                if (baseModel != null && "101".equals(baseModel.getCode())) {
                    Toast.makeText(mContext,"开门成功",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(mContext, "开门失败，请查看设备是否在线", Toast.LENGTH_SHORT).show();
                }

            }
            switch (reqId) {
                case 1:
                    // The ad request is sent only after the key list reply has been handled, so
                    // the two requests run one after the other, not in parallel.
                    keyList();   //获取门禁列表
                    String timestamp1 = System.currentTimeMillis() + "";
                    String OPERID = PrefrenceUtils.getStringUser("OPERID",mContext);
                    String key1 = c2BHttpRequest.getKey("" + OPERID, timestamp1);
                    c2BHttpRequest
                            .getHttpResponse(
                                    "http://appserver.example/appcity/getAdByPosition.do?OPERID="+OPERID+"&COVERS=C"
                                            + "&FKEY="
                                            + key1
                                            +"&TIMESTAMP="
                                            + timestamp1, 3);

                    break;
                case 2:  //开门
                    Log.e(TAG, JsonFormat.format(result));
                    /***
                     * 开门成功
                     */
                    BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
                    if (baseModel != null) {
                        // Success shows a toast and closes the dialog. Any other code shows the
                        // server's msg text and leaves the dialog open so another key can be
                        // tried.
                        if (baseModel.getCode().equals("101")) {
                            ToastUtil.showMessage(mContext, "开门成功");
                            this.dismiss();
                        } else {
                            ToastUtil.showMessage(mContext, baseModel.getMsg());
                        }
                    }
                    break;
                case 3:  //广告图片加载
                    BaseModel baseModel1 = DataPaser.json2Bean(result, BaseModel.class);
                    if (baseModel1 != null && baseModel1.getCode().equals("101")) {
                        try {
                            ReAdVO adVO = DataPaser.json2Bean(result, ReAdVO.class);
                            // Only the first ad is shown. An "https" URL is used as given, and any
                            // other value is treated as a relative file name under the server's
                            // image path. Exceptions from parsing or loading are caught and only
                            // printed.
                            if (adVO.getData().size()>0){
                                imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
                                if (adVO.getData().get(0).getPICURL().startsWith("https")){
                                    ImageLoadUtils.loadImage(imageLoadObj, adVO
                                            .getData().get(0).getPICURL(), linearLayout01);
                                }else{
                                    ImageLoadUtils.loadImage(imageLoadObj, "http://appserver.example/images/" + adVO
                                            .getData().get(0).getPICURL(), linearLayout01);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 4:
                    if (result != null) {
                        BaseModel baseModel2 = DataPaser.json2Bean(result, BaseModel.class);
                        if ("101".equals(baseModel2.getCode())) { //成功
                            String PTN = PrefrenceUtils.getStringUser("PTNADDUP", mContext);
                            // The points total kept in PTNADDUP goes up by 5 each time. An empty
                            // value or "0" becomes "5.0", and "12.5" becomes 17.5, saved as
                            // "17.5".
                            if (PTN.equals("") || PTN.equals("0")) {
                                PTN = "5.0";
                            } else {
                                double ptn = Double.valueOf(PTN) + 5;//获取到的积分
                                PTN = String.valueOf(ptn);

                            }
                            PrefrenceUtils.saveUser("PTNADDUP", PTN, mContext);
                            //获得积分dialog
                            final PtnDialog dialog = new PtnDialog(mContext);
                            dialog.setTipText("恭喜您获得5积分");
                            dialog.show();
                            dialog.setOnSignListener(new PtnDialog.OnSignListener() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            Toast.makeText(mContext, baseModel2.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are refused when no network is available. They are also refused when the key's FLAG
        // is "F", which the toast presents as the daily phone-open limit.
        if (!AppUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
        } else if( usersKeys!=null&& usersKeys.get(position).getFLAG().equals("F")){
           Toast.makeText(mContext, "您今日手机开门次数已达上限！请选用其他方式开门", Toast.LENGTH_SHORT).show();
          }else {
            // X and Z keys are sent to openXMDoor using their lock serial, not their MAC.
            if (keysListTemp.get(position).getLOCKTYPE().equals("X")) {
                openXMDoor(keysListTemp.get(position).getLockSN());
            } else if (keysListTemp.get(position).getLOCKTYPE().equals("Z")) {
                openXMDoor(keysListTemp.get(position).getLockSN());
            }else{
                try {
                    // For W keys, a null GAP goes straight to the mobile open request. "T" uses
                    // the route chosen by index, and any other GAP value is reported as the device
                    // being offline.
                    if (usersKeys.get(position).getGAP() != null) {
                        if (usersKeys.get(position).getGAP().equals("T")) {
                            if(index==0) {
                                // When UCSService is not connected, a connect call is started with
                                // the stored token, if there is one. The door is then opened right
                                // away through the aliyun HTTP request (id 6), without waiting for
                                // onLogin.
                                if (UCSService.isConnected() == false) {
                                    String token = PrefrenceUtils.getStringUser_("LOGINTOKEN", mContext);
                                    if (!TextUtils.isEmpty(token)) {
                                        UCSManager.connect(token, this);
                                    }
                                    currentMAC =(usersKeys.get(position).getLOCKMAC());
                                    String timestamp = System.currentTimeMillis() + "";
                                    String key = c2BHttpRequest.getKey(currentMAC, timestamp);
                                    c2BHttpRequest
                                            .getHttpResponse(
                                                    "http://appserver.example/appcity/openDoorByAliyun.do?LOCKMAC=" + currentMAC + "&FKEY="
                                                            + key
                                                            + "&TIMESTAMP="
                                                            + timestamp, 6);

                                } else {
                                    currentMAC=usersKeys.get(position).getLOCKMAC();
                                    // The success flag is reset before sending, so TimeCount sees
                                    // a false value unless something sets it to true within the
                                    // 1.5 second window. The MAC is stripped of colons, so
                                    // "AA:BB:CC:DD:EE:FF" is sent as "AABBCCDDEEFF".
                                    OpenDoorUtil.isOpenDoorSuccess=false;
                                    time=new TimeCount(1500, 1000);
                                    time.start();
                                    OpenDoorUtil.sendtransopendoor(mContext, usersKeys.get(position).getLOCKMAC().replaceAll(":", ""), PrefrenceUtils.getStringUser("userId", mContext) + "/openDoor");
                                }
                                // The dialog closes on both UCSService branches. Any reply is then
                                // shown by OnResponse as a toast, and the fallback timer keeps
                                // running after the dismiss.
                                dismiss();
                            }else{
                                openDoor(position);
                            }
                        } else {
                            ToastUtil.showMessage(mContext, "请稍后，当前设备不在线");
                        }
                    } else {
                        openDoor(position);
                    }
                }catch(Exception e){
                    Log.e(TAG, "openDoor error", e);
                    Toast.makeText(mContext, "开门失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 开门请求
     *
     * @param position
     */
    private void openDoor(int position) {
        // The request is signed with COMMUNITYID and the timestamp, in the same way as getLook.
        // The reply is handled by OnResponse case 2, which closes the dialog on success.
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        String USERID = PrefrenceUtils.getStringUser("userId", mContext);
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(COMMUNITYID, timestamp);
        c2BHttpRequest
                .getHttpResponse(
                        "http://appserver.example/appcity/openDoorByMobile.do?BLOCKID="
                                + PrefrenceUtils.getStringUser("BLOCKID", mContext) + "&COMMUNITYID="
                                + COMMUNITYID + "&CELLID="
                                +PrefrenceUtils.getStringUser_("CELLID", mContext)+"&USERID="
                                + USERID
                                + "&LOCKMAC="
                                + usersKeys.get(position).getLOCKMAC() + "&FKEY="
                                + key + "&TIMESTAMP="
                                + timestamp, 2);
    }

    /**
     * @param ucsReason 连接状态
     * @Method onLogin
     * @Description 云之讯进行连接的监听返回连接结果
     * @Return void
     */
    @Override
    public void onLogin(UcsReason ucsReason) {
    }


    private BluetoothAdapter bluetoothAdapter;
    private BlueToothAdapter adapter;
    private Timer timer;


    /**
     * Bound to the main looper so that OkHttp and SDK callbacks, which may run on other threads,
     * can post their view updates safely.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by initData1, the offline cache path and both scan callbacks. The scan callbacks
     * change the serial casing of its entries in place.
     */
    private BlueToothDeviceBean deviceList = new BlueToothDeviceBean();


    /**
     * Set to true only by a Bluetooth list reply with code "101", and it gates the periodic
     * rescans in mHanlder. A failed, empty or non-101 reply sets it to false.
     */
    private boolean bluetype = false;

    @Override
    public void show() {
        // Dialog.show runs onCreate the first time, so the views are bound before getLook and the
        // grid setup below use them.
        super.show();
        getLook();
        if (AppUtils.isNetworkAvailable(mContext)) {  //判断是否联网
            try {
                initData1();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // When offline, the device list last saved by initData1 is loaded from preferences,
            // and a scan is started. Its callbacks then match found devices against this cached
            // list.
            String mdeviceList = PrefrenceUtils.getStringUser("devicelist", mContext);
            Log.e("tag", "ly11==" + mdeviceList);
            if (!StringUtils.isEmpty(mdeviceList)) {
                Log.e("tag", "ly22==");
                deviceList = new Gson().fromJson(mdeviceList, new TypeToken<BlueToothDeviceBean>() {
                }.getType());
                myBlueadapter = new UnBludAdapter(mContext, deviceList.getData());
                unlock_gridview_blud.setAdapter(myBlueadapter);
                setGrid(unlock_gridview_blud, 76, deviceList.getData());

                initScanList();
            }

        }

        initEvent();
        // This listener replaces the one set on the Bluetooth grid in initView, so Bluetooth taps
        // go here and not to onItemClick. A new listener is set on every show.
        unlock_gridview_blud.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (!bluetoothAdapter.isEnabled()) {
                    Toast.makeText(mContext, "请打开蓝牙", Toast.LENGTH_SHORT).show();
                } else {

                    final LibDevModel devices = myBlueadapter.getDev(position);
                    openDoor(devices);
                }
            }
        });
    }


    /**
     * Builds a new OkHttpClient for each call and posts the signed form asynchronously. BLOCKID
     * and CELLID are sent as "0" when they are empty.
     */
    private void initData1() throws IOException {
        OkHttpClient client = new OkHttpClient();
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        String BLOCKID = PrefrenceUtils.getStringUser("BLOCKID", mContext);
        String CELLID = PrefrenceUtils.getStringUser("CELLID", mContext);

        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(COMMUNITYID, timestamp);

        if (Util.isEmpty(BLOCKID)) {
            BLOCKID = "0";
        }
        if (Util.isEmpty(CELLID)) {
            CELLID = "0";
        }
        RequestBody formBody = new FormBody.Builder()
                .add("TIMESTAMP", timestamp)
                .add("FKEY", key)
                .add("CELLID", CELLID)
                .add("BLOCKID", BLOCKID)
                .add("COMMUNITYID", COMMUNITYID)
                .build();
        Request request = new Request.Builder()
                .url("http://appserver.example/appcity/getBlueTooth")
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request only clears bluetype. The grid keeps whatever it showed before.
                bluetype = false;
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // This callback runs on an OkHttp worker thread, so every view change below is
                // posted to mHandler.
                String str = response.body().string();
                Log.e("tag", "ly==" + JsonFormat.format(str));
                deviceList = DataPaser.json2Bean(str, BlueToothDeviceBean.class);
                if (deviceList != null) {   //返回的值不为空
                    if ("101".equals(deviceList.getCode())) {
                        bluetype = true;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                unlock_gridview_blud.setVisibility(View.VISIBLE);
                                myBlueadapter = new UnBludAdapter(mContext, deviceList.getData());
                                unlock_gridview_blud.setAdapter(myBlueadapter);
                                setGrid(unlock_gridview_blud, 76, deviceList.getData());
                                // After a successful load, the device grid is bound, a scan
                                // starts, and the list is serialized back to preferences as the
                                // offline cache used by show.
                                initScanList();
                                String mdeviceList = DataPaser.bean2Json(deviceList);
                                PrefrenceUtils.saveUser("devicelist", mdeviceList, mContext);
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                bluetype = false;
                                unlock_gridview_blud.setVisibility(View.GONE);
                            }
                        });

                    }
                } else {  //返回的值为空
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bluetype = false;
                            unlock_gridview_blud.setVisibility(View.GONE);
                        }
                    });


                }

            }
        });

    }


    private void initEvent() {
        /***
         * 列表长按事件
         */
        unlock_gridview_blud.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // A long press reads the device's configuration through the SDK. It does not open
                // a door.
                final LibDevModel devices = myBlueadapter.getDev(position);
                getConfig(devices);
                return true;
            }
        });
    }

    private void getConfig(LibDevModel devices) {
        LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
            @Override
            public void setResult(final int result, Bundle content) {
                // Result 0 reads the configuration values from the Bundle, and 0x30 posts an "is
                // the device online" toast to the main thread. Other results are ignored.
                if (result == 0) {
                    content.getInt("com.intelligoo.sdk.ConstantsUtils.OPEN_DELAY");
                    content.getInt("com.intelligoo.sdk.ConstantsUtils.CONTROL");
                    content.getInt("com.intelligoo.sdk.ConstantsUtils.REG_CARDS_NUMS");
                    content.getInt("com.intelligoo.sdk.ConstantsUtils.DEV_VERSION");
                    content.getInt("com.intelligoo.sdk.ConstantsUtils.MAX_CONTAINER");

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                } else if (result == 0x30) {

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "请检查设备是否在线", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        };

        LibDevModel.getDeviceConfig(mContext, devices, callback);
    }

    private void initScanList() {

        // Both callbacks match scanned serials to the known devices without regard to case. Each
        // match copies the scanned casing into the device and passes it to the adapter's sortList,
        // and all of this runs on the main thread.
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(final ArrayList<String> devSnList, ArrayList<Integer> rssiList) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty device list skips matching, so scans before any devices are
                        // loaded change nothing.
                        if (deviceList.getData().size() == 0 || deviceList.getData().isEmpty()) {
                        } else {
                            for (BlueToothDeviceBean.BlueToothDevice device : deviceList.getData()) {
                                for (int i = 0; i < devSnList.size(); i++) {
                                    if (device.getDevSn().equalsIgnoreCase(devSnList.get(i))) {
                                        device.setDevSn(devSnList.get(i));
                                        myBlueadapter.sortList(device);
                                    }
                                }

                            }
                        }
                    }
                });


            }

            @Override
            public void onScanResultAtOnce(final String devSn, final int rssi) {
                Log.e(devSn, devSn + " :[" + rssi + "]");
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (deviceList.getData().size() == 0 || deviceList.getData().isEmpty()) {

                        } else {
                            for (BlueToothDeviceBean.BlueToothDevice device : deviceList.getData()) {
                                if (device.getDevSn().equalsIgnoreCase(devSn)) {
                                    device.setDevSn(devSn);
                                    myBlueadapter.sortList(device);
                                }
                            }
                        }
                    }
                });
            }
        };

        // A non-zero return means the scan did not start, and the raw code is shown as a toast.
        int ret = LibDevModel.scanDevice(mContext, false, 2000, callback);
        if (ret != 0) {
            Toast.makeText(mContext, "" + ret, Toast.LENGTH_SHORT).show();
        }

    }

    private void openDoor(final LibDevModel devices) {
        LibInterface.ManagerCallback openDoorCallback = new LibInterface.ManagerCallback() {
            @Override
            public void setResult(final int result, Bundle content) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Result 0 shows a toast and broadcasts the device serial with the current
                        // time, and 0x30 is shown as a timeout. -1 and any other code are only
                        // logged.
                        if (result == 0) {
                            long nowTime = StringUtils.getNowTime();//开门后返回的时间
                            Toast.makeText(mContext, "开门成功", Toast.LENGTH_SHORT).show();
                            Log.e("ddaa==", JsonFormat.format(StringUtils.obj2Json(devices)));
                            sendBroadcase(devices.devSn, nowTime);
                        } else if (result == 0x30) {
                            Toast.makeText(mContext, "开门超时", Toast.LENGTH_SHORT).show();
                        } else if (result == -1) {
                            Log.e("error", "卡号为空" + result);
                        } else {
                            Log.e("error", "开门失败----->错误码:" + result);
                        }
                    }
                });
            }
        };

        int result = LibDevModel.openDoor(mContext, devices, openDoorCallback);
        // -107, returned right away by the SDK, is shown as a please-wait toast. Any other
        // non-zero immediate result is only logged, and the callback above reports results that
        // arrive later.
        if (-107 == result) {
            Toast.makeText(mContext, "正在开门中请稍后...", Toast.LENGTH_SHORT).show();
        } else if (result != 0) {
            Log.e("error", "开门失败----->错误码:" + result);
        }
    }

    /***
     * 发送开门记录广播
     */
    void sendBroadcase(String devsn, long time) {
        Intent intent = new Intent();
        // The open record goes out as a broadcast with action "com.norvalin.opendoor", carrying
        // the open time as "opendoor" and the device serial as "devsn".
        intent.setAction("com.norvalin.opendoor");
        intent.putExtra("opendoor", time);
        intent.putExtra("devsn", devsn);
        mContext.sendBroadcast(intent);
    }

    @Override
    protected void onStart() {
        // A new Timer is made on each start, with a first run after 5 s and then every 5 s. onStop
        // cancels it, because a cancelled Timer cannot be scheduled again.
        timer = new Timer();
        timer.schedule(new MyTimerTask(), 5000, 5000);

    }

    @Override
    protected void onStop() {
        if (timer != null) {
            timer.cancel();
        }

    }

    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's own thread, so it only sends a message.
            // mHanlder then does the scan on its own thread.
            mHanlder.sendEmptyMessage(1);
        }
    }


    /**
     * Created with no looper argument, so it handles messages on the thread that built the dialog.
     * Message 1 rescans only while bluetype is true.
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e("taggg", "==ddd");
                    Log.e("taggg", "==ddd" + bluetype);
                    if (bluetype) {
                        initScanList();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /***
     * xmopendoor
     */
    void openXMDoor(String deviceSerial) {
        String timestamp = System.currentTimeMillis() + "";
        // The signature is derived from the device serial, not the community. houseId is read from
        // the UNITID preference.
        String fKey = c2BHttpRequest.getKey(deviceSerial, timestamp);
        Map<String, String> params = new HashMap<>();
        params.put("deviceSerial", deviceSerial);
        params.put("fKey", fKey);
        params.put("timestamp", timestamp);
        params.put("userId", PrefrenceUtils.getStringUser("userId", mContext));
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", mContext));
        OkHttpUtils.getInstance().postAsynMap(BaseEntity.class, "http://appserver.example/appcity/xmOpenDoor", params, new HttpCallBack() {
            @Override
            public void update(Object object) {

                // The server's message is shown and the dialog is closed whatever the result. A
                // null message shows as "null".
                BaseEntity entity = (BaseEntity) object;
                Toast.makeText(mContext, entity.getMessage() + "", Toast.LENGTH_SHORT).show();
                Main_UnLockPopuWindow.this.dismiss();
            }
        });
    }
/**
 * 倒计时内部类
 */
class TimeCount extends CountDownTimer {

    /**
     * Used with 1500 ms total and 1000 ms ticks. onTick does nothing, so only onFinish matters.
     */
    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
    @Override
    @SuppressLint({"ResourceAsColor","NewApi"})
    public void onFinish() {
        // If no success was recorded within 1.5 s of the OpenDoorUtil send, the door is opened
        // through the aliyun HTTP request (id 6) for currentMAC, and OnResponse reports the
        // result.
        if(OpenDoorUtil.isOpenDoorSuccess==false){
            String timestamp;
            String key;
            timestamp = System.currentTimeMillis() + "";
            key = c2BHttpRequest.getKey(currentMAC, timestamp);
            c2BHttpRequest
                    .getHttpResponse(
                            "http://appserver.example/appcity/openDoorByAliyun.do?LOCKMAC=" + currentMAC + "&FKEY="
                                    + key
                                    + "&TIMESTAMP="
                                    + timestamp, 6);

        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onTick(long millisUntilFinished) {

    }
}


}
