/*
 * Shows one smoke-sensor device, given as the "info" intent extra, with its header values and a
 * list of alarm records from the server. onCreate fills the name, tamper and battery views, binds
 * RecordAdapter to the list and then calls initData, which builds a signed URL and sends one
 * request with id 1. OnResponse turns the JSON reply into RsRecord and, when the code is "101",
 * replaces the records field and notifies the adapter. The adapter never keeps its own copy; it
 * reads records on each call.
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.RsRecord;
import com.norvalin.ijia.vo.SmartControl;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.Util;

import java.util.ArrayList;

/**
 * @Description: 烟雾感应
 */


public class SensorSmokeActivity extends BaseActivity implements HttpListener {

    private ListView lv_record;
    private TextView tv_name;
    private TextView tv_deviceState;
    private TextView tv_electricity;
    private TextView tv_tamper;
    private SmartControl deviceInfo;
    private RecordAdapter recordAdapter;
    private ArrayList<RsRecord.RecordVo> records;
    private C2BHttpRequest c2bHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_smoke_main);
        StatusBarUtils
                .compat(SensorSmokeActivity.this, getResources().getColor(R.color.theme_color));
        // The getters below run on this object unchecked, so the screen cannot open without the
        // "info" extra.
        deviceInfo = (SmartControl) getIntent().getSerializableExtra("info");
        lv_record = (ListView) findViewById(R.id.lv_record);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_deviceState = (TextView) findViewById(R.id.tv_deviceState);
        tv_electricity = (TextView) findViewById(R.id.tv_electricity);
        tv_tamper = (TextView) findViewById(R.id.tv_tamper);
        tv_name.setText(deviceInfo.getDEVICENAME());

        tv_tamper.setText("防拆:" + deviceInfo.getTAMPER());
        tv_electricity.setText("电量:" + deviceInfo.getBATTERY());
        recordAdapter = new RecordAdapter();
        // Must run before setAdapter, since the adapter's getCount calls records.size() as soon as
        // the list queries it.
        records = new ArrayList<RsRecord.RecordVo>();
        initDatabase();
        lv_record.setAdapter(recordAdapter);
        //返回
        findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created after the views are set up and before initData, which relies on it for both the
        // key and the request.
        c2bHttpRequest = new C2BHttpRequest(this, this);
        initData();
    }

    private void initData() {
        String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());

        // The same timestamp string goes into getKey and into TIMESTAMP, keeping the key and the
        // sent time in step.
        String timestamp = "" + System.currentTimeMillis();
        String key = c2bHttpRequest.getKey(INDOORUNITID + "", timestamp);
        // When the UID is empty the CELLID falls back to "0"; a UID of "B7" would instead give
        // CELLID=B7.
        String url = "http://api.example/appIndoorUnit/getIndoorUnitCellAlarm.do?INDOORUNITID="
                + INDOORUNITID + "&CELLID="
                + (!Util.isEmpty(deviceInfo.getUID()) ? deviceInfo.getUID() : "0") + "&FKEY=" + key
                + "&TIMESTAMP=" + timestamp;
        // Id 1 ties this request to the case 1 branch in OnResponse.
        c2bHttpRequest.getHttpResponse(url, 1);
    }

    private void initDatabase() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void OnResponse(String result, int reqId) {
        // Null results are dropped without touching the current list.
        if (null != result) {
            switch (reqId) {
                case 1:
                    RsRecord rsRecord = DataPaser.json2Bean(result, RsRecord.class);
                    // Any code other than "101" leaves the earlier records in place.
                    if ("101".equals(rsRecord.getCode())) {
                        // Reassigning the field works because every adapter method looks it up
                        // again rather than caching a reference.
                        records = rsRecord.getData();
                        recordAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Backs the record list with the outer records field; item ids are just positions.
     */
    class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is none to recycle; its holder is stored in
            // the tag so later reuse skips the view lookups.
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(SensorSmokeActivity.this)
                                .inflate(R.layout.sensor_door_item, null);
                holder = new ViewHolder();
                holder.tv_name_state = (TextView) convertView.findViewById(R.id.tv_name_state);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RsRecord.RecordVo record = records.get(position);
            // Since onCreate already used deviceInfo, this holds when rows are drawn; the text
            // reads device name, "--", then content, for example "Kitchen--alarm".
            if (null != deviceInfo) {
                holder.tv_name_state.setText(record.getDEVICENAME() + "--" + record.getCONTENT());
                holder.tv_time.setText(record.getADDTIME());
            }
            return convertView;
        }

        private final class ViewHolder {
            TextView tv_time;
            TextView tv_name_state;
        }
    }
}
