/*
 * Lists device modules found by UDP broadcast and binds a chosen one to the user's home over HTTP.
 * At creation the last saved list is loaded from shared preferences and shown. A tap on the
 * refresh button sends a scan command. Each batch of replies passed to onReceived is decoded,
 * saved back to the same preferences and signalled to the handler, which rebuilds the list adapter
 * and toasts the count. The broadcast is opened in onStart and closed in onStop, and tapping an
 * entry asks for confirmation before posting the module's MAC address with room and home ids to
 * the bind service.
 */
package com.norvalin.activity.homelock;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.Util;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListActivity extends BaseActivity {

    private final static String TAG = "HF-A11 | DeviceListAct";

    private ListView mIPsListView;
    private ListAdapter mAdapter;
    /**
     * Current module list; onReceived replaces it and the handler reads it, so the handler has to
     * run after the assignment, which the message sent at the end of onReceived ensures.
     */
    private List<com.norvalin.model.Module> mModules;
    private UdpBroadcast udpBroadcast;
    private Handler mHandler;
    /**
     * Room id from the launching intent, sent with the bind request; -200 is used when the extra
     * is absent.
     */
    private int roomID;
    private CheckBox mCheck;
    /**
     * Time in milliseconds of the last scan sent; because it starts at zero, the first tap always
     * scans.
     */
    private long lastTime;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        roomID = getIntent().getIntExtra("roomID", -200);
        // The handler is built without a looper argument, so it runs on the thread that called
        // onCreate, the main thread; onReceived sends it an empty message so that adapter and view
        // changes happen there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Util.dismissLoadDialog();
                // A fresh adapter is built over the new list each time instead of notifying the
                // old one, since mModules now points to a different list object.
                mAdapter = new ArrayAdapter<>(DeviceListActivity.this, R.layout.simple_list_item, mModules);
                mIPsListView.setAdapter(mAdapter);
                setProgressBarIndeterminateVisibility(Boolean.FALSE);
                String ret = "";
                // Example: three decoded modules give a count of 3, formatted into the found
                // string; zero gives the not-found string.
                int nCount = mAdapter.getCount();
                if (0 == nCount) {
                    ret = getString(R.string.device_not_found);
                } else {
                    ret = String.format(getString(R.string.device_found), "" + nCount);
                }
                Utils.toast(getApplicationContext(), ret);
            }
        };
        udpBroadcast = new UdpBroadcast() {
            @Override
            public void onReceived(List<DatagramPacket> packets) {
                // Decode, then save, then signal: the handler reads mModules, so it must be set
                // before the message is sent.
                mModules = decodePackets(packets);
                saveDevices(mModules);
                mHandler.sendEmptyMessage(0);
            }
        };
        setupViews();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // Opened here and closed in onStop, so the broadcast only lives while the screen is
        // visible; a list-item tap also closes it, and it is opened again only by the next
        // onStart.
        udpBroadcast.open();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        udpBroadcast.close();
    }

    private void setupViews() {
        Button mRefreshImageView = (Button) findViewById(R.id.imageView1);
        mIPsListView = (ListView) findViewById(R.id.listView1);
        ImageView mBack = (ImageView) findViewById(R.id.mBack);
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mCheck = (CheckBox) findViewById(R.id.mCheck);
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
                // Every touch returns true, so the button gets no click events; a scan can only
                // start on finger lift, and the down case does nothing.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Throttle scans to one every 5 seconds
                    if (System.currentTimeMillis() - lastTime > 1000 * 5) {
                        // Example: with lastTime at 10000 ms, a lift at 15000 ms is ignored
                        // because the gap must exceed 5000, while one at 15001 ms scans; lastTime
                        // only moves when a scan is actually sent.
                        Util.showLoadDialog(DeviceListActivity.this, "搜索中,请稍候...");
                        setProgressBarIndeterminateVisibility(Boolean.TRUE);
                        udpBroadcast.send(Utils.getCMDScanModules(DeviceListActivity.this));
                        lastTime = System.currentTimeMillis();
                    }
                }
                return true;
            }
        });
        mIPsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                udpBroadcast.close();
                // Items are read back from the adapter, which was built over Module objects, so
                // the cast matches the list behind it.
                String ip = ((com.norvalin.model.Module) mAdapter.getItem(position)).getIp();
                final String macAddr = ((com.norvalin.model.Module) mAdapter.getItem(position)).getMac();
                Log.d(TAG, "ip:" + ip);
                AlertDialog.Builder builder = new AlertDialog.Builder(DeviceListActivity.this);

                builder.setTitle("绑定网关");
                builder.setMessage("是否绑定此网关");

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        myBindDevice(macAddr);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog ad = builder.create();
                ad.show();

            }
        });
        // The list saved by the last scan is shown until a new scan replies; before any scan has
        // been saved it is empty.
        mModules = loadDevices();
        mAdapter = new ArrayAdapter<>(this, R.layout.simple_list_item, mModules);
        mIPsListView.setAdapter(mAdapter);
    }

    /**
     * 解析广播数据帧
     *
     * @param packets 接收到的数据帧
     * @return 处理过的模块数据
     */
    private final List<com.norvalin.model.Module> decodePackets(List<DatagramPacket> packets) {
        // i is the next id to assign, starting at 1, and it only advances when a frame decodes, so
        // ids stay consecutive over decoded modules; the log line shows that id, not the packet's
        // position.
        int i = 1;
        List<String> frames = new ArrayList<String>();
        List<com.norvalin.model.Module> modules = new ArrayList<com.norvalin.model.Module>();
        for (DatagramPacket p : packets) {
            // Only the first getLength bytes of the buffer are payload.
            String f = new String(p.getData(), 0, p.getLength());
            Log.d(TAG, i + ": " + f);
            // Frames equal to the scan command itself are skipped, since the sender's own
            // broadcast can be received back.
            if (f.equals(Utils.getCMDScanModules(this))) {
                continue;
            }
            boolean dup = false;
            // Duplicate replies are dropped by exact string match against the frames kept so far.
            // Example: frames scan, A, A, B with A and B decodable give A id 1 and B id 2; if A
            // fails to decode, B gets id 1.
            for (String frame : frames) {
                if (frame.equals(f)) {
                    dup = true;
                    break;
                }
            }
            if (dup) {
                continue;
            }
            // The frame is remembered before decoding, so a repeat of an undecodable frame is
            // skipped too.
            frames.add(f);
            com.norvalin.model.Module mod = Utils.decodeBroadcast2Module(f);
            if (null != mod) {
                mod.setId(i++);
                modules.add(mod);
            }
        }
        return modules;
    }

    /**
     * 保存设备列表数据
     */
    private void saveDevices(List<com.norvalin.model.Module> mods) {
        // Modules are stored under keys suffixed with their list index from 0, plus module_count;
        // loadDevices reads back the same keys.
        SharedPreferences modList = getSharedPreferences("module_list", MODE_PRIVATE);
        SharedPreferences.Editor modEditor = modList.edit();
        if (mods.size() > 0) {
            int i = 0;
            for (com.norvalin.model.Module m : mods) {
                modEditor.putInt("id_" + i, m.getId());
                modEditor.putString("ip_" + i, m.getIp());
                modEditor.putString("mac_" + i, m.getMac());
                modEditor.putString("moduleid_" + i, m.getModuleID());
                ++i;
            }
            // The count limits what loadDevices reads, so leftover keys from an earlier, longer
            // list are never read back.
            modEditor.putInt("module_count", mods.size());
            modEditor.commit();
        } else {
            // An empty result wipes the file, so module_count falls back to 0 and the next load
            // returns an empty list.
            modEditor.clear().commit();
        }
    }

    /**
     * 读取设备列表数据
     */
    private List<com.norvalin.model.Module> loadDevices() {
        List<com.norvalin.model.Module> modules = new ArrayList<com.norvalin.model.Module>();

        SharedPreferences modList = getSharedPreferences("module_list", MODE_PRIVATE);
        int count = modList.getInt("module_count", 0);
        for (int i = 0; i < count; ++i) {
            com.norvalin.model.Module m = new com.norvalin.model.Module();
            // Missing keys give id -1 and null strings instead of failing.
            m.setId(modList.getInt("id_" + i, -1));
            m.setIp(modList.getString("ip_" + i, null));
            m.setMac(modList.getString("mac_" + i, null));
            m.setModuleID(modList.getString("moduleid_" + i, null));
            modules.add(m);
        }
        return modules;
    }


    void myBindDevice(String macAddr) {
        showWBLoading("绑定中...");
        int viewFlag = 0;
        // The check box maps to the view field as 1 when checked and 0 otherwise.
        if (mCheck.isChecked()) {
            viewFlag = 1;
        } else {
            viewFlag = 0;
        }
        // Request body: the chosen MAC, fixed type id 2 with its type name and alias, the view
        // flag, this screen's room id, and the community, house and owner ids saved for the
        // logged-in user.
        Map<String, Object> map = new HashMap<>();
        map.put("macAddr", macAddr);
        map.put("typeId", 2);
        map.put("typeName", "智能门锁");
        map.put("alias", "智能门锁");
        map.put("view", viewFlag);
        map.put("roomId", roomID);
        map.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", DeviceListActivity.this));
        map.put("houseId", PrefrenceUtils.getStringUser("UNITID", DeviceListActivity.this));
        map.put("ownerId", PrefrenceUtils.getStringUser("userId", this));
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://smart-home.example/api/device/bindDevice", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity baseEntity = (BaseEntity) object;
                dismissWBLoading();
                showToast(baseEntity.getMessage());
                if (baseEntity.isSuccess()) {
                    showToast(baseEntity.getMessage());
                }
            }
        });
    }

}
