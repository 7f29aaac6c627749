/*
 * Loads and shows the home-page scenes and infrared appliances from the indoor-unit service. load
 * runs on every resume and whenever an UPDATE_STATE broadcast arrives, and sends two requests at
 * once. Request 3 fetches the unit's record, whose SCENENAME lists the home-page scene RIDs, and
 * request 2 fetches the appliances. Only the reply to 3 starts request 1, the full scene list,
 * which is filtered against those RIDs, so the filter is set before any scene arrives. All replies
 * reach OnResponse on the main thread.
 */
package com.norvalin.ijia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvalin.activity.main.BaseFragment;
import com.norvalin.ijia.R;
import com.norvalin.ijia.SmartHomeControlActivity;
import com.norvalin.ijia.SmartHomeHongwaiChildActivity;
import com.norvalin.ijia.adapter.RowAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.SmartQuyu;
import com.norvalin.util.PrefrenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The smart home's first page: the scenes chosen for the home page (SmartHomeChangjingSetActivity; each opens its devices), all devices, and
 *  the infrared appliances (each opens its remote). Reloads when the indoor unit reports a scene (UPDATE_STATE). */
public class SmartHomeSceneFragment extends BaseFragment implements HttpListener {
    public static final String UPDATE_STATE = "UPDATE_MAIN_SMARTHOMESCENEFRAGMENT_STATE";

    /**
     * The adapters wrap these lists directly, so they are cleared and refilled in place, followed
     * by notifyDataSetChanged.
     */
    private final List<SmartQuyu> scenes = new ArrayList<>();
    private final List<SmartHomeHongwaiChildActivity.Appliance> appliances = new ArrayList<>();
    private RowAdapter<SmartQuyu> sceneAdapter;
    private RowAdapter<SmartHomeHongwaiChildActivity.Appliance> irAdapter;
    private C2BHttpRequest c2bHttpRequest;
    /**
     * Comma-separated RIDs of the home-page scenes, as read from the last reply to request 3;
     * empty until one arrives.
     */
    private String homeScenes = "";

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load();
        }
    };

    public static SmartHomeSceneFragment newInstance() {
        return new SmartHomeSceneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sh_fragment_scene, container, false);
        c2bHttpRequest = new C2BHttpRequest(getActivity(), this);
        // These requests run quietly: loads repeat on every resume and broadcast, and no loading
        // dialog is shown.
        c2bHttpRequest.setShow(false);
        sceneAdapter = new RowAdapter<SmartQuyu>(getActivity(), scenes) {
            @Override
            protected String name(int position) {
                return getItem(position).getMaster().getSCENENAME();
            }

            @Override
            protected String state(int position) {
                // A scene without a detail list shows an empty state instead of a device count.
                return getItem(position).getDetail() == null ? "" : getItem(position).getDetail().size() + "个设备";
            }
        };
        irAdapter = new RowAdapter<SmartHomeHongwaiChildActivity.Appliance>(getActivity(), appliances) {
            @Override
            protected String name(int position) {
                return getItem(position).NAME;
            }

            @Override
            protected String state(int position) {
                return "遥控";
            }
        };
        ListView lvScene = (ListView) view.findViewById(R.id.lv_scene);
        lvScene.setAdapter(sceneAdapter);
        lvScene.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The whole scene object is passed as the deviceInfo extra, so SmartQuyu must be
                // Serializable or Parcelable for putExtra to accept it.
                startActivity(new Intent(getActivity(), SmartHomeControlActivity.class).putExtra("deviceInfo", scenes.get(position)));
            }
        });
        ListView lvIr = (ListView) view.findViewById(R.id.lv_ir);
        lvIr.setAdapter(irAdapter);
        lvIr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                SmartHomeHongwaiChildActivity.Appliance a = appliances.get(position);
                startActivity(new Intent(getActivity(), SmartHomeHongwaiChildActivity.class).putExtra("UID", a.UID)
                        .putExtra("NAME", a.NAME).putExtra("TYPE", a.IRTYPE).putExtra("CELLID", a.CELLID));
            }
        });
        view.findViewById(R.id.all_devices).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SmartHomeControlActivity.class);
            }
        });
        // The receiver is registered here and unregistered in onDestroyView, so it follows the
        // view's life; a broadcast after the view is gone no longer reaches load.
        getActivity().registerReceiver(receiver, new IntentFilter(UPDATE_STATE));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    private void load() {
        String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", getActivity());
        String timestamp = System.currentTimeMillis() + "";
        // Requests 3 and 2 share this query tail: the unit id, its FKEY over that id and the
        // timestamp, and the timestamp itself.
        String sign = "INDOORUNITID=" + INDOORUNITID + "&FKEY=" + c2bHttpRequest.getKey(INDOORUNITID, timestamp) + "&TIMESTAMP=" + timestamp;
        c2bHttpRequest.getHttpResponse("http://portal.example/appIndoorUnit/getIndoorUnit.do?USERID="
                + PrefrenceUtils.getStringUser("userId", getActivity()) + "&" + sign, 3);
        c2bHttpRequest.getHttpResponse("http://api.smarthome.example/appIndoorUnit/getEt.do?" + sign, 2);
    }

    @Override
    public void OnResponse(String result, int reqId) {
        // Failed requests, and replies that land after the fragment has left its activity, are
        // ignored and leave the lists as they were.
        if (result == null || getActivity() == null) return;
        try {
            JSONObject reply = new JSONObject(result);
            // Only code 101 counts as success; any other reply is dropped without a message.
            if (!"101".equals(reply.optString("code"))) return;
            // A success reply without a data array throws JSONException here, which shows the
            // data-error toast.
            String data = reply.getJSONArray("data").toString();
            if (reqId == 3) { // the unit's record names the home page's scenes: "RID,RID,"
                // An empty data array clears the home-page scenes, so the next scene list shows
                // none.
                homeScenes = reply.getJSONArray("data").length() == 0 ? "" : reply.getJSONArray("data").getJSONObject(0).optString("SCENENAME");
                String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", getActivity());
                String timestamp = System.currentTimeMillis() + "";
                // The scene-list request is chained here with a fresh timestamp and FKEY, so it
                // filters with the RIDs just read.
                c2bHttpRequest.getHttpResponse("http://api.smarthome.example/appIndoorUnit/getScene.do?INDOORUNITID=" + INDOORUNITID
                        + "&FKEY=" + c2bHttpRequest.getKey(INDOORUNITID, timestamp) + "&TIMESTAMP=" + timestamp, 1);
            } else if (reqId == 1) {
                scenes.clear();
                for (SmartQuyu scene : new Gson().<List<SmartQuyu>>fromJson(data, new TypeToken<List<SmartQuyu>>() {
                }.getType())) {
                    // Wrapping both sides in commas matches whole RIDs only. With homeScenes
                    // "12,34," the test string ",12,34," contains ",34," but not ",3,", so RID 34
                    // is shown and RID 3 is not.
                    if (("," + homeScenes).contains("," + scene.getMaster().getRID() + ",")) scenes.add(scene);
                }
                sceneAdapter.notifyDataSetChanged();
            } else {
                appliances.clear();
                appliances.addAll(new Gson().<List<SmartHomeHongwaiChildActivity.Appliance>>fromJson(data,
                        new TypeToken<List<SmartHomeHongwaiChildActivity.Appliance>>() {
                        }.getType()));
                irAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            showToast("数据异常");
        }
    }
}
