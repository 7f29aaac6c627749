/*
 * Settings screen for a gateway, showing the name, mac and id passed in as extras. Two rows open
 * web pages in InformationActivity; the others rename or delete the device. Renaming goes from an
 * input dialog to changeWiFiName and then an HTTP rename. When that succeeds, the name is updated
 * in HmDeviceManage and DeviceManage, a refresh broadcast is sent and the screen closes. Deleting
 * goes from a confirm dialog to deleteWifiDevice, which unsubscribes on the server, removes the
 * device locally, broadcasts and then unbinds, closing in the unbind callback. HTTP errors are
 * only logged.
 */
package com.norvalin.activity.hmsmart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calrezo.mqttsdk.HmAgent;
import com.calrezo.mqttsdk.http.HmHttpManage;
import com.calrezo.mqttsdk.manage.HmDeviceManage;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.norvalin.activity.homepage.InformationActivity;
import com.norvalin.hm.back.Dialogback;
import com.norvalin.hmmodel.Device;
import com.norvalin.hmmodel.DeviceManage;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.popuwindow.ButtonDialogFragment;
import com.norvalin.util.StatusBarUtils;

public class HmMoreActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Index 0 is opened by the mQuest row and index 1 by the mCPSC row, so the order of entries
     * matters.
     */
    private static String[] URL = {"http://m.calrezo.com.cn/appfaq/appfaq.html", "http://m.calrezo.com.cn/instructionmanual/instructionmanual.html"};

    private ImageView mBack;
    private TextView mTitle;
    private TextView mID;
    private TextView mMac;
    private TextView mName;
    private RelativeLayout mQuest;
    private RelativeLayout mCPSC;
    private RelativeLayout mUpName;
    private RelativeLayout mDelete;
    private String mac;
    private String name;
    /**
     * Read from the "id" extra, with -200 if absent; it is shown in mID and sent with the rename
     * request.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hm_more);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView() {
        mac = getIntent().getStringExtra("mac");
        name = getIntent().getStringExtra("name");
        id = getIntent().getIntExtra("id", -200);
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mID = (TextView) findViewById(R.id.mID);
        mMac = (TextView) findViewById(R.id.mMac);
        mName = (TextView) findViewById(R.id.mName);
        mQuest = (RelativeLayout) findViewById(R.id.mQuest);
        mCPSC = (RelativeLayout) findViewById(R.id.mCPSC);
        mUpName = (RelativeLayout) findViewById(R.id.mUpName);
        mDelete = (RelativeLayout) findViewById(R.id.mDelete);
        mTitle.setText("更多");
        mName.setText(name);
        mMac.setText(mac);
        // Concatenating with an empty string turns the int into text; passing the int itself to
        // setText would make it look up a string resource with that id.
        mID.setText("" + id);

        mBack.setOnClickListener(this);
        mQuest.setOnClickListener(this);
        mCPSC.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mUpName.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
               finish();
                break;
            case R.id.mQuest:
                Intent intent = new Intent(this, InformationActivity.class);
                intent.putExtra("url", URL[0]);
                intent.putExtra("title","常见问题");
                startActivity(intent);
                break;
            case R.id.mCPSC:
                Intent intent1 = new Intent(this, InformationActivity.class);
                intent1.putExtra("url", URL[1]);
                intent1.putExtra("title","产品手册");
                startActivity(intent1);
                break;
            case R.id.mUpName:
                showInputDialog();
                break;
            case R.id.mDelete:
             showButtonDialogFragment();
                break;
        }
    }

    /**
     * The dialog holds a bare EditText; the negative button does nothing beyond the default
     * dismiss.
     */
    private void showInputDialog() {
        /*@setView 装入一个EditText
         */
        final EditText editText = new EditText(this);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        inputDialog.setTitle("修改设备名").setView(editText);
        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString();
                        // TextUtils.isEmpty is true for null or zero length, so a name made only
                        // of spaces still passes and is sent.
                        if (!TextUtils.isEmpty(name)){
                            changeWiFiName(name);
                        }else {
                            Toast.makeText(HmMoreActivity.this,"名字不能为空",Toast.LENGTH_SHORT).show();
                        }

                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    void changeWiFiName(final String name) {
        // Looked up before the request and captured by the callback, so the success branch updates
        // this same object.
        final HmDevice hmDevice = HmDeviceManage.getInstance().getDevice(mac);
        HmHttpManage.getInstance().onChangeDevice(name, id, new Dialogback<Object>(this) {
            @Override
            public void onSuccess(Response<Object> response) {
                Logger.i(response.message());
                Logger.i("" + response.code());
                Logger.i("" + response.getException());
                // Local state changes only after the server reports success: the name is set on
                // the HmDevice, and it is re-added to HmDeviceManage.
                hmDevice.setDeviceName(name);
                HmDeviceManage.getInstance().addDevice(hmDevice);
                // The matching Device in DeviceManage is found by the same mac, given the updated
                // HmDevice, and then re-added.
                Device device = DeviceManage.getInstance().getDevice(hmDevice.getDeviceMac());
                device.setHmDevice(hmDevice);
                DeviceManage.getInstance().addDevice(device);
                mName.setText(name);
                // The refresh broadcast goes out before the screen closes, so receivers of that
                // action can reload the list.
                sendMyBroadcast();
                finish();
            }

            @Override
            public void onError(Response<Object> response) {
                // The response is checked for null before anything is logged from it.
                if (response != null) {
                    Logger.i(response.message());
                    Logger.i("" + response.code());
                    Logger.i("" + response.getException());
                }
            }
        });
    }

    /**
     * Only the positive button leads to deletion; the negative handler does nothing.
     */
    public void showButtonDialogFragment() {
        ButtonDialogFragment buttonDialogFragment = new ButtonDialogFragment();
        buttonDialogFragment.show("删除设备", "是否删除该设备", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                deleteWifiDevice();

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

            }
        }, getFragmentManager());
    }

    /**
     * The server unsubscribe uses the id stored on the HmDevice, and nothing is removed locally
     * unless it succeeds.
     */
    void deleteWifiDevice() {
        HmDevice deviceBase = HmDeviceManage.getInstance().getDevice(mac);
        Log.e("code", "deviceBase=" + deviceBase.getDeviceID());
        Log.e("code", "hmDevice=" + new Gson().toJson(deviceBase));
        HmHttpManage.getInstance().onUnSubscribeDevice(deviceBase.getDeviceID(), new Dialogback<Object>(this) {
            @Override
            public void onSuccess(Response<Object> response) {
                // Removes the device from HmDeviceManage, HmAgent and DeviceManage, and its device record.
                HmDeviceManage.getInstance().removeDevice(mac);
                HmAgent.getInstance().removeDevice(mac);
                sendMyBroadcast();
                // Unbind takes the separate "deviceID" extra (default -200), not the id field, and
                // the screen closes only when its update callback fires.
                DeviceManage.getInstance().unbind(mac, getIntent().getIntExtra("deviceID", -200), new HttpCallBack() {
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
                    Logger.i("" + response.code());
                    Logger.i("" + response.getException());
                }
            }
        });
    }
    /**
     * Sent with an action only and no extras; rename and delete both use it.
     */
    void sendMyBroadcast(){
        Intent intent = new Intent();
        intent.setAction("com.norvalin.hmrefresh");
        sendBroadcast(intent);
    }
}
