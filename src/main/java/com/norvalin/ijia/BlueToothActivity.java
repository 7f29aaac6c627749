/*
 * Lists the door devices the user may open by Bluetooth and opens one when its row is tapped. When
 * the network is up, the list comes from a POST to the door service. When it is not, the list
 * comes from the JSON copy of the last good reply, kept in user preferences under "devicelist".
 * Either way the shared deviceList bean feeds a new BlueToothAdapter and a device scan is started,
 * and scan hits are matched to list entries by serial and passed to adapter.sortList. A long press
 * reads the device's config into a dialog, and a successful open sends a broadcast with the serial
 * and the time.
 */
package com.norvalin.ijia;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallback;
import com.lidroid.xutils.http.RequestParams;
import com.norvalin.ijia.adapter.BlueToothAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.BlueToothDeviceBean;
import com.norvalin.util.AppUtils;
import com.norvalin.util.DataPaser;
import com.norvalin.util.JsonFormat;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.util.Util;

import java.util.ArrayList;

/**
 * 蓝牙钥匙开门实现
 */
public class BlueToothActivity extends BaseActivity implements View.OnClickListener,HttpListener , AdapterView.OnItemClickListener {

    /**
     * Pulling this layout starts a delayed reload and rescan; see initView.
     */
    private SwipeRefreshLayout booltoothRefresh;
    private ImageView ivBack;
    private ListView lvDevices;
    private C2BHttpRequest c2BHttpRequest;
    private BlueToothAdapter adapter;
    //蓝牙
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Shared by the offline path in onCreate, OnResponse and both scan callbacks. It starts as an
     * empty bean and is replaced each time a list is loaded.
     */
    private BlueToothDeviceBean deviceList = new BlueToothDeviceBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_tooth);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        c2BHttpRequest = new C2BHttpRequest(this, this);
        // Used by onItemClick to check that Bluetooth is on before any open attempt.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        initView();
        // With a network, the adapter and the scan are set up later in OnResponse, when the reply
        // to initData arrives.
        if (AppUtils.isNetworkAvailable(this)) {
            initData();
        } else {
            // Offline fallback: reuse the JSON that OnResponse stored after the last "101" reply.
            // If nothing was stored, no adapter is set and no scan starts.
            String mdeviceList = PrefrenceUtils.getStringUser("devicelist", this);
            Log.e("tag", "ly11==" + mdeviceList);
            if (!StringUtils.isEmpty(mdeviceList)) {
                Log.e("tag", "ly22==");
                // The anonymous TypeToken subclass captures the full type so Gson can build a
                // BlueToothDeviceBean from the stored JSON.
                deviceList = new Gson().fromJson(mdeviceList, new TypeToken<BlueToothDeviceBean>() {
                }.getType());
                adapter = new BlueToothAdapter(this, (ArrayList) deviceList.getData());
                lvDevices.setAdapter(adapter);
                // The scan starts only after the adapter exists, because its callbacks call
                // adapter.sortList.
                initScanList();
            }
        }
        // 监听
        initEvent();
    }


    /**
     * Must run before initData or the offline path, since both use lvDevices and the listeners set
     * here.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.regis_back);
        lvDevices = (ListView) findViewById(R.id.device_listview);
        booltoothRefresh = (SwipeRefreshLayout)findViewById(R.id.bluetooth_regresh);
        booltoothRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 2000 ms and then sends the request. It hides the spinner at
                // once rather than waiting for the reply, and rescans against the list held now;
                // the fresh list arrives later through OnResponse.
                booltoothRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        booltoothRefresh.setRefreshing(false);
                        initScanList();
                    }
                },2000);
            }
        });
        ivBack.setOnClickListener(this);
        lvDevices.setOnItemClickListener(this);

    }

    /**
     * Builds the POST body from the community, block and cell ids stored in user preferences, and
     * sends a missing block or cell id as "0". FKEY comes from getKey over the community id and
     * the timestamp, and that same timestamp is sent as TIMESTAMP, so both values come from one
     * currentTimeMillis call.
     */
    private void initData() {
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        String BLOCKID = PrefrenceUtils.getStringUser("BLOCKID", this);
        String CELLID = PrefrenceUtils.getStringUser("CELLID", this);
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(COMMUNITYID, timestamp);
        RequestParams params = new RequestParams();
            params.addBodyParameter("COMMUNITYID", COMMUNITYID);
            if (!Util.isEmpty(BLOCKID)) {
                params.addBodyParameter("BLOCKID", BLOCKID);
                } else {
                params.addBodyParameter("BLOCKID", "0");
                }
            if (!Util.isEmpty(CELLID)) {
                params.addBodyParameter("CELLID", CELLID);
                } else {
                params.addBodyParameter("CELLID", "0");
            }
            params.addBodyParameter("FKEY",key);
            params.addBodyParameter("TIMESTAMP", timestamp );

            // Request id 1 is the only case OnResponse handles.
            c2BHttpRequest.postHttpResponse("http://api.doorapp.example/appcity/getBlueTooth", params, 1);

    }


    /*
    * 长按查看设备配置
    * */
    private void initEvent() {
        // Returning true consumes the long press, so onItemClick does not also try to open the
        // door.
        lvDevices.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                LibDevModel devices = adapter.getDev(position);
                getConfig(devices);
                return true;
            }
        });
    }


    private void getConfig( LibDevModel devices) {
        // The callback's results are posted to the UI thread before any view is touched. A result
        // of 0 reads five ints from the bundle and shows them. A result of 48 shows a toast asking
        // whether the device is online, and any other code is dropped without a message.
        LibInterface.ManagerCallback callback = new LibInterface.ManagerCallback() {
            @Override
            public void setResult(int i, Bundle bundle) {
                if(i == 0){
                    // The values are copied into finals so the Runnable below can capture them.
                    final int openDelay = bundle.getInt("com.intelligoo.sdk.ConstantsUtils.OPEN_DELAY");
                    final int control = bundle.getInt("com.intelligoo.sdk.ConstantsUtils.CONTROL");
                    final int nums = bundle.getInt("com.intelligoo.sdk.ConstantsUtils.REG_CARDS_NUMS");
                    final int version = bundle.getInt("com.intelligoo.sdk.ConstantsUtils.DEV_VERSION");
                    final int maxNums  = bundle.getInt("com.intelligoo.sdk.ConstantsUtils.MAX_CONTAINER");
                    BlueToothActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showConfigDialog(openDelay,control,nums,version,maxNums);
                        }
                    });

                }else if( i == 48){
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(BlueToothActivity.this,"请检查设备是否在线",Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        };
        LibDevModel.getDeviceConfig(this,devices,callback);
    }

    private void showConfigDialog(int openDelay,int control,int nums,int version,int maxNums) {
        AlertDialog.Builder builder= new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("设备信息");
        // A control value of 0 gets the first label, and any other value gets the second.
        builder.setMessage("开门时间:"+openDelay+"\n"+
                "控制方式:"+(control==0?"电气":"电锁")+"\n"+
                "已登记卡数量:"+nums+"\n"+
                "固件版本号:"+version+"\n"+
                "最大容量数:"+maxNums);
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            default:
                break;
        }
    }

    /*   蓝牙点击开门   */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When Bluetooth is off, only a toast is shown and no open is attempted.
        if(!bluetoothAdapter.isEnabled()){
            Toast.makeText(this,"请打开蓝牙",Toast.LENGTH_SHORT).show();
            return;
        }
        LibDevModel devices = adapter.getDev(position);
        openDoor(devices);

    }


    /**
     * A null result is ignored. Only code "101" counts as success: the adapter is rebuilt, a scan
     * starts, and the bean is written back to JSON under "devicelist" for the offline path in
     * onCreate. Any other code, or a reply that does not parse, shows the no-keys toast.
     */
    @Override
    public void OnResponse(String result, int reqId) {

        if (result != null) {
            switch (reqId) {
                case 1:
                    Log.e("tag","ly=="+ JsonFormat.format(result));
                    deviceList = DataPaser.json2Bean(result, BlueToothDeviceBean.class);
                    if (deviceList != null) {
                        if ("101".equals(deviceList.getCode())) {
                            adapter = new BlueToothAdapter(this, (ArrayList) deviceList.getData());
                            lvDevices.setAdapter(adapter);
                            initScanList();
                            String mdeviceList = DataPaser.bean2Json(deviceList);
                            PrefrenceUtils.saveUser("devicelist",mdeviceList,this);
                        } else {
                            Toast.makeText(this,"当前没有蓝牙钥匙",Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        Toast.makeText(this,"当前没有蓝牙钥匙",Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    }

    //开门
    private void openDoor(final LibDevModel devices){
        // The outcome arrives through this callback and is handled on the UI thread. A result of 0
        // shows success and broadcasts the serial with the current time, and 48 shows a timeout
        // toast. A result of -1 and any other code are only logged.
        LibInterface.ManagerCallback openDoorCallback = new LibInterface.ManagerCallback() {
            @Override
            public void setResult(final int result, Bundle bundle) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(result == 0 ){
                            Toast.makeText(BlueToothActivity.this,"开门成功",Toast.LENGTH_SHORT).show();
                            //蓝牙开门成功之后需要发送一条广播
                            Log.e("ddaa==", "" + devices.devSn);
                            long nowTime = StringUtils.getNowTime();
                            sendBroadcase(devices.devSn,nowTime);

                        }else if( result == 48){
                            Toast.makeText(getApplicationContext(),"开门超时",Toast.LENGTH_SHORT).show();
                        }else if(result == -1){
                            Log.e("error",  "卡号为空"+result);
                        }else {
                            Log.e("error",  "开门失败----->错误码:"+result);
                        }
                    }
                });
            }
        };
        // openDoor also returns a code at once. For -107 the code shows a please-wait toast
        // because an open is in progress, and any other non-zero code is logged.
        int result = LibDevModel.openDoor(BlueToothActivity.this,devices,openDoorCallback);
        if(-107 == result){
            Toast.makeText(this,"正在开门中请稍后...",Toast.LENGTH_SHORT).show();
        }else if(result != 0){
            Log.e("error",  "开门失败----->错误码:"+result);
        }
    }
    /**
     * 扫描列表
     */
    private void initScanList() {
        // Both callback forms compare each scanned serial with the deviceList entries, ignoring
        // case. On a match, the entry's serial is overwritten with the scanned spelling and the
        // entry is handed to adapter.sortList. Example: a stored "ab12" matches a scanned "AB12",
        // and the entry becomes "AB12" before sortList.
        ScanCallback callback = new ScanCallback() {

            @Override
            public void onScanResult(final ArrayList<String> devSnList, ArrayList<Integer> rssi) {
                // The work moves to the UI thread because it changes the entries the adapter
                // shows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (deviceList.getData().size() != 0 && !deviceList.getData().isEmpty()) {
                            for (final BlueToothDeviceBean.BlueToothDevice device : deviceList.getData()) {

                                // The batch form checks every scanned serial against every entry,
                                // so an entry is sorted once per matching serial.
                                for (int i = 0; i < devSnList.size(); i++) {
                                    if (device.getDevSn().equalsIgnoreCase(devSnList.get(i))) {
                                        device.setDevSn(devSnList.get(i));
                                        adapter.sortList(device);

                                    }
                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void onScanResultAtOnce(final String devSn, int rssi) {
                Log.e(devSn,devSn+" :["+rssi+"]");
                // The single-hit form handles one serial per call with the same matching rule.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (deviceList.getData().size() != 0 && !deviceList.getData().isEmpty()) {
                            for (final BlueToothDeviceBean.BlueToothDevice device : deviceList.getData()) {
                                if (device.getDevSn().equalsIgnoreCase(devSn)) {
                                    device.setDevSn(devSn);
                                    adapter.sortList(device);

                                }
                            }
                        }
                    }
                });


            }
        };
        // A non-zero return means the scan did not start, and the raw code is shown as a toast.
        int ret = LibDevModel.scanDevice(this, false, 2000, callback);
        if (ret != 0) {
            Toast.makeText(this,ret+"",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 发送广播
     * @param devsn
     * @param time
     */
    void sendBroadcase(String devsn, long time){
        // Receivers registered for the action "com.norvalin.opendoor" get the open time (a long)
        // under "opendoor" and the serial under "devsn".
        Intent intent = new Intent();
        intent.setAction("com.norvalin.opendoor");
        intent.putExtra("opendoor",time);
        intent.putExtra("devsn",devsn);
        sendBroadcast(intent);
    }

}
