/*
 * Binds a Lechange camera in three chained requests. First lcRequest asks the Lechange open API
 * for the token of the stored phone number. A second lcRequest then binds the typed serial and
 * verification code with that token, and myBindDevice records the camera with the household
 * server. Each step runs only from the previous step's success callback, and the loading dialog
 * opened in onClick stays up across the whole chain until myBindDevice answers or a step fails.
 * The activity finishes only when the household server reports success.
 */
package com.norvalin.activity.ezuikit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.Http;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Binds a Lechange camera to the account LCBindphoneActivity bound: the account's token (userToken), then
 * bindDevice with the camera's serial and code; the bound camera then joins the house's devices (typeId 9).
 */
public class LCBindCameraActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Device name, serial and verification code typed by the user; all three must be non-empty
     * before any request goes out.
     */
    private EditText mName, mSeries, mCode;
    /**
     * Phone number read from the user preferences once in onCreate; it is sent as the token
     * request's only parameter.
     */
    private String userPhone;

    interface LCCallBack {
        void ok(JSONObject data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lcbind_camera);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        userPhone = PrefrenceUtils.getStringUser("MOBILE", this);
        ((TextView) findViewById(R.id.mTitle)).setText("绑定乐橙摄像头");
        mName = (EditText) findViewById(R.id.mName);
        mSeries = (EditText) findViewById(R.id.mSeries);
        mCode = (EditText) findViewById(R.id.mCode);
        findViewById(R.id.mBack).setOnClickListener(this);
        findViewById(R.id.mSure).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mSure:
                // Captured as final locals so the nested callbacks use the values as they were at
                // the tap, even if the fields are edited while requests run.
                final String name = mName.getText().toString();
                final String series = mSeries.getText().toString();
                final String code = mCode.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入设备名称");
                } else if (TextUtils.isEmpty(series)) {
                    showToast("请输入设备序列号");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入设备验证码");
                } else {
                    showLoading("请稍等...");
                    // A LinkedHashMap keeps put order, which fixes the order of the key:value
                    // pairs that lcRequest signs.
                    Map<String, Object> params = new LinkedHashMap<>();
                    params.put("phone", userPhone);
                    lcRequest(Http.userToken, params, new LCCallBack() {
                        @Override
                        public void ok(JSONObject data) {
                            Map<String, Object> params = new LinkedHashMap<>();
                            // optString gives an empty string rather than throwing when userToken
                            // is absent; the bind call is still made in that case.
                            params.put("token", data.optString("userToken"));
                            params.put("deviceId", series);
                            params.put("code", code);
                            lcRequest(Http.bindDevice, params, new LCCallBack() {
                                @Override
                                public void ok(JSONObject data) {
                                    myBindDevice(name, series);
                                }
                            });
                        }
                    });
                }
                break;
        }
    }

    // A Lechange open API call, signed as LCBindphoneActivity signs; a result code other than "0" is shown.
    void lcRequest(String url, Map<String, Object> params, final LCCallBack callBack) {
        // Seconds since the epoch as text; this value and the nonce go into both the signed text
        // and the system block, so each is computed once here.
        String time = "" + (int) (System.currentTimeMillis() / 1000);
        String nonce = StringUtils.createData(32);
        // Signed text: each parameter as key:value in the map's iteration order, then time, nonce
        // and appSecret, e.g. phone:P,time:T,nonce:N,appSecret:S; its MD5 becomes system.sign.
        StringBuilder md5 = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            md5.append(e.getKey()).append(":").append(e.getValue()).append(",");
        }
        md5.append("time:").append(time).append(",nonce:").append(nonce).append(",appSecret:YOUR_APP_SECRET");

        Map<String, Object> system = new HashMap<>();
        system.put("ver", "1.0");
        system.put("appId", "YOUR_APP_ID");
        system.put("time", time);
        system.put("sign", StringUtils.MD5Encode(md5.toString()));
        system.put("nonce", nonce);
        // Request envelope: the system block, the same params map that was signed, and a fixed id
        // of 1.
        Map<String, Object> body = new HashMap<>();
        body.put("system", system);
        body.put("params", params);
        body.put("id", 1);
        OkHttpUtils.getInstance().postAsynJson(url, new Gson().toJson(body), new HttpCallBack() {
            @Override
            public void update(Object object) {
                try {
                    // The answer's result object carries code, msg and data; a missing result
                    // throws JSONException and lands in the catch.
                    JSONObject result = new JSONObject("" + object).getJSONObject("result");
                    if ("0".equals(result.optString("code"))) {
                        JSONObject data = result.optJSONObject("data");
                        // A success without data still reaches the callback, with an empty object,
                        // and returns before dismissLoading so the dialog stays up for the next
                        // step.
                        callBack.ok(data == null ? new JSONObject() : data);
                        return;
                    }
                    // A non-zero code shows the API's msg and falls through to close the dialog,
                    // which ends the chain.
                    showToast(result.optString("msg"));
                } catch (JSONException e) {
                    showToast("绑定失败");
                }
                dismissLoading();
            }
        });
    }

    void myBindDevice(String name, String series) {
        // Household-server record of the camera: the serial as macAddr, typeId 9 (which
        // NewHomeFragment maps to LCBindphoneActivity), and the community, house and owner ids
        // from the stored user.
        Map<String, Object> params = new HashMap<>();
        params.put("macAddr", series);
        params.put("typeId", 9);
        params.put("typeName", "乐橙摄像头");
        params.put("alias", name);
        params.put("view", 0);
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        params.put("ownerId", PrefrenceUtils.getStringUser("userId", this));
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, Http.myBindDevice, params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                // Last step of the chain, so the dialog opened in onClick is closed here whatever
                // the outcome.
                dismissLoading();
                showToast(entity.getMessage());
                if (entity.isSuccess()) {
                    finish();
                }
            }
        });
    }
}
