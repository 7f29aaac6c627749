/*
 * Lists modules found by a UDP broadcast scan in a popup. initView first shows the modules last
 * saved in the "module_list" SharedPreferences file. A tap on mReget sends the scan command
 * through UdpBroadcast, whose onReceived decodes the replies, saves them over the stored list,
 * replaces mModules and signals mHandler. The handler then rebuilds the adapter and shows a toast
 * with the count. show and dismiss dim and restore the host Activity window, so the context must
 * be an Activity.
 */
package com.norvalin.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.norvalin.activity.homelock.UdpBroadcast;
import com.norvalin.activity.homelock.Utils;
import com.norvalin.ijia.R;
import com.norvalin.model.Module;
import com.norvalin.util.AppUtils;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;

public class BluePopuwindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private LinearLayout mLayout;
    String mParameter;
    int mSequence;
    /**
     * Stored by setMessage and passed unchanged, with mSequence, to deleteCar when onClick
     * receives a view with the id mPositive. setMessage ignores its title argument.
     */
    int select;
    private ListAdapter mAdapter;
    private ListView mRecycler;
    private Handler mHandler;
    private List<Module> mModules;
    private UdpBroadcast udpBroadcast;
    private Button mReget;
    DeleteCar deleteCar;


    public BluePopuwindow(Context context, DeleteCar deleteCar) {
        super(context);
        this.context = context;
        this.deleteCar = deleteCar;
        initView();
    }

    void initView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.bluepopu_popuwindow, null);
        mLayout = (LinearLayout) view.findViewById(R.id.mLayout);
        mRecycler = (ListView) view.findViewById(R.id.mRecycler);
        mReget = (Button) view.findViewById(R.id.mReget);
        mReget.setOnClickListener(this);

        // A Handler built with no arguments binds to the looper of the thread running initView, so
        // the adapter rebuild and the toasts run on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A new adapter is built rather than the old one being refreshed, because
                // onReceived replaces the mModules list object.
                mAdapter = new ArrayAdapter<Module>(context, R.layout.simple_list_item, mModules);
                mRecycler.setAdapter(mAdapter);
                int count = mAdapter.getCount();
                if (count == 0) {
                    Toast.makeText(context, context.getString(R.string.device_not_found), Toast.LENGTH_SHORT).show();
                } else {
                    // The format receives the count and a suffix: 1 module passes (1, ""), and 3
                    // modules pass (3, "s").
                    Toast.makeText(context, String.format(context.getString(R.string.device_found), count, count == 1 ? "" : "s"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        udpBroadcast = new UdpBroadcast() {
            @Override
            public void onReceived(List<DatagramPacket> packets) {
                // mModules is replaced before the message is sent, so the handler always reads the
                // newly decoded list.
                mModules = decodePackets(packets);
                saveDevices(mModules);
                mHandler.sendEmptyMessage(0);
            }
        };

        mModules = loadDevices();
        mAdapter = new ArrayAdapter<Module>(context, R.layout.simple_list_item, mModules);
        mRecycler.setAdapter(mAdapter);

        this.setContentView(view);
    }

    public BluePopuwindow setMessage(String title, int select, String parameter, int sequence) {
        mParameter = parameter;
        mSequence = sequence;
        this.select = select;
        return this;
    }

    public void show() {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mLayout.getLayoutParams();
        param.width = (int) (AppUtils.getScreenHW((Activity) context)[0] * 0.8);
        param.gravity = Gravity.CENTER;
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(params);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        showAtLocation((View) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(params);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mPositive:
                deleteCar.deleteCar(select, mSequence);
                dismiss();
                break;
            case R.id.mReget:
                // decodePackets compares each reply with this same command string to drop the echo
                // of the request.
                udpBroadcast.send(Utils.getCMDScanModules(context));
                break;
        }
    }

    /**
     * Returns the modules in arrival order with ids counting up from 1, and only replies that
     * decode use up an id. Example: packets [scan command, A, A, B, C], where C fails to decode,
     * give A with id 1 and B with id 2.
     */
    private List<Module> decodePackets(List<DatagramPacket> packets) {
        int count = 1;
        List<String> messages = new ArrayList<>();
        List<Module> modules = new ArrayList<>();

        for (DatagramPacket packet : packets) {
            // Only the first getLength bytes of the buffer belong to this packet. They are decoded
            // with the platform default charset.
            String message = new String(packet.getData(), 0, packet.getLength());
            Log.d("TAG", count + ": " + message);

            // skip the echo of our own scan request
            boolean isMessageRequested = message.equals(Utils.getCMDScanModules(context));
            if (isMessageRequested) {
                continue;
            }

            boolean isMessageExists = false;
            for (String item : messages) {
                if (item.equals(message)) {
                    isMessageExists = true;
                    break;
                }
            }
            if (isMessageExists) {
                continue;
            }
            // Recorded before decoding, so a reply that fails to decode is also skipped when it
            // repeats.
            messages.add(message);

            Module module = Utils.decodeBroadcast2Module(message);
            if (module != null) {
                module.setId(count);
                modules.add(module);
                count++;
            }
        }

        return modules;
    }

    private void saveDevices(List<Module> devices) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("module_list", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Writes each module under keys suffixed 0 to n-1, plus module_count. Keys left from an
        // earlier, longer list are ignored by loadDevices, which stops at module_count. An empty
        // list clears the whole file instead.
        if (devices.size() > 0) {
            int count = 0;
            for (Module device : devices) {
                editor.putInt("id_" + count, device.getId());
                editor.putString("ip_" + count, device.getIp());
                editor.putString("mac_" + count, device.getMac());
                editor.putString("moduleid_" + count, device.getModuleID());
                count++;
            }
            editor.putInt("module_count", devices.size());
            editor.commit();
        } else {
            editor.clear().commit();
        }
    }

    private List<Module> loadDevices() {
        List<Module> devices = new ArrayList<Module>();

        SharedPreferences sharedPreferences = context.getSharedPreferences("module_list", Context.MODE_PRIVATE);
        // With no saved count this returns an empty list. A missing entry gets id -1 and null
        // strings.
        int count = sharedPreferences.getInt("module_count", 0);
        for (int i = 0; i < count; i++) {
            Module device = new Module();
            device.setId(sharedPreferences.getInt("id_" + i, -1));
            device.setIp(sharedPreferences.getString("ip_" + i, null));
            device.setMac(sharedPreferences.getString("mac_" + i, null));
            device.setModuleID(sharedPreferences.getString("moduleid_" + i, null));
            devices.add(device);
        }

        return devices;
    }

    public interface DeleteCar {
        void deleteCar(int type, int mSequence);
    }

}
