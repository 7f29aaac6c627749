/*
 * Creates a scene or, when a "deviceInfo" scene is passed in, edits it: a name plus a set of
 * chosen device UIDs. onCreate pre-ticks the edited scene's UIDs and requests the indoor unit's
 * devices, which come back in OnResponse. Tapping a row toggles its UID in chosen, and pressing
 * sure posts the name and the chosen UIDs to the add or the edit endpoint. The single deviceInfo
 * null check decides both which parameters are sent and which endpoint receives them.
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.ijia.adapter.RowAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.vo.RsSmartControlList;
import com.norvalin.ijia.vo.SceneList;
import com.norvalin.ijia.vo.SmartControl;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.DataPaser;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Adds a scene of the indoor unit, or edits the one handed as "deviceInfo": its name and the devices it holds. */
public class SmartQingjingAdd extends BaseActivity implements HttpListener, View.OnClickListener {
    public static final String UPDATE_STATE = "UPDATE_MAIN_SMARTQINGJINGADD_STATE";

    private SceneList deviceInfo;
    private EditText etName;
    private final List<SmartControl> devices = new ArrayList<>();
    /**
     * Keeps insertion order and holds each UID only once, so the detail list follows the order in
     * which devices were picked. UIDs stay in this set even if the device list does not contain
     * them.
     */
    private final Set<String> chosen = new LinkedHashSet<>();
    private RowAdapter<SmartControl> adapter;
    private C2BHttpRequest c2bHttpRequest;
    private String INDOORUNITID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_qingjing_add);
        c2bHttpRequest = new C2BHttpRequest(this, this);
        INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", this);
        etName = (EditText) findViewById(R.id.et_name);
        deviceInfo = (SceneList) getIntent().getSerializableExtra("deviceInfo");
        if (deviceInfo != null) {
            ((TextView) findViewById(R.id.title)).setText("编辑场景");
            etName.setText(deviceInfo.getMaster().getSCENENAME());
            // The detail entries are maps, and only their "UID" values are taken as the starting
            // choice.
            for (Map<String, String> d : deviceInfo.getDetail()) chosen.add(d.get("UID"));
        }
        adapter = new RowAdapter<SmartControl>(this, devices) {
            @Override
            protected String name(int position) {
                return getItem(position).getDEVICENAME();
            }

            @Override
            protected String state(int position) {
                return chosen.contains(getItem(position).getUID()) ? "已选" : "未选";
            }
        };
        ListView listView = (ListView) findViewById(R.id.lv_devices);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String uid = devices.get(position).getUID();
                // remove returns false when the UID was absent, and only then is it added, so each
                // tap flips the row. For example, tapping a row twice leaves chosen as it was.
                if (!chosen.remove(uid)) chosen.add(uid);
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
        // The device list starts empty and is filled only by OnResponse, so rows appear after this
        // reply arrives.
        String timestamp = System.currentTimeMillis() + "";
        c2bHttpRequest.getHttpResponse("http://api.smarthome.example/appIndoorUnit/getIndoorUnitCell.do?INDOORUNITID=" + INDOORUNITID
                + "&FKEY=" + c2bHttpRequest.getKey(INDOORUNITID, timestamp) + "&TIMESTAMP=" + timestamp, 1);
    }

    @Override
    public void onClick(View v) {
        // Only the back and sure views are registered here, so every other click is treated as a
        // save.
        if (v.getId() == R.id.regis_back) {
            finish();
            return;
        }
        // The name is trimmed before the check, so input made only of spaces is refused and the
        // screen stays open.
        String name = etName.getText().toString().trim();
        if (name.isEmpty()) {
            showToast("场景名称不能为空");
            return;
        }
        // Each chosen UID becomes a one-entry map. For example, chosen {"a","b"} gives
        // [{UID:a},{UID:b}].
        List<Map<String, String>> detail = new ArrayList<>();
        for (String uid : chosen) detail.add(Collections.singletonMap("UID", uid));
        String timestamp = System.currentTimeMillis() + "";
        Map<String, Object> params = new HashMap<>();
        params.put("INDOORUNITID", INDOORUNITID);
        params.put("detail", detail);
        params.put("FKEY", c2bHttpRequest.getKey(INDOORUNITID, timestamp));
        params.put("TIMESTAMP", timestamp);
        // A new scene is sent with STATE "F". An edit sends the old name in SCENENAME and the
        // typed name in NEWNAME.
        if (deviceInfo == null) {
            params.put("SCENENAME", name);
            params.put("STATE", "F");
        } else { // the scene is found by its name
            params.put("SCENENAME", deviceInfo.getMaster().getSCENENAME());
            params.put("NEWNAME", name);
        }
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "http://api.smarthome.example/appIndoorUnit/"
                + (deviceInfo == null ? "addScene.do" : "editScene.do"), params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                showToast(entity.getMessage());
                // The server's message is shown whatever the outcome, but the screen closes only
                // on success, so a failed save keeps the user's choices for another try.
                if (entity.isSuccess()) finish();
            }
        });
    }

    /**
     * A reply with code "101" replaces the whole device list, leaving out devices whose TYPE is
     * "H" or "I". Any other reply leaves the list unchanged.
     */
    @Override
    public void OnResponse(String result, int reqId) {
        RsSmartControlList list = DataPaser.json2Bean(result, RsSmartControlList.class);
        if (list != null && "101".equals(list.getCode())) {
            devices.clear();
            for (SmartControl c : list.getData()) {
                if (!"H".equals(c.getTYPE()) && !"I".equals(c.getTYPE())) devices.add(c);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
