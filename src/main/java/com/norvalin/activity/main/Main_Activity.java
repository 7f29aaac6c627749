/*
 * Runs the app's main screen. It holds a drawer of account shortcuts, four bottom tabs backed by
 * fragments, an unlock popup, QR scanning, face capture and Bluetooth auto door opening. onCreate
 * sends an update check through C2BHttpRequest. Its answer in OnResponse sends the Bluetooth
 * device request, and that answer sends the indoor-unit request; the numbers 1 to 4 given to each
 * request pick the branch in OnResponse. A login state string in preferences gates most
 * navigation: "0" means not logged in, "1" means the house is not verified, and any other value
 * lets the user through. checkedId holds the selected tab and is shared by the touch filter, the
 * check listener and the saved instance state, while doorNum and openedBefore throttle door
 * openings across scan callbacks.
 */
package com.norvalin.activity.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.greenDao.db.UserInfo;
import com.calrezo.mqttsdk.http.HmHttpManage;
import com.intelligoo.sdk.AutoOpenService;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallBackSort;
import com.lidroid.xutils.http.RequestParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.norvalin.activity.fragment.NewCommunityFragment;
import com.norvalin.activity.homepage.FamilyMemberActivity;
import com.norvalin.activity.homepage.MyDeviceActivity;
import com.norvalin.entity.BaseEntity;
import com.norvalin.face.RegisterActivity;
import com.norvalin.ijia.AddressManageActivity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.HousingList;
import com.norvalin.ijia.IndoorUnitActivity;
import com.norvalin.ijia.Me_Activity;
import com.norvalin.ijia.MemberInfoActivity;
import com.norvalin.ijia.MyHouseLeaseList;
import com.norvalin.ijia.R;
import com.norvalin.ijia.SetActivity;
import com.norvalin.ijia.SmartHomeActivity;
import com.norvalin.ijia.WalletActivity;
import com.norvalin.ijia.adapter.BlueToothAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.base.db.dao.MsgDao;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.model.RsIndoor;
import com.norvalin.ijia.popuwindow.Main_UnLockPopuWindow;
import com.norvalin.ijia.service.MainService;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.ijia.vo.BlueToothDeviceBean;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.NewUpdateApp;
import com.norvalin.util.DataPaser;
import com.norvalin.util.DownloadUtils;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.JsonFormat;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.Permission;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.RotateImage;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.util.Util;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.yzx.service.ConnectionService;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for tab check changes, tab touches, HTTP responses and drawer
 * item clicks, so all four interfaces lead back into methods of this class.
 */
public class Main_Activity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener, HttpListener, View.OnClickListener {

    private static final String TAG = "Main_Activity";
    DrawerLayout drawer;
    private SharedPreferences sp;
    private Main_Activity mContext;
    private BlueToothAdapter adapter;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt. It is zero until
     * the first press, so the first press always prompts.
     */
    long exitTime = 0;
    /********************************************* 以下为题目栏  *******************************************************/
    TextView mTitle,mKey;
    ImageView mBack;
    /**
     * True from the first drawer slide until the drawer closes. While it is true, touches on the
     * right-hand panel are forwarded to the left navigation panel.
     */
    private boolean isDrawer = false;

    /**
     * Unlock popup built once in onCreate and reused by the unlock button.
     */
    Main_UnLockPopuWindow popuWindow;

    /********************************************* 以下为底部导航  *******************************************************/
    BaseFragment currentTab;
    CheckBox mHomePage, mMyFamily, mAboutMe,mGovernment;
    MainTabFactory factory;
    /**
     * Id of the selected bottom-tab checkbox. initView sets it to the home page id at its end, and
     * onSaveInstanceState saves it under "position".
     */
    int checkedId;

    // 头像
    RoundedImageView headView;
    TextView textView12;
    LinearLayout left;

