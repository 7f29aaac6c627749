/*
 * Shows a fixed grid of infrared keys for one appliance and either sends or learns each key.
 * onCreate reads the appliance's UID, name, type and cell from the extras. A key counts as learnt
 * when the inherited keyModelDetails map holds its id from key(). Each onResume redraws the grid
 * and asks the server for the appliance again, and OnResponse then refreshes the title.
 */
package com.norvalin.ijia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.norvalin.ijia.adapter.RowAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;

import java.util.Arrays;
import java.util.List;

/** One infrared appliance of the indoor unit (extras UID, NAME, TYPE, CELLID): its keys, sent through the unit
 *  once learnt, else learnt first (StepStudyTVActivity); "改名" renames it (IREditActivity). */
public class SmartHomeHongwaiChildActivity extends BaseIRActivity implements HttpListener {
    /**
     * Static so that StepStudyTVActivity can read the cell for its learn broadcast. It holds
     * whatever value the most recent onCreate of this screen stored.
     */
    public static String currentCellid;
    private static final List<String> KEYS = Arrays.asList("电源", "音量+", "音量-", "频道+", "频道-", "静音", "菜单", "返回");

    private String UID, NAME;
    private int TYPE;
    private TextView title;
    private RowAdapter<String> adapter;
    private C2BHttpRequest c2bHttpRequest;

    public static class Appliance {
        public String UID, NAME, CELLID;
        public int IRTYPE;
    }

    static class RsAppliance extends BaseModel {
        List<Appliance> data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_hongwai_child);
        c2bHttpRequest = new C2BHttpRequest(this, this);
        UID = getIntent().getStringExtra("UID");
        NAME = getIntent().getStringExtra("NAME");
        TYPE = getIntent().getIntExtra("TYPE", 0);
        currentCellid = getIntent().getStringExtra("CELLID");
        title = (TextView) findViewById(R.id.title);
        title.setText(NAME);
        GridView grid = (GridView) findViewById(R.id.gv_keys);
        // Each key's state is recomputed on every redraw. A key learnt on another screen therefore
        // shows "已学" after onResume calls notifyDataSetChanged.
        adapter = new RowAdapter<String>(this, KEYS) {
            @Override
            protected String name(int position) {
                return KEYS.get(position);
            }

            @Override
            protected String state(int position) {
                return keyModelDetails.containsKey(key(position)) ? "已学" : "未学";
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A learnt key goes out as a broadcast limited to this app's package, carrying
                // type 3, uid "0", the cell and the key id. An unlearnt key opens the learning
                // screen with the appliance type, key id and label.
                if (keyModelDetails.containsKey(key(position))) {
                    sendBroadcast(new Intent("smart.control").setPackage(getPackageName()).putExtra("type", 3)
                            .putExtra("uid", "0").putExtra("currentCellid", currentCellid).putExtra("mKey", key(position)));
                    showToast("已发送" + KEYS.get(position));
                } else {
                    startActivity(new Intent(SmartHomeHongwaiChildActivity.this, StepStudyTVActivity.class).putExtra("type", TYPE)
                            .putExtra("mKey", key(position)).putExtra("mKeyName", KEYS.get(position)));
                }
            }
        });
        findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SmartHomeHongwaiChildActivity.this, IREditActivity.class).putExtra("UID", UID)
                        .putExtra("NAME", NAME).putExtra("TYPE", TYPE).putExtra("CELLID", currentCellid));
            }
        });
    }

    /**
     * The key id is the UID plus the key's index in KEYS. For example, UID "u7" at position 2
     * ("音量-") gives "u7_2", so reordering KEYS would attach stored keys to other buttons.
     */
    private String key(int position) {
        return UID + "_" + position;
    }

    /**
     * This also runs on return from learning or renaming. getKey signs the request over the indoor
     * unit id and a millisecond timestamp, and both are sent with it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
        String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", this);
        String timestamp = System.currentTimeMillis() + "";
        c2bHttpRequest.getHttpResponse("http://api.smarthome.example/appIndoorUnit/getEt.do?INDOORUNITID=" + INDOORUNITID + "&UID=" + UID
                + "&FKEY=" + c2bHttpRequest.getKey(INDOORUNITID, timestamp) + "&TIMESTAMP=" + timestamp, 1);
    }

    /**
     * Only a reply with code "101" and at least one appliance changes anything. The first entry's
     * name replaces NAME, so the rename button then passes the new name on.
     */
    @Override
    public void OnResponse(String result, int reqId) {
        RsAppliance rs = DataPaser.json2Bean(result, RsAppliance.class);
        if (rs != null && "101".equals(rs.getCode()) && rs.data != null && !rs.data.isEmpty()) {
            NAME = rs.data.get(0).NAME;
            title.setText(NAME);
        }
    }
}
