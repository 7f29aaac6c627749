/*
 * Lists the alarm records of one sub-device. initView reads the extras: id supplies the device id
 * for the query, and mSubSW picks which set of labels to use. It then binds the adapter to the
 * list field and calls getWarn. getWarn requests up to 50 records from offset 0 in descending
 * order. On success it rebuilds the list from each record's "OP" value, the sub-device name and
 * the record's create time, then refreshes the adapter; on error it only logs.
 */
package com.norvalin.activity.hmsmart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calrezo.mqttsdk.http.HmHttpManage;
import com.calrezo.mqttsdk.manage.HmDeviceManage;
import com.calrezo.mqttsdk.manage.HmSubDeviceManage;
import com.calrezo.mqttsdk.modle.CustomBean;
import com.calrezo.mqttsdk.modle.HelpBean;
import com.calrezo.mqttsdk.modle.HmAlarmList;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmGetAlarm;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.norvalin.adapter.WarnRecordAdapter;
import com.norvalin.hm.back.Dialogback;
import com.norvalin.hmmodel.WarnRecord;
import com.norvalin.ijia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WarnRecordActivity extends AppCompatActivity {

    ListView mListView;
    WarnRecordAdapter adapter;
    /**
     * The adapter holds this same list instance, and getWarn clears and refills it in place.
     * notifyDataSetChanged only shows the new rows while this reference is kept, so the field must
     * not be reassigned.
     */
    List<WarnRecord> list = new ArrayList<>();
    private ImageView mBack;
    private TextView mTitle;
    private String title;
    private String mWiFiDeviiceMac;
    private String mSubname;
    private String mSubmac;
    private int mSubindex;
    private HmDevice hmDevice;
    private HmSubDevice hmSubDevice;
    private int id;
    private int mSubSW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn_record);
        initView();
    }

    void initView() {
        this.mWiFiDeviiceMac = getIntent().getStringExtra("mWiFiDeviiceMac");

        this.mSubmac = getIntent().getStringExtra("mSubmac");
        this.mSubname = getIntent().getStringExtra("mSubname");
        this.title = getIntent().getStringExtra("title");
        this.mSubindex = getIntent().getIntExtra("mSubindex", -200);
        // Both extras default to -200 when absent. id becomes the DeviceId of the alarm query, and
        // mSubSW == 1 selects the four-label mapping in getWarn.
        this.id = getIntent().getIntExtra("id", -200);
        this.mSubSW = getIntent().getIntExtra("mSubSW", -200);
        this.hmDevice = HmDeviceManage.getInstance().getDevice(this.mWiFiDeviiceMac);
        this.hmSubDevice = HmSubDeviceManage.getInstance().getDevice(this.mSubmac, this.mSubindex);

        Log.e("taggg", "11==" + mWiFiDeviiceMac + "22==" + mSubmac + "33==" + mSubindex + "44==" + id);
        mListView = (ListView) findViewById(R.id.mListview);
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);

        mTitle.setText(title);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter = new WarnRecordAdapter(this, list);
        mListView.setAdapter(adapter);
        getWarn();
    }


    /**
     * 获取报警记录
     */
    void getWarn() {


        // The query filters by the id extra, not by hmSubDevice's own device id, which is only
        // logged. Paging is fixed at limit 50 and offset 0, with setDesc(true) for descending
        // order.
        HmGetAlarm hmGetAlarm = new HmGetAlarm();
        CustomBean customBean = new CustomBean();
        HelpBean helpBean = new HelpBean();
        helpBean.setLimit("50");
        helpBean.setOffset("0");
        customBean.setDeviceId(id + "");
        Log.e("getWarn", "DeviceId获取到:" + hmSubDevice.getDeviceId());
        Log.e("getWarn", "id获取到:" + id);
        hmGetAlarm.setCustom(customBean);
        hmGetAlarm.setHelp(helpBean);
        hmGetAlarm.setDesc(true);

        HmHttpManage.getInstance().getAlarmList(hmGetAlarm, new Dialogback<HmAlarmList>(WarnRecordActivity.this) {
            @Override
            public void onSuccess(Response<HmAlarmList> response) {
                Logger.i(response.message());
                Logger.i(String.valueOf(response.body()));
                Logger.i(response.code() + "");
                if (response.body() != null) {
                    // The list is cleared before it is refilled, so calling getWarn again replaces
                    // the records instead of appending duplicates.
                    WarnRecordActivity.this.list.clear();
                    List<HmAlarmList.ListBean> result = response.body().getList();
                    Log.e("getWarn", "onSuccess获取到:" + new Gson().toJson(response.body().getList()));
                    if (result.size() > 0) {
                        for (int i = 0; i < result.size(); i++) {
                            String point = result.get(i).getPoint();
                            try {
                                // Each record's point is itself a JSON string. If it does not
                                // parse, or has no integer "OP", a JSONException skips only that
                                // record and the loop goes on.
                                JSONObject json = new JSONObject(point);
                                int op = json.getInt("OP");
                                String content = "";

                                // When mSubSW is 1, OP 0 to 3 map to four arm/disarm/alarm labels;
                                // otherwise OP 0 and 1 map to "报警解除" and "报警". Any other OP leaves
                                // content empty, but the row is still added. For example, with
                                // mSubSW 2 and OP 1 the text becomes mSubname + "--报警".
                                if (mSubSW == 1) {
                                    if (op == 0) {
                                        content = "撤防";
                                    }
                                    if (op == 1) {
                                        content = "在家布防";
                                    }
                                    if (op == 2) {
                                        content = "外出布防";
                                    }
                                    if (op == 3) {
                                        content = "手动报警";
                                    }
                                } else {
                                    if (op == 0) {
                                        content = "报警解除";
                                    }
                                    if (op == 1) {
                                        content = "报警";
                                    }
                                }

                                WarnRecordActivity.this.list.add(new WarnRecord(mSubname + "--" + content, result.get(i).getCreateTime()));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    // This runs once after the loop, and also when the result is empty, so a
                    // cleared list is shown as empty.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<HmAlarmList> response) {
                Logger.i(response.message());
                Logger.i(String.valueOf(response.body()));
                Logger.i(response.code() + "");
                Log.e("getWarn", "onError获取到:" + String.valueOf(response.body()));
            }
        });

    }

}