    /**
     * Passes this activity as the response listener, so each request made through this object
     * reports back to OnResponse with the request id it was sent with.
     */
    private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this,this);

    private RelativeLayout homeMember, myHouse, myHouseLease, houseConsole, registerFace;
    private RelativeLayout mScan; // 扫码

    /**
     * Content URI created for the camera to write the face photo into. onMeActivityResult reads it
     * back through getPath.
     */
    private Uri mPath;

    private TextView appSet; // 系统设置
    private TextView alarmLog; // 报警日志
    /**
     * Latest Bluetooth device list parsed from the request 2 response. It stays null until that
     * response arrives, and inResume restarts auto opening only when it is set and carries code
     * 101.
     */
    private BlueToothDeviceBean deviceList;
    /**
     * Intent for AutoOpenService, built in initView. It is started or stopped depending on the
     * blukaojin preference and stopped again in onDestroy.
     */
    private Intent autoService;

    /**
     * Countdown shared with the scan callback in initAutoOpenDoor, which decrements it for each
     * qualifying device. After the first open, openDoor calls the SDK again only when the count is
     * below 1, then resets it to 2.
     */
    private int doorNum = 2;
    /**
     * Stays zero until the first openDoor call whose SDK result is not -107; that first call opens
     * without waiting for doorNum.
     */
    private int openedBefore = 0;
    /**
     * Counts every call to openDoor, including calls that do not reach the SDK.
     */
    private int openDoorCalls = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mains);
        // The translucent status and navigation bar flags need API 19, so older versions skip
        // them.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 透明导航栏
        }//更改statusBar颜色
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));


        mContext = this;
        // initView wires the tab factory, the drawer receiver and autoService, which inResume and
        // onDestroy later rely on, so it has to run during creation.
        initView();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Display.getHeight and getWidth give pixel sizes, which are stored in static fields of
        // App.
        App.screenHeight = display.getHeight();
        App.screenWidth = display.getWidth();
        c2BHttpRequest.setShow(false);
        String timeStamp1 = System.currentTimeMillis() + "";
        String key1 = c2BHttpRequest.getKey("3", timeStamp1);
        String Uid = PrefrenceUtils.getStringUser_("OPERID", this);
        // Request 1, the update check. Its response starts the chain of requests 2 and 3 in
        // OnResponse.
        c2BHttpRequest.getHttpResponse("http://app-server.example/appcity/appCheckUpdate?typeId=11", 1);
        startService(new Intent(Main_Activity.this, ConnectionService.class));
        startService(new Intent(Main_Activity.this, MainService.class));
        // Built here so the unlock button normally finds a popup ready to show.
        popuWindow = new Main_UnLockPopuWindow(mContext, 0);
        TextView linLock = (TextView) findViewById(R.id.mKey);
        linLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On every tap, before any state check, the open-door address is passed to
                // GreenDaoUtil.insert, the same helper whose query results operateMemorize
                // uploads.
                GreenDaoUtil.insert((App) getApplication(), "http://app-server.example/appcity/openDoorByMobile.do?");
                // A state of "0" sends the user to login and "1" to house verification; any other
                // value opens the unlock popup.
                String state = PrefrenceUtils.getStringUser("state", mContext);
                if (state.equals("0")) {
                    ToastUtil.showMessage(mContext, "请先登录");
                    startActivity(new Intent(mContext, Login_Activity.class));

                } else if(state.equals("1")){
                    ToastUtil.showMessage(mContext, "请先验证房屋");
                    startActivity(new Intent(mContext , HousingList.class));
                }else{
                    // If the popup is null it is rebuilt first; both branches end by calling show.
                    if (popuWindow == null){
                        popuWindow = new Main_UnLockPopuWindow(mContext,0);
                        popuWindow.show();
                    }else{
                        popuWindow.show();

                    }
                }
            }
        });
        MsgDao msgDao = new MsgDao(mContext);

        Util.addAlias(this);
        //得到启动activity跳转表示
        Intent intent = getIntent();
        // The launch extra "type" defaults to 10 when absent. Only 0 shows an unlock popup at
        // once, and it uses a new local popup, separate from the field.
        int action = intent.getIntExtra("type", 10);
        if (action == 0) {
            Main_UnLockPopuWindow popuWindow = new Main_UnLockPopuWindow(mContext, 0);
            popuWindow.show();
        }
        XGPushConfig.enableDebug(this,false);
        String token = XGPushConfig.getToken(this);
        // When push registration succeeds, the token is read again and sent to the server by
        // XGHmToken; a failure is only logged.
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                String token = XGPushConfig.getToken(Main_Activity.this);
                XGHmToken(token);
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "+++ register push fail. token:" + data + ", errCode:" + errCode + ",msg:" + msg);
            }
        });
        // Uploads the recorded operation entries once each time the activity is created.
        operateMemorize();
    }


    /**
     * Registers the push token with the server through HmHttpManage, using the type argument "9".
     * Every callback is empty, so success and failure are both ignored, and convertResponse
     * returns null.
     */
    void XGHmToken(String token){
        HmHttpManage.getInstance().onRegisterXG("9", token, new com.lzy.okgo.callback.Callback() {
            @Override
            public void onStart(Request request) {

            }
            @Override
            public void onSuccess(Response response) {

            }
            @Override
            public void onCacheSuccess(Response response) {

            }
            @Override
            public void onError(Response response) {

            }
            @Override
            public void onFinish() {

            }
            @Override
            public void uploadProgress(Progress progress) {

            }
            @Override
            public void downloadProgress(Progress progress) {

            }
            @Override
            public Object convertResponse(okhttp3.Response response) throws Throwable {
                return null;
            }
        });
    }
    private void initView() {

        long time = System.currentTimeMillis();
        // Each time the views are set up, the current time in milliseconds is stored as a string
        // under logTime.
        PrefrenceUtils.saveUser("logTime", time + "", mContext);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        right = (FrameLayout) findViewById(com.calrezo.aes.R.id.right);
        left = (LinearLayout) findViewById(R.id.nav_view1);
        headView = (RoundedImageView) findViewById(R.id.mHeadPortrait);
        textView12 = (TextView) findViewById(R.id.textView12);

        // findViewById
        homeMember = (RelativeLayout) findViewById(R.id.rl_home_member); // 家庭成员
        myHouse = (RelativeLayout) findViewById(R.id.rl_myhouse); // 我的房屋
        myHouseLease = (RelativeLayout) findViewById(R.id.rl_myhouse_lease); // 我的租留
        houseConsole = (RelativeLayout) findViewById(R.id.rl_console); // 房屋控制台
        registerFace = (RelativeLayout) findViewById(R.id.rl_face); // 注册人脸

        mScan=(RelativeLayout) findViewById(R.id.mScan);  //  扫码

        //系统设置
        appSet = (TextView) findViewById(R.id.app_set);
        // 报警日志
        alarmLog = (TextView) findViewById(R.id.alarm_log);

        // setOnClickListener
        headView.setOnClickListener(this);
        homeMember.setOnClickListener(this);
        myHouse.setOnClickListener(this);
        myHouseLease.setOnClickListener(this);
        houseConsole.setOnClickListener(this);
        registerFace.setOnClickListener(this);
        appSet.setOnClickListener(this);
        alarmLog.setOnClickListener(this);
        mScan.setOnClickListener(this);
        findViewById(R.id.rl_mydevice).setOnClickListener(this);
        findViewById(R.id.rl_wallet).setOnClickListener(this);
        findViewById(R.id.rl_address).setOnClickListener(this);

        // While the drawer is sliding or open, touches on the right panel go to the left panel,
        // and its dispatch result decides whether the touch is consumed. Otherwise returning false
        // leaves the touch to normal handling.
        right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isDrawer) {
                    return left.dispatchTouchEvent(motionEvent);//  当为true 的时候拦截   由自己的子试图处理
                }
                // drawerLayout设置自己的touch事件
                return false;

            }
        });

        // A single DisplayMetrics object is reused by onDrawerSlide, which refills it on every
        // slide event.
        outMetrics = new DisplayMetrics();

        // Only onDrawerSlide and onDrawerClosed change state: the first sets isDrawer and the
        // second clears it.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                isDrawer = true;

                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay();
                wm.getDefaultDisplay().getMetrics(outMetrics);

                int heightstart = StatusBarUtils.getStatusBarHeight(Main_Activity.this);
                int statusBarHeight1 = outMetrics.heightPixels;
                int mHeight = outMetrics.heightPixels - heightstart;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isDrawer = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        mHomePage = (CheckBox) findViewById(R.id.mHomePage);
        mMyFamily = (CheckBox) findViewById(R.id.mMyFamily);
        mAboutMe  = (CheckBox) findViewById(R.id.mAboutMe);
        mGovernment=(CheckBox) findViewById(R.id.mGovernment);

        // The factory places tab fragments into R.id.mLayout. The home page tab is requested
        // first, which matches the checkedId set at the end of this method.
        factory = new MainTabFactory(this, R.id.mLayout);
        currentTab = factory.getInstanceByIndex(R.id.mHomePage, currentTab);
        mHomePage.setOnCheckedChangeListener(this);
        mGovernment.setOnCheckedChangeListener(this);
        mMyFamily.setOnCheckedChangeListener(this);
        mAboutMe.setOnCheckedChangeListener(this);
    // 防止重复点击
        mHomePage.setOnTouchListener(this);
        mGovernment.setOnTouchListener(this);
        mMyFamily.setOnTouchListener(this);
        mAboutMe.setOnTouchListener(this);
        // The receiver opens the drawer when the com.norvalin.drawer action arrives; onDestroy
        // unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norvalin.drawer");
        registerReceiver(receiver, intentFilter);
        autoService = new Intent(this, AutoOpenService.class);
        checkedId=mHomePage.getId();
    }

    DisplayMetrics outMetrics;
    private FrameLayout right;

    /**
     * 检查登录及房屋认证
     */
    private void checkHousing(Class<?> c) {
        // A state of "0" redirects to login and "1" to house verification; any other value opens
        // the requested activity c.
        String state = PrefrenceUtils.getStringUser("state", mContext);
        if (state.equals("0")) {
            ToastUtil.showMessage(mContext, "请先登录");
            openActivity(Login_Activity.class);
        } else if (state.equals("1")) {
            ToastUtil.showMessage(mContext, "请先认证房屋");
            openActivity(HousingList.class);
        } else {
            openActivity(c);
        }
    }

    /**
     * 检查登录
     */
    private void checkLogin(Class<?> c) {
        String state = PrefrenceUtils.getStringUser("state", mContext);
        if (state.equals("0")) {
            ToastUtil.showMessage(mContext, "请先登录");
            openActivity(Login_Activity.class);
        } else {
            openActivity(c);
        }

    }

    @Override
    public void onClick(View v) {
        // Handles drawer item clicks by view id. Most items go through checkHousing, while app
        // settings opens with no state check at all.
        switch (v.getId()) {

            case R.id.alarm_log: // 报警日志
                checkHousing(SmartHomeActivity.class);

                break;
            case R.id.app_set: // 系统设置
                openActivity(SetActivity.class);
                break;
            case R.id.mHeadPortrait:  // 我的主页
                checkHousing(MemberInfoActivity.class);
                break;
            case R.id.mScan:  // 扫一扫

                // Scanning needs a state other than "0" and "1". The scanner's result comes back
                // to onActivityResult under request code 8.
                String state = PrefrenceUtils.getStringUser("state",mContext);
                if (state.equals("0")) {
                    ToastUtil.showMessage(mContext, "请先登录");
                    openActivity(Login_Activity.class);

                } else if (state.equals("1")) {
                    ToastUtil.showMessage(mContext, "请先认证房屋");
                    openActivity(HousingList.class);
                } else {
                    Intent colseIntent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(colseIntent, 8);

                }
                break;
            case R.id.rl_console: // 房屋控制台
                checkHousing(IndoorUnitActivity.class);
                break;
            case R.id.rl_face: // 注册人脸
                // Only state "1" is turned away here; any other value, including "0", goes
                // straight to the camera.
                String state1 = PrefrenceUtils.getStringUser("state", mContext);
                if (state1.equals("1")){
                    openActivity(HousingList.class);
                    ToastUtil.showMessage(mContext, "请先认证房屋");
                }else{


                Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                getImageByCamera.putExtra("android.intent.extras.CAMERA_FACING", 1);//调用前置摄像头
                getImageByCamera.putExtra("autofocus", true); // 自动对焦
                getImageByCamera.putExtra("fullScreen", false); // 全屏
                getImageByCamera.putExtra("showActionIcons", false);
                // An empty MediaStore image row with a JPEG MIME type is inserted first. Its URI
                // is kept in mPath and passed as EXTRA_OUTPUT, so the camera writes the full-size
                // image there. Request code 10 brings control back through onActivityResult.
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                mPath = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, mPath);
                startActivityForResult(getImageByCamera, 10);
                }

                break;
            case R.id.rl_home_member: // 家庭成员
                checkHousing(FamilyMemberActivity.class);
                break;
            case R.id.rl_myhouse: // 我的房屋
                checkHousing(HousingList.class);
                break;
            case R.id.rl_myhouse_lease: // 我的租留
                checkHousing(MyHouseLeaseList.class);
                break;
            case R.id.rl_mydevice: // 我的设备
                checkHousing(MyDeviceActivity.class);
                break;
            case R.id.rl_wallet: // 我的钱包
                checkHousing(WalletActivity.class);
                break;
            case R.id.rl_address: // 收货地址
                checkHousing(AddressManageActivity.class);
                break;
            // Any other view id that reaches this listener locks the drawer closed.
            default:
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes touches on the tab that is already selected, so tapping it
        // cannot toggle its checkbox off; touches on other tabs pass through and check them. For
        // example, with home selected, tapping home returns true and tapping mine returns false.
        boolean isClick = checkedId == v.getId();
        return isClick;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked events are ignored, including those raised by the setChecked(false) calls
        // below, so only the newly checked tab causes a switch.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.mAboutMe: // 我的
                    mGovernment.setChecked(false);
                    mHomePage.setChecked(false);
                    mMyFamily.setChecked(false);
                    mAboutMe.setChecked(true);
                    break;
                case R.id.mGovernment: // 政务
                    mHomePage.setChecked(false);
                    mGovernment.setChecked(true);
                    mAboutMe.setChecked(false);
                    mMyFamily.setChecked(false);
                    break;
                case R.id.mHomePage: // 首页
                    mHomePage.setChecked(true);
                    mGovernment.setChecked(false);
                    mMyFamily.setChecked(false);
                    mAboutMe.setChecked(false);
                    break;
                case R.id.mMyFamily: // 我的家庭
                    mHomePage.setChecked(false);
                    mGovernment.setChecked(false);
                    mMyFamily.setChecked(true);
                    mAboutMe.setChecked(false);
                    break;
            }

            // The selected id is stored before the factory is asked for that tab's fragment, with
            // the previous tab passed along.
            checkedId = buttonView.getId() ;
            currentTab = factory.getInstanceByIndex(checkedId, currentTab);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // On the government tab the back key goes to the fragment returned by the factory and
            // is always consumed, so the exit prompt never appears there. The cast requires that
            // tab's fragment to be a NewCommunityFragment.
            if (mGovernment.isChecked()){
                Fragment fragment = factory.getInstanceByIndex(checkedId, currentTab);
    ((NewCommunityFragment)fragment).onKeyDown(keyCode,event);
                return true;
            }else{
                // Two presses within 2000 ms exit. For example, with exitTime 0, a press at 10000
                // gives 10000 > 2000, so a toast shows and exitTime becomes 10000; a press at
                // 11500 then gives 1500, so the activity finishes and System.exit ends the
                // process.
                if ((System.currentTimeMillis() - exitTime) > 2000) {

                    showToast1("再按一次退出程序！");
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);

                }
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    //物理按键单击判断
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open start drawer is closed instead of leaving the screen; otherwise the default back
        // handling runs.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void OnResponse(String result, int reqId) {
        // A null result is ignored for every request id.
        if (result != null) {
            switch (reqId) {
                case 1://版本更新

                    Log.e("Main_Activity", JsonFormat.format(result));
                    // Request 1 calls initData before the version check, so the Bluetooth and
                    // indoor-unit chain runs whether or not an update exists.
                    initData();
                    NewUpdateApp rsAppUpdateListResultVO = DataPaser.json2Bean(result, NewUpdateApp.class);

                    if (rsAppUpdateListResultVO != null && rsAppUpdateListResultVO.getCode().equals("200")) {
                        if (rsAppUpdateListResultVO.getData() != null) {
                            final String version = rsAppUpdateListResultVO.getData().getVersion();
                            final int VERSIONCAST = rsAppUpdateListResultVO.getData().getForceUpdate();
                            final String APKPATH = rsAppUpdateListResultVO.getData().getUrl();
                            final String versionTxt = rsAppUpdateListResultVO.getData().getDescription();
                            // The server version is parsed as an integer and compared with the
                            // installed versionCode. For example, server "25" against installed 24
                            // shows a dialog, while 24 or lower shows nothing. A non-numeric
                            // version throws NumberFormatException.
                            int VERSIONNUMBER = Integer.parseInt(version);
                            if (getVersion(getApplicationContext()) < VERSIONNUMBER) {
                                // A forceUpdate value of 1 shows a single update button on a
                                // dialog that cannot be cancelled; any other value also adds a
                                // cancel button. Both update buttons request storage permission
                                // and then start the download.
                                if (VERSIONCAST == 1) {
                                    new AlertDialog.Builder(this).setTitle("系统提示").setMessage(versionTxt)
                                            .setNeutralButton("立即更新", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Permission.SDPermissions(Main_Activity.this);
                                                    downLoadApk(APKPATH);
                                                }
                                            }).setCancelable(false).show();
                                } else {
                                    new AlertDialog.Builder(this).setTitle("系统提示").setMessage(versionTxt)
                                            .setNegativeButton("取消", null)
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Permission.SDPermissions(Main_Activity.this);
                                                    downLoadApk(APKPATH);
                                                }
                                            }).setCancelable(false).show();
                                }
                            }
                        }
                    }
                    break;
                case 2:

                    // Request 2: when the code is 101 and the list has at least one device, a
                    // blukaojin preference of "T" starts the auto-open service and scanning, and
                    // any other value stops the service.
                    deviceList = DataPaser.json2Bean(result, BlueToothDeviceBean.class);
                    if (deviceList != null && "101".equals(deviceList.getCode())) {

                        if (deviceList.getData().size() > 0) {
                            if (PrefrenceUtils.getStringUser("blukaojin", this).equals("T")) {
                                startService(autoService);
                                adapter = new BlueToothAdapter(this, (ArrayList<BlueToothDeviceBean.BlueToothDevice>) deviceList.getData());
                                initAutoOpenDoor(deviceList);
                            } else {
                                autoService.setAction("ITOP.MOBILE.SIMPLE.SERVICE.SENSORSERVICE");
                                stopService(autoService);
                            }
                        }

                    }
                    // The indoor-unit request 3 goes out after every request 2 response, whatever
                    // its code or device count.
                    String USERID = PrefrenceUtils.getStringUser("userId", this);
                    String UNITID = PrefrenceUtils.getStringUser("UNITID", this);
                    String timeStamp = System.currentTimeMillis() + "";
                    // getKey derives the key from the user id and this timestamp; both are sent as
                    // FKEY and TIMESTAMP.
                    String key = c2BHttpRequest.getKey(USERID, timeStamp);
                    c2BHttpRequest.getHttpResponse(
                            "http://app-server.example/appIndoorUnit/getIndoorUnit.do?USERID=" + USERID + "&UNITID="
                                    + UNITID + "&FKEY=" + key + "&TIMESTAMP=" + timeStamp, 3);
                    break;
                case 3://获取室内机信息
                    RsIndoor rsIndoor = DataPaser.json2Bean(result, RsIndoor.class);
                    // Request 3: when the code is 101, only the first indoor unit's MAC and id are
                    // stored in preferences; an empty list stores nothing.
                    if (rsIndoor != null && rsIndoor.getCode().equals("101")) {
                        if (rsIndoor.getData().size() > 0) {
                            PrefrenceUtils.saveUser("MAC", rsIndoor.getData().get(0).getMAC(), this);

                            PrefrenceUtils.saveUser("INDOORUNITID", rsIndoor.getData().get(0).getINDOORUNITID() + "", this);
                        }
                    }

                    break;
                case 4://人脸注册
                    Log.e("Main_Activity", JsonFormat.format(result) + "1001SSSS");
                    BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
                    // Request 4 is the answer to the face upload. Code 200 shows a success toast;
                    // anything else shows the server's message.
                    if ("200".equals(model.getCode())) {
                        showToast("人脸注册成功");

                    } else {
                        showToast(model.getMsg() + "");
                    }


                    break;
            }
        }
    }

    /**
     *
     * @param context
     * @return versionCode，获取失败时为0
     */
    public static int getVersion(Context context) {
        int i = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            i = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 下载APK
     *
     * @param downloadurl
     */
    private void downLoadApk(String downloadurl) {
        // Does nothing when external storage is not mounted. Otherwise any existing ivk.apk at the
        // storage root is deleted, and DownloadUtils downloads into that same name, so no earlier
        // file remains under it.
        String sdCardExist = Environment.getExternalStorageState();
        if (sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "ivk.apk");
            if (file.exists()) {
                file.delete();
            }

            Toast.makeText(mContext, "通知栏下载中", Toast.LENGTH_SHORT).show();
            DownloadUtils downloadUtils = new DownloadUtils(Main_Activity.this);
            downloadUtils.downloadAPK(downloadurl, "ivk.apk");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 10 is forwarded whatever the result code, because onMeActivityResult checks
        // RESULT_OK itself.
        if (requestCode == 10) {//注册人脸
            onMeActivityResult(requestCode, resultCode, intent);
        }
        if (requestCode == 8 && resultCode == RESULT_OK) {//扫一扫
            // Request 8: the scanner's text is read from the extra "mainScan"; a result with no
            // extras is skipped without a message.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String result = bundle.getString("mainScan");
                URL url = null;
                try {
                    url = new URL(result);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // Text that does not parse as a URL leaves url null and shows a QR code error
                // toast.
                if (url==null){
                    showToast("二维码错误");
                }else{

                    String query = url.getQuery();
                    String authority = url.getAuthority();
                    String path = url.getPath();
                    String aimHost1=url.getProtocol()+"://"+authority+path;
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.putAll(StringUtils.paramToMap(query));
                    String userId = PrefrenceUtils.getStringUser("userId", this);
                    String unitId = PrefrenceUtils.getStringUser("UNITID",this);
                    dataMap.put("userId",userId);
                    dataMap.put("unitId",unitId);
                    scanLogin(aimHost1,dataMap);
                }

            }
        }
    }

    /**
     * 注册人脸
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onMeActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture continues. The file path is resolved from mPath,
        // RotateImage.readImageDegree reads its rotation, and commitfaceinfo rotates and uploads
        // the photo.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            String mFilePath = getPath(mPath);
            Intent intent1 = new Intent(this, RegisterActivity.class);
            Bundle bundle = new Bundle();

            int degree = RotateImage.readImageDegree(mFilePath);
            commitfaceinfo(mFilePath, degree);
        }
    }


    /**
     * 获取path地址
     *
     * @param uri
     * @return
     */
    private String getPath(Uri uri) {
        String img_path = null;
        // On API 19 and up, document URIs carry ids such as "image:123". The part before ':' picks
        // the collection, and the part after is looked up by _ID. Video and audio return null, so
        // only images give a path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(this, uri)) {
            String wholeID = DocumentsContract.getDocumentId(uri);
            // 使用':'分割
            String type = wholeID.split(":")[0];

            String sel = MediaStore.Images.Media._ID + "=?";
            Uri contentUri = null;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                return null;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                return null;
            }
            String id = wholeID.split(":")[1];
            String[] selectionArgs = {id};
            img_path = Me_Activity.getDataColumn(this, contentUri, sel, selectionArgs);
        } else {
            // Other URIs are queried for the DATA column of the first row. The path is kept only
            // if it ends in .jpg or .png, ignoring case: for example /sdcard/a.JPG is kept, while
            // /sdcard/a.jpeg becomes null.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor actualimagecursor = managedQuery(uri, projection, null, null, null);
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            actualimagecursor.moveToFirst();
            img_path = actualimagecursor.getString(actual_image_column_index);
            String end = img_path.substring(img_path.length() - 4);
            if (0 != end.compareToIgnoreCase(".jpg")
                    && 0 != end.compareToIgnoreCase(".png")) {
                img_path = null;
            }
        }
        return img_path;
    }

    private void initData() {
        // Sends request 2 for the Bluetooth device list only when COMMUNITYID is non-empty, and
        // sends a missing BLOCKID or CELLID as "0". Without a community id no request 2 goes out,
        // so request 3 is never sent either.
        String COMMUNITYID = PrefrenceUtils.getStringUser_("COMMUNITYID", this);
        String BLOCKID = PrefrenceUtils.getStringUser("BLOCKID", this);
        String CELLID = PrefrenceUtils.getStringUser("CELLID", this);
        String timeStamp = System.currentTimeMillis() + "";
        // The key is derived from the community id and the timestamp, and both go into the body as
        // FKEY and TIMESTAMP.
        String key = c2BHttpRequest.getKey(COMMUNITYID, timeStamp);
        RequestParams requestParams = new RequestParams();
        if (!TextUtils.isEmpty(COMMUNITYID)) {
            requestParams.addBodyParameter("COMMUNITYID", COMMUNITYID);
            if (!Util.isEmpty(BLOCKID)) {
                requestParams.addBodyParameter("BLOCKID", BLOCKID);
            } else {
                requestParams.addBodyParameter("BLOCKID", "0");
            }
            if (!Util.isEmpty(CELLID)) {
                requestParams.addBodyParameter("CELLID", CELLID);
            } else {
                requestParams.addBodyParameter("CELLID", "0");
            }
            requestParams.addBodyParameter("FKEY", key);
            requestParams.addBodyParameter("TIMESTAMP", timeStamp);
            c2BHttpRequest.postHttpResponse("http://app-server.example/appcity/getBlueTooth", requestParams, 2);
        }
    }

    /**
     * Opens the left drawer whenever a broadcast with action com.norvalin.drawer is received while
     * this receiver is registered.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            drawer.openDrawer(Gravity.LEFT);
        }

    };

    /**
     * Starts the SDK background scan. Each batch of scan results is matched against the server
     * device list by serial number.
     */
    private void initAutoOpenDoor(final BlueToothDeviceBean list) {
        ScanCallBackSort scancallBack = new ScanCallBackSort() {
            @Override
            public void onScanResultAtOnce(String devSn, int rssi) {
            }

            @Override
            public void onScanResult(ArrayList<Map<String, Integer>> devSnRssiList) {
                // Returns without action when the server device list or the scan batch is empty,
                // or the batch is null.
                if (list.getData().size() == 0 || devSnRssiList == null || devSnRssiList.size() == 0) {
                    return;
                }
                // Map from serial number to device; if a serial appears twice, the later device in
                // the list wins.
                Map<String, BlueToothDeviceBean.BlueToothDevice> devDomMap = new HashMap<String, BlueToothDeviceBean.BlueToothDevice>();
                for (BlueToothDeviceBean.BlueToothDevice devBean : list.getData()) {
                    devDomMap.put(devBean.getDevSn(), devBean);
                }

                // Only devices with a reported signal strength of at least -76 count: for example
                // -70 qualifies and -80 does not. Each match decrements doorNum before calling
                // openDoor, which uses the count to throttle real opens.
                int limit = -76;
                for (Map<String, Integer> devRssiDict : devSnRssiList) {
                    for (String devSn : devRssiDict.keySet()) {
                        if (devDomMap.containsKey(devSn) && devRssiDict.get(devSn) >= limit) {
                            //open door
                            BlueToothDeviceBean.BlueToothDevice devDom = devDomMap.get(devSn);
                            // BlueToothAdapter.getLibDev builds the SDK device model from the
                            // server's device entry.
                            LibDevModel libDev = BlueToothAdapter.getLibDev(devDom);
                            doorNum--;
                            openDoor(libDev);
                        }
                    }

                }
            }

        };
        AutoOpenService.startBackgroudMode(this, scancallBack);

    }

    private void openDoor(final LibDevModel devices) {
        openDoorCalls++;
        // The callback posts to the UI thread before showing toasts. Result 0 shows success and
        // broadcasts the serial and open time, 0x30 shows a timeout toast, and other codes are
        // only logged.
        LibInterface.ManagerCallback doitCallback = new LibInterface.ManagerCallback() {
            @Override
            public void setResult(final int result, final Bundle bundle) {
                Main_Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 0) {
                            Toast.makeText(Main_Activity.this, "蓝牙开门成功", Toast.LENGTH_SHORT).show();
                            long opendooTimeLong = StringUtils.getNowTime();
                            sendBroadcase(devices.devSn, opendooTimeLong);
                        } else if (result == 0x30) {
                            Toast.makeText(getApplicationContext(), "开门超时", Toast.LENGTH_SHORT).show();
                        } else {//具体结果请参考SDK说明的错误码
                            Log.e("error", "开门失败----->错误码:" + result);
                        }
                    }
                });
            }
        };
        int doorReturn = 0;
        // The very first call opens at once. Trace: doorNum starts at 2; the first qualifying hit
        // drops it to 1, opens here and resets it to 2. The next hit drops it to 1 and does
        // nothing. The one after drops it to 0 and opens through the second block, resetting it to
        // 2. So after the first open, every second qualifying hit opens.
        if (openedBefore == 0) {
            doorReturn = LibDevModel.openDoor(this, devices, doitCallback);
            if (doorReturn != 0 && -107 != doorReturn) {
                Log.e("error", "开门失败----->错误码:" + doorReturn);
            } else if (-107 == doorReturn) {
                Toast.makeText(this, "正在开门中请稍后...", Toast.LENGTH_SHORT).show();
                return;
            }
            doorNum = 2;
            openedBefore++;
        }
        // A -107 result here also returns before the reset, leaving doorNum below 1, so the next
        // hit opens again.
        if (doorNum < 1) {
            doorReturn = LibDevModel.openDoor(this, devices, doitCallback);
            if (doorReturn != 0 && -107 != doorReturn) {
                Log.e("error", "开门失败----->错误码:" + doorReturn);
            } else if (-107 == doorReturn) {
                Toast.makeText(this, "正在开门中请稍后...", Toast.LENGTH_SHORT).show();
                return;
            }
            doorNum = 2;
        }
    }


    private void inResume() {

        if (mContext != null) {
            // The state preference is parsed as an integer. 0 and 1 set prompt texts; 2 shows the
            // HOUSING value and restarts or stops Bluetooth auto opening; any other value changes
            // only the avatar.
            int state = Integer.parseInt(PrefrenceUtils.getStringUser("state", mContext));
            switch (state) {
                case 0:
                    textView12.setText("登录/注册");
                    break;
                case 1:
                    textView12.setText("您尚未认证（点击认证房屋）");
                    break;
                case 2:
                    textView12.setText("" + PrefrenceUtils.getStringUser("HOUSING", mContext));
                    // Auto opening restarts only when blukaojin is "T" and a device list with code
                    // 101 has already arrived from request 2.
                    if (PrefrenceUtils.getStringUser("blukaojin", this).equals("T")) {
                        if (deviceList != null && "101".equals(deviceList.getCode())) {
                            startService(autoService);
                            adapter = new BlueToothAdapter(this, (ArrayList<BlueToothDeviceBean.BlueToothDevice>) deviceList.getData());
                            initAutoOpenDoor(deviceList);
                        }

                    } else {
                        autoService.setAction("ITOP.MOBILE.SIMPLE.SERVICE.SENSORSERVICE");
                        stopService(autoService);
                    }
                    break;
            }
            // A photo value of "0" leaves the avatar unchanged. Values starting with https load
            // directly, and anything else is appended to the image base address.
            String photo = PrefrenceUtils.getStringUser("photo", mContext);
            if (!photo.equals("0")) {
                if (photo.startsWith("https") ) {
                    Glide.with(this).load(photo).into(headView);
                } else {
                    Glide.with(this).load("http://app-server.example/images/" + photo).into(headView);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Any new intent delivered to this running activity opens the login screen and finishes
        // the main screen.
        super.onNewIntent(intent);
        startActivity(new Intent(this, Login_Activity.class));
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the drawer header text, auto opening and avatar on every resume, so preference
        // changes show each time the screen comes back.
        inResume();

    }

    private void removeNavigationViewScrollbar(NavigationView navigationView) {

        if (navigationView != null) {
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    /**
     * Announces a successful Bluetooth opening with action com.norvalin.opendoor. The open time
     * goes under "opendoor" and the serial under "devsn".
     */
    void sendBroadcase(String devSn, long opendoorTime) {
        Intent intent = new Intent();//创建Intent对象
        intent.setAction("com.norvalin.opendoor");//设置Intent action属性
        intent.putExtra("opendoor", opendoorTime);//开门时间
        intent.putExtra("devsn", devSn);
        sendBroadcast(intent);//发送广播
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // autoService is stopped through the application context. The receiver unregistered next
        // was registered in initView.
        if (autoService != null) {
            getApplication().stopService(autoService);
        }
        unregisterReceiver(receiver);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super is not called, so only the selected tab id is written, under "position"; the
        // annotation silences the lint warning about the missing call.
        outState.putInt("position", checkedId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // Runs after onCreate, so the factory already exists. The saved tab is restored through
        // the factory, then the checkboxes are set to match. If the restored box was unchecked,
        // checking it also fires onCheckedChanged, which asks the factory for the same tab again.
        checkedId = savedInstanceState.getInt("position");
        currentTab = factory.getInstanceByIndex(checkedId, currentTab);
        Log.e("checkedId", "==5");
        switch (checkedId) {
            case R.id.mAboutMe: // 我的
                mGovernment.setChecked(false);
                mHomePage.setChecked(false);
                mMyFamily.setChecked(false);
                mAboutMe.setChecked(true);
                Log.e("checkedId", "==4");
                break;
            case R.id.mGovernment: // 政务
                mHomePage.setChecked(false);
                mGovernment.setChecked(true);
                mAboutMe.setChecked(false);
                mMyFamily.setChecked(false);
                Log.e("checkedId", "==2");
                break;
            case R.id.mHomePage: // 首页
                mHomePage.setChecked(true);
                mGovernment.setChecked(false);
                mMyFamily.setChecked(false);
                mAboutMe.setChecked(false);
                Log.e("checkedId", "==1");
                break;
            case R.id.mMyFamily: // 家庭成员
                mHomePage.setChecked(false);
                mGovernment.setChecked(false);
                mMyFamily.setChecked(true);
                mAboutMe.setChecked(false);
                Log.e("checkedId", "==3");
                break;
        }
    }
    /**
     * Posts the scanned parameters asynchronously to the address taken from the QR code. The
     * server's message is shown whatever the outcome, and the success branch does nothing more.
     */
    void scanLogin(String url,Map<String,String>paramMap){
        OkHttpUtils.getInstance().
                postAsynMap(BaseEntity.class, url, paramMap, new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        BaseEntity resultBean = (BaseEntity) object;
                        showToast(resultBean.getMessage());
                        if (resultBean.isSuccess()){


                        }
                    }
                });
    }
    /**
     * Uploads every locally stored UserInfo record as the data field, with a timestamp and a key
     * derived from the user id. On success the local records are deleted and one "user_login"
     * entry is inserted, so that entry is the first one in the next upload.
     */
    void operateMemorize(){
        List<UserInfo> list = GreenDaoUtil.query((App) getApplication());
        Map<String, Object> httpMap = new HashMap<String, Object>();
        String Uid = PrefrenceUtils.getStringUser("userId", this);
        String timeStamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(Uid, timeStamp);
        httpMap.put("timeStamp", timeStamp);
        httpMap.put("key", key);
        httpMap.put("data", list);

        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "http://app-server.example/api/v1/statistics/operateMemorize", httpMap,
                new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        BaseEntity resultBean = (BaseEntity) object;
                        if (resultBean.isSuccess()){
                            GreenDaoUtil.delete((App) getApplication());
                            GreenDaoUtil.insert((App) getApplication() ,"user_login");

                        }
                    }
                });
    }

    /**
     * Rotates the captured photo, overwrites the same file as JPEG and uploads it as request 4,
     * whose answer OnResponse shows as a toast.
     */
    public void commitfaceinfo(String mFilePath, int degree) {
        String UserId = PrefrenceUtils.getStringUser("userId", this);
        File file = new File(mFilePath);
        Bitmap bitmap = ImageUtils.getBitmap(file);

        // Rotating by degree - 360 ends in the same orientation as rotating by degree: 90 becomes
        // -270, and 0 becomes -360, a full turn that changes nothing.
        Bitmap leftBitmap = ImageUtils.rotate(bitmap, degree - 360, 0, 0);
        ImageUtils.save(leftBitmap, mFilePath, Bitmap.CompressFormat.JPEG);

        File file2 = new File(mFilePath);
        RequestParams params = new RequestParams();
        String timeStamp = System.currentTimeMillis() + "";
        // The key comes from getKey with the user id and this timestamp, and both are sent as fKey
        // and timestamp.
        String key = c2BHttpRequest.getKey(UserId, timeStamp);
        params.addBodyParameter("fKey", "" + key);
        params.addBodyParameter("timestamp", "" + timeStamp);
        params.addBodyParameter("userId", UserId);
        params.addBodyParameter("houseId", PrefrenceUtils.getStringUser_("userId", this));
        params.addBodyParameter("image", file2, "application/jpg");
        c2BHttpRequest.postHttpResponse("http://app-server.example/appUser/uploadFace", params, 4);

    }
}
