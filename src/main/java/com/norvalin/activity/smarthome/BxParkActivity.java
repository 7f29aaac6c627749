/*
 * Controls one paired parking-space lock over Bluetooth LE through BLEPortal, and lets the user
 * unbind it from the account. The lock MAC, key, display name and server device id arrive as
 * intent extras. The portal is given the MAC and key, and a connection is attempted 500 ms after
 * creation. The connect callback and commonCB both read the lock's state and battery level, update
 * the icons and set lockType, which onClick then uses to choose between connecting, raising and
 * lowering. onPause drops the connection, and onResume re-schedules an automatic connect that has
 * not yet run.
 */
package com.norvalin.activity.smarthome;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pshare.locksdk.BLEConst;
import com.pshare.locksdk.BLEPortal;
import com.pshare.locksdk.IBLEOperate;
import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class BxParkActivity extends BaseActivity implements View.OnClickListener {
    private String lockMac;
    private String lockKey;
    private ImageView mCont, mPower;
    private TextView mType;
    /**
     * 2 means no state has been read yet, so a tap connects. 1 is the raised (Lock) state and 0 is
     * the lowered (Unlock) state. Only the BLE callbacks set 0 or 1.
     */
    int lockType = 2;
    BLEPortal portal;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from onCreate until connectTask runs. It lets onResume re-post an automatic connect
     * that onPause cancelled before it fired.
     */
    private boolean connectPending;
    private final Runnable connectTask = new Runnable() {
        @Override
        public void run() {
            // Cleared before connecting, so a later onResume does not schedule a second automatic
            // connect.
            connectPending = false;
            connect();
        }
    };

    int deviceID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bx_park);

        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        portal = new BLEPortal(this);

        initView();
        connectPending = true;
        // The onResume that follows onCreate removes and re-posts this same task, so the connect
        // still happens once, about 500 ms after that resume.
        handler.postDelayed(connectTask, 500);

        GreenDaoUtil.insert((App) getApplication(), "smart_carlock");
    }

    void initView() {
        lockMac = getIntent().getStringExtra("lockMac");
        lockKey = getIntent().getStringExtra("lockKey");
        String name = getIntent().getStringExtra("name");
        // Falls back to -200 when the extra is missing, and myunBindDevice would then send that
        // value as the id.
        deviceID = getIntent().getIntExtra("deviceID",-200);

        // The MAC and key must be set on the portal before connect, lock or unlock is called.
        portal.setMacAndKey(lockMac, lockKey);

        ImageView mBack = (ImageView) findViewById(R.id.mBack);
        mCont = (ImageView) findViewById(R.id.mCont);
        mPower = (ImageView) findViewById(R.id.mPower);
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        TextView mName = (TextView) findViewById(R.id.mName);
        mType = (TextView) findViewById(R.id.mType);
        TextView mOperator = (TextView) findViewById(R.id.mOperator);

        mTitle.setText("我的车位锁");
        mOperator.setText("删除");
        mName.setText(name);

        mBack.setOnClickListener(this);
        mCont.setOnClickListener(this);
        mOperator.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mCont:
                // getDefaultAdapter returns null on a phone without Bluetooth, and an adapter that
                // is switched off cannot connect, so both cases stop with a toast.
                BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();// 获取蓝牙适配器
                //检测该手机是否不支持蓝牙
                if (blueadapter == null) {
                    showToast("该手机未发现蓝牙");
                    return;
                }
                //检测手机蓝牙是否开启
                if (!blueadapter.isEnabled()) {
                    showToast("请开启手机蓝牙");
                    return;
                }
                // With no known state yet, the tap only connects. The break skips the lock and
                // unlock checks below.
                if (lockType == 2) {
                    connect();
                    break;
                } else if (lockType == 0) {
                    showLoading("开启中...");
                    // lockType 0 means the lock is down, so lock() raises it. lockType is changed
                    // only later in commonCB, so the check below still sees 0 and does not also
                    // call unlock().
                    portal.lock(commonCB);
                }

                if (lockType == 1) {
                    showLoading("关闭中...");
                    // lockType 1 means the lock is raised, so unlock() lowers it.
                    portal.unlock(commonCB);
                }

                break;
            case R.id.mOperator://删除
                showAlertDialog("删除设备", "是否确认删除此设备?");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the MAC and key each time the screen returns, since onPause disconnected the
        // portal.
        portal.setMacAndKey(lockMac, lockKey);
        if (connectPending) {
            handler.removeCallbacks(connectTask);
            handler.postDelayed(connectTask, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending automatic connect so it cannot run while the screen is paused.
        // connectPending stays true, so onResume schedules it again.
        handler.removeCallbacks(connectTask);
        //断开与车位锁的连接
        portal.disconnect();
    }

    /**
     * Shared result handler for lock and unlock. Example: tapping a lowered lock (lockType 0)
     * calls lock(). A reply with state Lock and power 2 then sets lockType to 1 and shows the
     * jiang icon and the dianliang_2 battery icon, so the next tap calls unlock().
     */
    IBLEOperate commonCB = new IBLEOperate() {
        @Override
        public void onCompleted(boolean isSuc, BLEConst.BLEError error, Object data) {
            if (isSuc) {
                BLEPortal.LockState ls = (BLEPortal.LockState) data;
                if (ls.state == BLEConst.DeviceState.Lock.getCode()) {
                    lockType = 1;
                    mCont.setImageResource(R.drawable.jiang);
                    // Only power levels 1 to 3 change the battery icon. Any other value leaves the
                    // previous icon in place.
                    if (ls.power == 1) {
                        mPower.setImageResource(R.drawable.dianliang_1);
                    }
                    if (ls.power == 2) {
                        mPower.setImageResource(R.drawable.dianliang_2);
                    }
                    if (ls.power == 3) {
                        mPower.setImageResource(R.drawable.dianliang_3);
                    }
                    mType.setText("点击下降车位锁");
                    showToast("成功：升起状态,电量:" + ls.power);
                } else if (ls.state == BLEConst.DeviceState.Unlock.getCode()) {
                    lockType = 0;
                    mCont.setImageResource(R.drawable.sheng);
                    if (ls.power == 1) {
                        mPower.setImageResource(R.drawable.dianliang_1);
                    }
                    if (ls.power == 2) {
                        mPower.setImageResource(R.drawable.dianliang_2);
                    }
                    if (ls.power == 3) {
                        mPower.setImageResource(R.drawable.dianliang_3);
                    }
                    mType.setText("点击升起车位锁");
                    showToast("成功：降下状态,电量:" + ls.power);
                }
            } else {
                showToast("failed  " + error);
            }
            // Runs on both success and failure, so the loading dialog closes after every reply.
            dismissLoading();
        }
    };


    private void connect() {
        // When the portal is already connected, no new state is read, and the icons and lockType
        // stay as the last callback set them.
        if (portal.isConnected()) {
            showToast("已连接");
        } else {
            showLoading("连接中...");
            portal.connect(new IBLEOperate() {
                @Override
                public void onCompleted(boolean isSuc, BLEConst.BLEError error, Object data) {
                    if (isSuc) {
                        BLEPortal.LockState ls = (BLEPortal.LockState) data;
                        if (ls.state == BLEConst.DeviceState.Lock.getCode()) {
                            mCont.setImageResource(R.drawable.jiang);
                            lockType = 1;
                            if (ls.power == 1) {
                                mPower.setImageResource(R.drawable.dianliang_1);
                            }
                            if (ls.power == 2) {
                                mPower.setImageResource(R.drawable.dianliang_2);
                            }
                            if (ls.power == 3) {
                                mPower.setImageResource(R.drawable.dianliang_3);
                            }
                            mType.setText("点击下降车位锁");
                            showToast("升起状态,电量:" + ls.power);
                        } else if (ls.state == BLEConst.DeviceState.Unlock.getCode()) {
                            lockType = 0;
                            mCont.setImageResource(R.drawable.sheng);
                            if (ls.power == 1) {
                                mPower.setImageResource(R.drawable.dianliang_1);
                            }
                            if (ls.power == 2) {
                                mPower.setImageResource(R.drawable.dianliang_2);
                            }
                            if (ls.power == 3) {
                                mPower.setImageResource(R.drawable.dianliang_3);
                            }
                            mType.setText("点击升起车位锁");
                            showToast("降下状态,电量:" + ls.power);
                        }
                        // The battery icon is made visible only after a successful connect.
                        mPower.setVisibility(View.VISIBLE);
                        dismissLoading();
                    } else {
                        // Only these three errors get a message. Any other failure just closes the
                        // loading dialog.
                        if (error == BLEConst.BLEError.Identify_Check_Failed) {
                            showToast("离线码错误");
                        } else if (error == BLEConst.BLEError.NoSignal) {
                            showToast("未检测到设备");
                        } else if (error == BLEConst.BLEError.Connect_TimeOut) {
                            showToast("连接超时");
                        }
                        dismissLoading();
                    }


                }
            });
        }
    }

    void  myunBindDevice(){
        Map<String, Object> params = new HashMap<>();
        // deviceID is the server-side id taken from the intent. The lock MAC is used only for the
        // Bluetooth side.
        params.put("id",deviceID);
        params.put("typeId",4);
        params.put("communityId",PrefrenceUtils.getStringUser("COMMUNITYID",this));
        params.put("houseId",PrefrenceUtils.getStringUser("UNITID",this));
        params.put("ownerId",PrefrenceUtils.getStringUser("userId",this));//用户id
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://api.example/api/device/unBindDevice",params,new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                Toast.makeText(BxParkActivity.this,entity.getMessage(),Toast.LENGTH_SHORT).show();
                if(entity.isSuccess()){
                    // Finishing leads to onPause, which also disconnects from the lock.
                    finish();
                }
            }
        });
    }
    public void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The unbind request is sent only after the user confirms. The negative button
                // does nothing beyond the dialog closing itself.
                myunBindDevice();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog ad = builder.create();
        ad.show();

    }
}
