/*
 * Pairs a gateway module found by UDP broadcast with a Bluetooth LE lock found by scanning, then
 * configures the gateway over TCP. UDP replies are decoded into modules, saved to
 * SharedPreferences and reloaded at startup, and tapping one sets wgMAC and ip. A 5-second LE scan
 * lists devices named HZXLOCK.com, and tapping one sets lkMAC. The start button needs all three
 * values before it connects TcpManager to ip with mConfigHandler, which answers each reply. The
 * UDP socket is opened in onStart and closed in onStop or when a gateway is chosen.
 */
package com.norvalin.activity.homelock;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.ijia.R;
import com.norvalin.model.Module;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.util.Util;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ConfigLockActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "HF-A11 | Config";

    /**
     * Both request codes equal 1 without clashing, because the enable request comes back to
     * onActivityResult and the permission request to onRequestPermissionsResult.
     */
    private static final int REQUEST_ENABLE_BLE = 1;
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 2;
    /**
     * Time of the last UDP scan. It starts at 0, so the first tap always sends.
     */
    private long lastTime;
    private ListView mIPsListView;
    private Button mRefreshImageView;
    private ImageView mBack;
    private TextView mTitle;
    private IPsListViewAdapter mAdapter;
    private UdpBroadcast udpBroadcast;
    private List<Module> mModules;
    private Handler mHandler;
    /**
     * An empty string means not chosen yet. onClick checks wgMAC, ip and lkMAC for this before
     * configuring.
     */
    private String wgMAC="";
    /**
     * lockMAC holds the raw address of the tapped lock. lkMAC is that address after
     * StringUtils.DeleteShort, and it is the form sent in AA0202.
     */
    private String lockMAC="";
    private String lkMAC="";
    private String ip ="";

    /**
     * Runs the delayed AA0202 resends queued by mConfigHandler. It is cancelled on success and in
     * onDestroy.
     */
    Timer timer1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_lock);
        StatusBarUtils.compat(this,getResources().getColor(R.color.theme_color));
        timer1 = new Timer();
        // Runs after each UDP result. It rebuilds the adapter from mModules and toasts the count,
        // or the not-found text when the list is empty.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Util.dismissLoadDialog();
                mAdapter = new IPsListViewAdapter(ConfigLockActivity.this,
                        mModules);
                mIPsListView.setAdapter(mAdapter);
                setProgressBarIndeterminateVisibility(false);
                int count = mAdapter.getCount();
                String message = count == 0 ? getString(R.string.device_not_found)
                        : String.format(getString(R.string.device_found),
                        count + "");
                Utils.toast(getApplicationContext(), message);
            }
        };
        // The decoded list replaces mModules and is saved before the refresh message is sent, so
        // loadDevices shows the same gateways on the next launch.
        udpBroadcast = new UdpBroadcast() {
            @Override
            public void onReceived(List<DatagramPacket> list) {
                mModules = decodePackets(list);
                saveDevices(mModules);
                mHandler.sendEmptyMessage(0);
            }
        };
        // Order matters: initView must find the buttons before initEvent sets their listeners, and
        // initData must create BlueToothDevice_Info before the lock adapter wraps it below.
        setupViews();
        initView();
        initEvent();
        initData();
        adapter = new ListViewAdapter(ConfigLockActivity.this, BlueToothDevice_Info);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                lockMAC =BlueToothDevice_Info.get(position).blueToothDevie_Adress;
                lkMAC= StringUtils.DeleteShort(lockMAC);
                Log.e(TAG,"mac2:" + lkMAC);
                adapter.changeSelected(position);        //调用修改显示项
            }
        });

        // finish() only schedules the close, so the rest of onCreate still runs.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "当前蓝牙不支持蓝牙设备", Toast.LENGTH_SHORT).show();
            finish();
        }

        //声明BlueToothManager
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

        bluetoothAdapter = bluetoothManager.getAdapter();
        //检查设备是否有蓝牙功能
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "该设备不支持蓝牙", Toast.LENGTH_SHORT).show();
        }

        // BLE scanning needs the coarse location permission on Android M and later
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                        .ACCESS_COARSE_LOCATION)) {
                    Toast.makeText(this, "需要获取定位才可以使用BLE扫描", Toast.LENGTH_SHORT).show();
                }
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_ACCESS_COARSE_LOCATION);
            }
        }
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // Opening here lets refresh taps send and receive while the screen is visible. onStop
        // closes it again.
        udpBroadcast.open();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        udpBroadcast.close();
    }


    private void setupViews() {
        mRefreshImageView = (Button) findViewById(R.id.imageView1);
        mIPsListView = (ListView) findViewById(R.id.listView1);

        mBack=(ImageView)findViewById(R.id.mBack);
        mTitle=(TextView) findViewById(R.id.mTitle);
        mTitle.setText("列表");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP starts a scan, and returning true consumes every event. With the
                // 5000 ms throttle, a tap 3000 ms after the last scan is ignored, while one at
                // 6000 ms sends the scan command.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (System.currentTimeMillis() - lastTime > 5000) {
                            Util.showLoadDialog(ConfigLockActivity.this, "搜索中，请稍等...");
                            setProgressBarIndeterminateVisibility(true);
                            udpBroadcast.send(Utils.getCMDScanModules(ConfigLockActivity.this));
                            lastTime = System.currentTimeMillis();
                        }

                    }
                }
                return true;
            }
        });
        mIPsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mAdapter.changeSelected(position);
                // Choosing a gateway closes the UDP socket, so later replies cannot replace the
                // list under the selection. onStart reopens it.
                wgMAC =mAdapter.getItem(position).getMac();
                view.setSelected(true);
                udpBroadcast.close();
                ip = mAdapter.getItem(position).getIp();
                Log.e(TAG, "mac1:" + wgMAC+"ip:" + ip);

            }
        });

        // Shows the gateways saved from the previous scan before any new broadcast.
        mModules = loadDevices();

        mAdapter = new IPsListViewAdapter(this, mModules);
        mIPsListView.setAdapter(mAdapter);
    }


    /**
     * Skips the echo of the scan command, drops exact duplicate strings and numbers each decoded
     * module from 1. For example, [echo, A, A, bad, C] yields A with id 1 and C with id 2, because
     * i grows only on a successful decode.
     */
    private List<Module> decodePackets(List<DatagramPacket> packets) {
        int i = 1;
        Module module;
        List<String> arrays = new ArrayList<String>();
        List<Module> modules = new ArrayList<Module>();
        for (DatagramPacket packet : packets) {
            boolean flag = false;
            String data = new String(packet.getData(), 0, packet.getLength());
            Log.d(TAG, i + ": " + data);
            if (data.equals(Utils.getCMDScanModules(ConfigLockActivity.this))) {
                continue;
            }
            for (String temp : arrays) {
                if (temp.equals(data)) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                continue;
            }

            arrays.add(data);

            module = Utils.decodeBroadcast2Module(data);
            if (module != null) {
                module.setId(i);
                modules.add(module);
                i++;
            }
        }
        return modules;
    }

    /**
     * Stores each module under indexed keys such as ip_0 and mac_0, plus module_count. After
     * saving 3 and then 2 modules, the _2 keys remain but are never read, because loadDevices
     * stops at module_count. An empty list clears the file.
     */
    private void saveDevices(List<Module> modules) {
        SharedPreferences preferences = getSharedPreferences("module_list",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (modules.size() > 0) {
            int i = 0;
            for (Module module : modules) {
                editor.putInt("id_" + i, module.getId());
                editor.putString("ip_" + i, module.getIp());
                editor.putString("mac_" + i, module.getMac());
                editor.putString("moduleid_" + i, module.getModuleID());
                i++;
            }
            editor.putInt("module_count", modules.size());
            editor.commit();
        } else {
            editor.clear().commit();
        }
    }

    /**
     * Reads module_count entries, and none if the count is absent. A missing key becomes id -1 or
     * a null string.
     */
    private List<Module> loadDevices() {
        List<Module> modules = new ArrayList<Module>();
        SharedPreferences preferences = getSharedPreferences("module_list",
                MODE_PRIVATE);
        int moduleCount = preferences.getInt("module_count", 0);
        for (int i = 0; i < moduleCount; i++) {
            Module m = new Module();
            m.setId(preferences.getInt("id_" + i, -1));
            m.setIp(preferences.getString("ip_" + i, null));
            m.setMac(preferences.getString("mac_" + i, null));
            m.setModuleID(preferences.getString("moduleid_" + i, null));
            modules.add(m);
        }
        return modules;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results for other request codes are passed to the superclass.
        if (requestCode == REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns true when either the network or the GPS provider is enabled.
     */
    public static final boolean isLocationEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (networkProvider || gpsProvider) return true;
        return false;
    }

    /**
     * The settings screen reports back through onActivityResult with
     * REQUEST_CODE_LOCATION_SETTINGS, which then checks the providers again.
     */
    private void setLocationService() {
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        this.startActivityForResult(locationIntent, REQUEST_CODE_LOCATION_SETTINGS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //为了确保设备上蓝牙使用，检查是否打开蓝牙，没有打开则申请打开
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Declining to turn Bluetooth on closes the screen, because scanning cannot work without
        // it.
        if (requestCode == REQUEST_ENABLE_BLE && resultCode == Activity.RESULT_CANCELED) {
            finish();
            return;
        } else if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            if (!isLocationEnable(this)) {
                Toast.makeText(this, "请打开GPS", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer drops any AA0202 resend still pending.
        timer1.cancel();
    }

    private ListViewAdapter adapter;  //蓝牙列表适配器
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothManager bluetoothManager;
    private ProgressBar progressbar;
    /**
     * The lock list. The scan callback fills it on the UI thread, and each start of a scan empties
     * it.
     */
    private List<BlueTooth_item__Bean> BlueToothDevice_Info;
    private Button startScaleButton;
    private Button stopScaleButton;
    private Button mStartConfg;
    private ListView listview;
    private Handler handler;
    private Boolean scaleIng;
    /**
     * Created with the chosen gateway's ip when configuration starts. The handler sends commands
     * through it.
     */
    private TcpManager manager;

    /**
     * Drives the configuration exchange one reply at a time. "CONNECT OK" sends the first command,
     * and "request scan to success" sends AA0202 with the lock address. "ble have connected"
     * closes the screen. Any other reply queues a resend of AA0202 after 1500 ms, until the screen
     * closes.
     */
    private Handler mConfigHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler reads a reply only as what 0, with the reply text in obj.
            switch (msg.what) {
                case 0:
                    // Once the screen is closing (configured, "ble have connected" or back), a
                    // further reply is dropped: the resend timer is or will be cancelled.
                    if (isFinishing()) break;
                    String value = (String) msg.obj;
                    Log.e("aaaa", "=="+1 + value);
                    // The first reply after connecting triggers the fixed command AA0101.
                    if (value.equals("CONNECT OK")) {
                        Log.e("ttt", "111");
                        manager.sendMessage("AA0101/003A0D00000000B8");
                    }
                    // Once the gateway reports its scan as successful, it is told which lock to
                    // use through lkMAC.
                    if (value.equals("request scan to success")) {
                        Log.e("ttt", "222");
                        manager.sendMessage("AA0202/" + lkMAC);
                    }
                    if(value.equals("ble have connected")){
                        Log.e("ttt", "444");
                        Toast.makeText(ConfigLockActivity.this,"设备已被连接",Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        // Every reply except "ble have connected" queues a resend, including those
                        // handled above. For example, "CONNECT OK" sends AA0101 at once and AA0202
                        // 1500 ms later. Each resend's reply queues another, so the cycle repeats
                        // until a terminal reply arrives.
                        TimerTask task = new TimerTask() {
                            public void run() {
                                Log.e("ttt", "333");
                                manager.sendMessage("AA0202/" + lkMAC);
                            }

                        };
                        timer1.schedule(task, 1500);
                        // Cancelling the timer here also discards the task queued a moment
                        // earlier, so nothing more is sent once the lock is connected.
                        if (value.equals("ble to ble connected")) {
                            timer1.cancel();
                            Toast.makeText(ConfigLockActivity.this, "配置成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * A main-thread handler used for the 5-second scan timeout.
     */
    private void initData() {
        handler = new Handler();
        BlueToothDevice_Info = new ArrayList<BlueTooth_item__Bean>();
    }

    private void initEvent() {
        startScaleButton.setOnClickListener(this);
        stopScaleButton.setOnClickListener(this);
        mStartConfg.setOnClickListener(this);
    }

    /**
     * The progress bar stays hidden. Scan progress is shown with the load dialog instead.
     */
    private void initView() {
        startScaleButton = (Button) findViewById(R.id.startScale);
        stopScaleButton = (Button) findViewById(R.id.stopScale);
        mStartConfg = (Button) findViewById(R.id.mStartConfg);
        listview = (ListView) findViewById(R.id.listview);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        progressbar.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mStartConfg:
                // Checks run in order (gateway, ip, lock), and only the first missing value gets a
                // toast.
                if(wgMAC.equals("")){
                    Toast.makeText(ConfigLockActivity.this, "请选择网关设备！", Toast.LENGTH_SHORT).show();
                }else if (ip.equals("")){
                    Toast.makeText(ConfigLockActivity.this, "请重新搜索网关设备！", Toast.LENGTH_SHORT).show();
                }else if (lkMAC.equals("")){
                    Toast.makeText(ConfigLockActivity.this, "请选择门锁设备！", Toast.LENGTH_SHORT).show();
                }else {
                    Util.showLoadDialog(ConfigLockActivity.this, "配置中，请稍等...");
                    // mConfigHandler receives the gateway's replies, so the exchange goes on step
                    // by step from there.
                    manager = TcpManager.getInstance(ip);
                    manager.connect(mConfigHandler);
                    // The dialog closes after 8000 ms whatever the configuration result. Success
                    // or "ble have connected" closes the screen separately.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoadDialog();
                        }
                    }, 8000);
                }
                break;

            case R.id.startScale:
                // The old results are cleared before the scan. The scan stops by itself after 5000
                // ms, and an empty list then gets a toast.
                BlueToothDevice_Info.clear();
                progressbar.setVisibility(View.GONE);
                Util.showLoadDialog(ConfigLockActivity.this, "搜索中，请稍等...");
                bluetoothAdapter.startLeScan(scaleCallback);

                handler.postDelayed(new Runnable() {
                    public void run() {
                        bluetoothAdapter.stopLeScan(scaleCallback);
                        Util.dismissLoadDialog();
                        if(BlueToothDevice_Info.size()==0){
                            Toast.makeText(ConfigLockActivity.this,"未找到门锁，请确认门锁蓝牙已开启",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 5000);
                break;


            case R.id.stopScale:
                progressbar.setVisibility(View.GONE);
                // Stopping early does not cancel the timeout runnable, which still runs later and
                // dismisses the dialog.
                bluetoothAdapter.stopLeScan(scaleCallback);
                break;
        }
    }

    private BluetoothAdapter.LeScanCallback scaleCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Devices without a name or address are ignored. The list change is posted to the UI
            // thread so the list and its adapter change there.
            if (device.getName() != null && device.getAddress() != null) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        BlueTooth_item__Bean itemBean = new BlueTooth_item__Bean();
                        itemBean.blueToothDevie_Name = device.getName();
                        itemBean.blueToothDevie_Adress = device.getAddress();
                        Log.e("TAGG", "==" + device.getName() + device.getAddress());
                        // Whether a repeat result is skipped depends on how BlueTooth_item__Bean
                        // defines equality. Only devices with the exact name HZXLOCK.com are
                        // added.
                        if (!BlueToothDevice_Info.contains(itemBean)) {
                            if (device.getName().equals("HZXLOCK.com")) {
                                BlueToothDevice_Info.add(itemBean);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }
    };

}
