/*
 * The "info" extra picks the mode. With it, the screen shows the device's current name, hides the
 * type field and sends an edit request by UID. Without it, it sends an add request with the typed
 * type and DEVICESTATE 0. Both requests share the indoor unit id from preferences, the URL-encoded
 * name and a key signed over that id and a timestamp.
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.ijia.vo.SmartControl;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Adds a device to the indoor unit's list, or renames the one handed as "info". */
public class SmartHomeControlAddActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    /**
     * Null in add mode; onCreate and onClick both branch on it.
     */
    private SmartControl info;
    private EditText etName, etType;
    private C2BHttpRequest c2bHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_control_add);
        c2bHttpRequest = new C2BHttpRequest(this, this);
        info = (SmartControl) getIntent().getSerializableExtra("info");
        etName = (EditText) findViewById(R.id.et_name);
        etType = (EditText) findViewById(R.id.et_type);
        if (info != null) {
            ((TextView) findViewById(R.id.title)).setText("修改设备");
            etName.setText(info.getDEVICENAME());
            etType.setVisibility(View.GONE);
        }
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.regis_back) {
            finish();
            return;
        }
        String name = etName.getText().toString().trim();
        // The trimmed name must not be empty, but the type field is not checked and may be sent
        // empty in add mode.
        if (name.isEmpty()) {
            showToast("设备名称不能为空");
            return;
        }
        String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", this);
        String timestamp = System.currentTimeMillis() + "";
        String key = c2bHttpRequest.getKey(INDOORUNITID, timestamp);
        // Encoding keeps spaces and Chinese names valid in the query: a space becomes "+", and
        // each non-ASCII character becomes its UTF-8 bytes in percent form.
        String common = "INDOORUNITID=" + INDOORUNITID + "&DEVICENAME=" + encode(name) + "&FKEY=" + key + "&TIMESTAMP=" + timestamp;
        if (info != null) {
            c2bHttpRequest.getHttpResponse("http://api.smarthome.example/appIndoorUnit/editIndoorUnitCell.do?UID=" + info.getUID() + "&" + common, 1);
        } else {
            c2bHttpRequest.getHttpResponse("http://api.smarthome.example/appIndoorUnit/addIndoorUnitCell.do?TYPE="
                    + encode(etType.getText().toString().trim()) + "&DEVICESTATE=0&" + common, 1);
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void OnResponse(String result, int reqId) {
        // A reply that parses to null shows the network error, and the screen stays open; any code
        // other than "101" also leaves it open.
        BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
        if (model == null) {
            showToast("网络异常");
            return;
        }
        showToast(model.getMsg());
        if ("101".equals(model.getCode())) finish();
    }
}
