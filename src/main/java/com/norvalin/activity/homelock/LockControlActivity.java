/*
 * Shows the control screen for one smart lock, opens it remotely and offers unbinding and
 * Bluetooth configuration from a drop-down menu. Creating the screen reads the lock's ids from the
 * launching intent and asks the home server for an app id, which later requests and screens
 * receive. A password popup hands its input to openLock. On success, openLock uploads an open
 * record and fetches the app id again. On error 50003 it asks the server to update the app id and
 * then fetches it again. Five round views drift along cubic Bezier curves whose animators are kept
 * in a list so onDestroy can stop them.
 */
package com.norvalin.activity.homelock;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.LockEntity;
import com.norvalin.entity.LockappidEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.popuwindow.LockPassPopuwindow;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.RoundViews;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the listener for every clickable view and for the lock password popup, so all user
 * actions arrive at onClick or OnLockPassClick.
 */
public class LockControlActivity extends AppCompatActivity implements View.OnClickListener, LockPassPopuwindow.OnLockPassClickListener {
    ImageView mBack;
    TextView mTitle;
    LinearLayout mOpemrecord;
    LinearLayout mPasopen, mTemporaryopen;
    ImageView mOther;
    /**
     * Filled only by the getLockAppId callback, so it stays null until the first successful
     * response arrives; every launched screen and openLock read it at click time.
     */
    String LockappID;
    /**
     * Comes from the intent extra "lockid"; it is sent as "lockId" to other screens and the lock
     * cloud, and as "macAddr" when uploading an open record.
     */
    String lockid;
    LockPassPopuwindow lockPassPopuwindow;
    private RoundViews iv1, iv2, iv3, iv4, iv5;
    /**
     * Pixel sizes of 10dp and 20dp, set in initView before setAnimation uses them; BezierEvaluator
     * also reads px20_dp for its second control point.
     */
    private int px10_dp, px20_dp;
    /**
     * Reassigned by each showBezier call, so it only refers to the last animator started; the list
     * below keeps all of them.
     */
    private ValueAnimator valueAnimator1;
    /**
     * Holds every started animator so onDestroy can stop them; final, so the same list lives for
     * the whole activity.
     */
    private final List<ValueAnimator> animators = new ArrayList<>();
    TopRightMenu mTopRightMenu;
    List<MenuItem> menuItems;
    /**
     * Intent extra "id", defaulting to 0 when absent; it is the key for fetching, updating and
     * unbinding the lock's app id.
     */
    int id;
    /**
     * Request code matched in onActivityResult to tell the Bluetooth enable prompt apart from
     * other results.
     */
    static final int REQUEST_ENABLE_BT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_control);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        GreenDaoUtil.insert((App) getApplication(), "smart_lock");
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before cancel so no further update moves a view of the destroyed
        // screen; otherwise up to 31 passes of an animation could keep running.
        for (ValueAnimator animator : animators) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animators.clear();
        super.onDestroy();
    }

    /**
     * Must run after setContentView, since every findViewById here depends on the inflated layout;
     * the app id request starts here, before any click can need it.
     */
    void initView() {
        px10_dp = (int) StringUtils.dip2px(this, 10);
        px20_dp = (int) StringUtils.dip2px(this, 20);
        iv1 = (RoundViews) findViewById(R.id.img1);
        iv2 = (RoundViews) findViewById(R.id.img2);
        iv3 = (RoundViews) findViewById(R.id.img3);
        iv4 = (RoundViews) findViewById(R.id.img4);
        iv5 = (RoundViews) findViewById(R.id.img5);
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mOther = findViewById(R.id.mOther);
        mPasopen = findViewById(R.id.mPasopen);
        mOpemrecord = findViewById(R.id.mOpemrecord);
        mTemporaryopen = findViewById(R.id.mTemporaryopen);
        mTitle.setText("门锁控制");
        mOther.setImageResource(R.mipmap.jiahao);
        mBack.setOnClickListener(this);
        mPasopen.setOnClickListener(this);
        mOpemrecord.setOnClickListener(this);
        mTemporaryopen.setOnClickListener(this);
        mOther.setOnClickListener(this);
        // The ids are read before getLockAppId so the request carries the intent's id rather than
        // the default 0.
        lockid = getIntent().getStringExtra("lockid");
        id = getIntent().getIntExtra("id", 0);
        getLockAppId(id);
        mTopRightMenu = new TopRightMenu(this);
        menuItems = new ArrayList<>();
        menuItems.add(new MenuItem("解除绑定"));
        menuItems.add(new MenuItem("连接WIFI"));
        menuItems.add(new MenuItem("配置门锁"));
        mTopRightMenu
                .setHeight(480)
                .setWidth(320)
                .showIcon(false)
                .dimBackground(true)
                .needAnimationStyle(true)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addMenuList(menuItems)
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        // Positions follow the order items were added: 0 asks for confirmation
                        // before unbinding, 1 opens CustomizedActivity, 2 checks Bluetooth before
                        // lock configuration.
                        switch (position) {
                            case 0:
                                new AlertDialog.Builder(LockControlActivity.this)
                                        .setTitle("解除绑定")
                                        .setMessage("是否要解除此锁绑定？")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                myunBindDevice();
                                            }
                                        })
                                        .show();
                                break;
                            case 1:
                                startActivity(new Intent(LockControlActivity.this, CustomizedActivity.class));
                                break;
                            case 2:
                                getPermission();
                                break;
                            default:
                                break;
                        }
                    }
                });
        // Called after px10_dp and px20_dp are set, because the animation end points and control
        // points are built from them.
        setAnimation();
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
    }

    private void setAnimation() {
        // Each call passes the view's start position from dimension resources, a duration between
        // 10 and 13 seconds, and a vertical control offset of plus or minus 20dp, so the views
        // swing in different directions and drift out of step.
        showBezier(iv1, getDim(R.dimen.dp23), getDim(R.dimen.dp5), 10000, px20_dp, -px20_dp, 3);
        showBezier(iv2, getDim(R.dimen.dp10), getDim(R.dimen.dp60), 11000, px20_dp, px20_dp, 3);
        showBezier(iv3, getDim(R.dimen.dp190), getDim(R.dimen.dp40), 12000, px20_dp, -px20_dp, 3);
        showBezier(iv4, getDim(R.dimen.dp120), getDim(R.dimen.dp65), 13000, px20_dp, px20_dp, 3);
        showBezier(iv5, getDim(R.dimen.dp130), getDim(R.dimen.dp10), 12000, px20_dp, -px20_dp, 3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mOther:
                // The negative x offset shifts the menu left of the anchor icon.
                mTopRightMenu.showAsDropDown(mOther, -225, 0);
                break;
            case R.id.mBack:
                finish();
                break;
            case R.id.mOpemrecord:
                Intent intent4 = new Intent(LockControlActivity.this, RecordOpenActivity.class);
                intent4.putExtra("app_id", LockappID);
                intent4.putExtra("lockId", lockid);
                intent4.putExtra("id", id);
                startActivity(intent4);
                break;
            case R.id.mTemporaryopen:
                Intent intent3 = new Intent(LockControlActivity.this, TemporaryPasActivity.class);
                intent3.putExtra("app_id", LockappID);
                intent3.putExtra("lockId", lockid);
                startActivity(intent3);

                break;
            case R.id.mPasopen:
                // The popup is created once and reused, so the same instance serves both this item
                // and the first round view.
                if (lockPassPopuwindow == null) {
                    lockPassPopuwindow = new LockPassPopuwindow(this, this);
                }
                lockPassPopuwindow.setMessage("", "请输入门锁密码", null).show();
                break;
            case R.id.img1:
                if (lockPassPopuwindow == null) {
                    lockPassPopuwindow = new LockPassPopuwindow(this, this);
                }
                lockPassPopuwindow.setMessage("", "请输入门锁密码", null).show();
                break;
            case R.id.img2:
                Intent intent7 = new Intent(LockControlActivity.this, TemporaryPasActivity.class);
                intent7.putExtra("app_id", LockappID);
                intent7.putExtra("lockId", lockid);
                startActivity(intent7);
                break;
            case R.id.img3:
                Intent intent8 = new Intent(LockControlActivity.this, RecordOpenActivity.class);
                intent8.putExtra("app_id", LockappID);
                intent8.putExtra("lockId", lockid);
                intent8.putExtra("id", id);
                startActivity(intent8);
                break;
            case R.id.img4:
                Toast.makeText(this, "暂不支持", Toast.LENGTH_SHORT).show();
                break;
            case R.id.img5:
                Intent intent9 = new Intent(LockControlActivity.this, LockUsercontrolActivity.class);
                intent9.putExtra("app_id", LockappID);
                intent9.putExtra("lockId", lockid);
                startActivity(intent9);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnLockPassClick(String deviceId, String name) {
        // The open record is uploaded once the lock cloud reports the door open (see openLock).
        openLock(name);
    }

    void getLockAppId(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        Log.e("appid11", "apid==" + id + "houseId==" + PrefrenceUtils.getStringUser("UNITID", this));
        // Runs asynchronously; the callback only stores the app id on success, and a failure
        // leaves the previous value in place without telling the user.
        OkHttpUtils.getInstance().postAsynJsom(LockappidEntity.class, "https://home-api.example/api/lock/getLockAppId", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                LockappidEntity entity = (LockappidEntity) object;
                if (entity.isSuccess()) {
                    LockappID = entity.getData();
                    Log.e("LockappID", "lock app id received");
                }
            }
        });
    }

    /**
     * Sends the entered text as "cmd" together with the current app id and lock id; the reply is
     * parsed here as JSON because postAsyn returns a raw string.
     */
    void openLock(String cmd) {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", LockappID);
        map.put("lockId", lockid);
        map.put("cmd", cmd);
        map.put("key", "wb_appID");
        OkHttpUtils.getInstance().postAsyn("https://lock-cloud.example/wb/openLock", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                String result = (String) object;
                // An empty reply is ignored, so no toast is shown.
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    LockEntity entity = gson.fromJson(result, LockEntity.class);
                    // Error 0 uploads an open record and refreshes the app id; error 50003
                    // requests a new app id through updateLockAppId and asks the user to retry;
                    // any other code only shows the server's message.
                    if (entity.getErr() == 0) {
                        openDoor();
                        getLockAppId(id);
                        Toast.makeText(LockControlActivity.this, entity.getErr_msg(), Toast.LENGTH_SHORT).show();
                    } else if (entity.getErr() == 50003) {
                        updateLockAppId();
                        Toast.makeText(LockControlActivity.this, "开门失败，请重试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LockControlActivity.this, entity.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Sends the lock id and ids stored in preferences; only a success reply shows the toast and
     * closes the screen, other replies do nothing visible.
     */
    void myunBindDevice() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("typeId", 2);
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        params.put("ownerId", PrefrenceUtils.getStringUser("userId", this));
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://home-api.example/api/device/unBindDevice",
                params, new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        BaseEntity entity = (BaseEntity) object;
                        if (entity.isSuccess()) {
                            Toast.makeText(getApplicationContext(), R.string.toast_device_delete_success, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    /**
     * getDimension returns pixels as a float; the cast drops the fraction, for example 69.5
     * becomes 69.
     */
    public int getDim(int id) {
        return (int) getResources().getDimension(id);
    }

    /**
     * Non-static inner class because evaluate reads px20_dp from the activity.
     */
    class BezierEvaluator implements TypeEvaluator<PointF> {
        int width, height, offsetX, offsetY, toX;

        BezierEvaluator(int width, int height, int offsetX, int offsetY, int toX) {
            this.width = width;
            this.height = height;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.toX = toX;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            float one = 1.0f - t;
            PointF point = new PointF();//存放最终的点
            PointF point0 = startValue;//起点
            PointF point1 = new PointF();//第一个控制点
            // The first control point is the start position moved by the offsets given by
            // showBezier.
            point1.set(width + offsetX, height + offsetY);
            PointF point2 = new PointF();//第二个控制点
            // The second control point moves toX further right and px20_dp further down from the
            // first, which bends the curve back toward the end point.
            point2.set(width + offsetX + toX, (height + offsetY) + px20_dp);
            PointF point3 = endValue;//终点
            point.x = one * one * one * point0.x + 3 * one * one * t * point1.x + 3 * one * t * t * point2.x + t * t * t * point3.x;
            point.y = one * one * one * point0.y + 3 * one * one * t * point1.y + 3 * one * t * t * point2.y + t * t * t * point3.y;
            return point;
        }
    }

    private void showBezier(final ImageView imageView, int width, int height, int duration, int offx, int offy, int toX) {
        // Animates from the view's start position to a point 10dp right and 20dp below it.
        valueAnimator1 = ValueAnimator.ofObject(new BezierEvaluator(width, height, offx, offy, toX), new PointF(width, height), new PointF(width + px10_dp, height + px20_dp));
        valueAnimator1.setDuration(duration);
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                imageView.setX(pointF.x);
                imageView.setY(pointF.y);
            }
        });
        valueAnimator1.setTarget(imageView);
        // Thirty repeats in REVERSE mode make 31 passes going back and forth; for the 10-second
        // view that is about 310 seconds before it stops.
        valueAnimator1.setRepeatCount(30);
        valueAnimator1.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator1.start();
        animators.add(valueAnimator1);
    }

    /**
     * The upload reply is ignored, so a failed record upload does not affect the toast shown after
     * a successful open.
     */
    void openDoor() {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", USERID);
        params.put("macAddr", lockid);
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://home-api.example/api/lock/uploadRecord", params, new HttpCallBack() {
            @Override
            public void update(Object object) {

            }
        });
    }

    /**
     * A successful update is followed by getLockAppId, so the new id is stored before the user
     * retries the open.
     */
    void updateLockAppId() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://home-api.example/api/lock/updateLockAppId", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                if (entity.isSuccess()) {
                    getLockAppId(id);
                }
            }
        });
    }

    void getPermission() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // An assert only throws when assertions are enabled; otherwise a null manager fails at the
        // next line.
        assert bluetoothManager != null;
        BluetoothAdapter mBluetoothAdapter;
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {

            Toast.makeText(this, "该设备不支持蓝牙功能", Toast.LENGTH_LONG).show();
        } else {
            // Both branches test isEnabled, so exactly one runs: an enabled adapter goes straight
            // to configuration, a disabled one prompts the user and waits for onActivityResult.
            if (mBluetoothAdapter.isEnabled()) {
                startActivity(new Intent(this, ConfigLockActivity.class));
            }
            if (!mBluetoothAdapter.isEnabled()) {//检查到设备存在但是未启用
                //启动蓝牙
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Configuration opens only if the user accepted the enable prompt; a refusal or any other
        // request is passed to the superclass.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(this, ConfigLockActivity.class));
        } else super.onActivityResult(requestCode, resultCode, data);
    }
}
