/*
 * Checks three text fields, then posts them as one JSON request together with the watch's imei,
 * the stored user id, a timestamp and a key built from the imei and timestamp. A loading dialog
 * covers the wait. The reply's message is toasted, and only status 101 closes the screen; any
 * other status leaves the form open for another try.
 */
package com.norvalin.activity.watcheji;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

/** Adds a geofence (name, address, radius in metres) to the watch whose "imei" comes in the intent; it starts on. */
public class AddRailActivity extends BaseActivity implements View.OnClickListener {
    private String imei;
    private EditText mName, mAddress, mRadius;
    /**
     * Produces the fkey for each request from the imei and the timestamp.
     */
    private final C2BHttpRequest c2BHttpRequest = new C2BHttpRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rail);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        imei = getIntent().getStringExtra("imei");
        mName = (EditText) findViewById(R.id.mName);
        mAddress = (EditText) findViewById(R.id.mAddress);
        mRadius = (EditText) findViewById(R.id.mRadius);
        TextView mOperator = (TextView) findViewById(R.id.mOperator);
        ((TextView) findViewById(R.id.mTitle)).setText("新增围栏");
        mOperator.setText("保存");
        mOperator.setOnClickListener(this);
        findViewById(R.id.mBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                // Fields are checked in the order name, address, radius. Only the first empty one
                // is reported, and the request is sent only when all three hold text.
                if (TextUtils.isEmpty(mName.getText().toString())) {
                    showToast("请输入围栏名称");
                } else if (TextUtils.isEmpty(mAddress.getText().toString())) {
                    showToast("请输入围栏地址");
                } else if (TextUtils.isEmpty(mRadius.getText().toString())) {
                    showToast("请输入围栏半径");
                } else {
                    addFence();
                }
                break;
        }
    }

    void addFence() {
        // One timestamp string is both sent and fed into the key, so both must use this same
        // value.
        String timestamp = System.currentTimeMillis() + "";
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", PrefrenceUtils.getStringUser("userId", this));
        params.put("timestamp", timestamp);
        params.put("fkey", c2BHttpRequest.getKey(imei, timestamp));
        params.put("name", mName.getText().toString());
        params.put("address", mAddress.getText().toString());
        // The radius is sent as a number, not as text; "300" becomes 300 metres.
        params.put("radius", Integer.parseInt(mRadius.getText().toString()));
        // New fences are created switched on.
        params.put("status", "ON");
        showLoading("保存中...");
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "http://watch.service.example/api/watch/fence", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                // Dismissed before the status is read, so the dialog closes whatever the outcome.
                dismissLoading();
                showToast(entity.getMessage());
                if (entity.getStatus() == 101) {
                    finish();
                }
            }
        });
    }
}
