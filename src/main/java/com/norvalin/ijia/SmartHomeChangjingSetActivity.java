/*
 * Lets the user pick scenes from a list and submit the picks for the indoor unit stored in
 * preferences. onCreate builds the list and sends request 1 through inResume, whose reply replaces
 * deviceInfos and hands it to SmartChangjingSetAdapter; taps change the adapter's selection
 * through setIndex. The sure button reads the adapter's position-to-boolean map, maps each chosen
 * position back into deviceInfos, and sends request 2. OnResponse tells the two replies apart by
 * request id and closes the screen once the save returns code "101".
 */
package com.norvalin.ijia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvalin.ijia.adapter.SmartChangjingSetAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.vo.RsSceneList;
import com.norvalin.ijia.vo.SceneList;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartHomeChangjingSetActivity extends BaseActivity implements HttpListener, View.OnClickListener {

    private Context context;
    /**
     * Holds the scenes shown; a successful reply to request 1 replaces it wholesale, so positions
     * in the adapter's selection map index into this list.
     */
    private List<SceneList> deviceInfos;
    private SmartChangjingSetAdapter sceneAdapter;
    private C2BHttpRequest c2bHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.smart_home_changjing_set);
        ListView listView = findViewById(R.id.message_listView1);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
        deviceInfos = new ArrayList<>();
        c2bHttpRequest = new C2BHttpRequest(this, this);
        // Runs after c2bHttpRequest is created, since inResume uses it both to build the key and
        // to send the request.
        inResume();
        sceneAdapter = new SmartChangjingSetAdapter(context, deviceInfos);
        listView.setAdapter(sceneAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sceneAdapter.setIndex(position);
            }
        });
    }

    public void inResume() {
        String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", context);
        String timestamp = System.currentTimeMillis() + "";
        // The key is derived from the unit id and the same timestamp sent in the URL; appending ""
        // turns a missing id into the text "null".
        String key = c2bHttpRequest.getKey(INDOORUNITID + "", timestamp);
        String url = "http://api.smarthome.example/appIndoorUnit/getScene.do?" + "INDOORUNITID=" + INDOORUNITID + "&ISUSED=" + "A" + "&FKEY="
                + key + "&TIMESTAMP=" + timestamp;
        c2bHttpRequest.getHttpResponse(url, 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void OnResponse(String result, int reqId) {
        // A null result is dropped for either request, with no message to the user.
        if (result == null) return;
        RsSceneList baseModel = null;
        switch (reqId) {
            case 1:
                baseModel = DataPaser.json2Bean(result, RsSceneList.class);
                // Code "101" counts as success for both requests; any other code only shows the
                // server's message.
                if ("101".equals(baseModel.getCode())) {
                    // Passing the new list to the adapter keeps it and this activity on the same
                    // list object for later position lookups.
                    deviceInfos = baseModel.getData();
                    sceneAdapter.setDeviceInfos(deviceInfos);
                } else {
                    ToastUtil.showMessage(this, baseModel.getMsg());
                }
                break;
                case 2:
                    baseModel = DataPaser.json2Bean(result, RsSceneList.class);
                    if ("101".equals(baseModel.getCode())) {
                        ToastUtil.showMessage(this, baseModel.getMsg());
                        // Closes the screen only after the server accepts the edit.
                        finish();
                    } else {
                        ToastUtil.showMessage(this, baseModel.getMsg());
                    }
                    break;

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.sure:
                Map<Integer, Boolean> map = sceneAdapter.getMap();
                String indoorunitids = "";
                Boolean isMaster = false;
                // Builds a comma list of master RIDs for checked positions, in the map's iteration
                // order; positions 0 and 2 with RIDs 5 and 9 give "5,9,", trailing comma included,
                // and no checked entries give an empty string.
                for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
                    Integer position = entry.getKey();
                    Boolean isChoice = entry.getValue();
                    if (isChoice) {
                        SceneList smartControl = deviceInfos.get(position);
                        indoorunitids = indoorunitids + smartControl.getMaster().getRID() + ",";
                    }
                }
                String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", context);
                String timestamp = System.currentTimeMillis() + "";
                String key = c2bHttpRequest.getKey(INDOORUNITID + "", timestamp);
                // The RID list is sent under the SCENENAME parameter, with a key built from a
                // fresh timestamp.
                String url = "http://api.smarthome.example/appIndoorUnit/editHomeScene.do?" + "INDOORUNITID=" + INDOORUNITID + "&SCENENAME=" + indoorunitids + "&FKEY="
                        + key + "&TIMESTAMP=" + timestamp;
                c2bHttpRequest.getHttpResponse(url, 2);
                break;
        }
    }

}
