/*
 * Remote-control screen for an infrared TV. It reads the device id, mac, title and encryption key
 * from the launching intent, then fetches the stored IR codes for that id and copies them into one
 * string field per button. A tap goes through onClick to the field for that button, and sendHwData
 * wraps that code in a SendCode, encrypts it with HmAgent and posts it with the mac, then shows
 * the server's message as a toast. The code fields are set only inside the asynchronous getIRData
 * callback, so a tap before it returns, or on a key the server did not list, passes null to
 * sendHwData. getAllCode only logs what it receives.
 */
package com.norvalin.activity.hminfrared;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.hm.back.Dialogback;
import com.calrezo.hmapisdkv1.data.HmAgent;
import com.calrezo.hmapisdkv1.data.HmRemotebleHttpManage;
import com.calrezo.hmapisdkv1.modle.Remoteble;
import com.calrezo.hmapisdkv1.modle.SendCode;
import com.calrezo.hmapisdkv1.utils.Convert;
import com.lzy.okgo.model.Response;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.IRDataEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.widget.ThumbnailView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HwTVActivity extends BaseActivity implements View.OnClickListener {
    private ThumbnailView mOpen, mClose, mVolup, mVoldown, mChup, mChdown, mDown, mUp, mLeft, mRight, mOk;
    private ImageView mBack;
    private TextView mTitle;
    /**
     * The key-code fields (BACK through OK) stay null until getIRData's callback sets them.
     * aesdecoer is the key string handed to HmAgent.setSendCode on every send.
     */
    private String region, rctype, name, BACK, POWER, VOLUP, VOLDOWN, CHUP, CHDOWN, RIGHT, LEFT, DOWN, UP, OK, aesdecoer, codeNum;
    private String mac;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_tv);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView() {
        region = getIntent().getStringExtra("region");
        rctype = getIntent().getStringExtra("rctype");
        codeNum = getIntent().getStringExtra("codeNum");
        // -200 is used when the intent carries no id, and that value is still sent to getIRData.
        id = getIntent().getIntExtra("id", -200);
        mac = getIntent().getStringExtra("mac");
        name = getIntent().getStringExtra("name");
        aesdecoer = getIntent().getStringExtra("aesdecoer");
        // The request starts before the views are looked up. Its callback writes only the code
        // string fields, so it does not depend on the views below being bound yet.
        getIRData(id);
        mOpen = findViewById(R.id.mOpen);
        mClose = findViewById(R.id.mClose);
        mVolup = findViewById(R.id.mVolup);
        mVoldown = findViewById(R.id.mVoldown);
        mChup = findViewById(R.id.mChup);
        mChdown = findViewById(R.id.mChdown);
        mDown = findViewById(R.id.mDown);
        mUp = findViewById(R.id.mUp);
        mLeft = findViewById(R.id.mLeft);
        mRight = findViewById(R.id.mRight);
        mOk = findViewById(R.id.mOk);
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mTitle.setText(name);
        mBack.setOnClickListener(this);
        mOpen.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mVolup.setOnClickListener(this);
        mVoldown.setOnClickListener(this);
        mChup.setOnClickListener(this);
        mChdown.setOnClickListener(this);
        mDown.setOnClickListener(this);
        mUp.setOnClickListener(this);
        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);
        mOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button reads one code field at the moment of the tap. mOpen sends POWER, and mClose
        // sends BACK, which is the code filed under key number "55".
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mChdown:
                sendHwData(CHDOWN);
                break;
            case R.id.mChup:
                sendHwData(CHUP);
                break;
            case R.id.mClose:
                sendHwData(BACK);
                break;
            case R.id.mDown:
                sendHwData(DOWN);
                break;
            case R.id.mLeft:
                sendHwData(LEFT);
                break;
            case R.id.mOk:
                sendHwData(OK);
                break;
            case R.id.mOpen:
                sendHwData(POWER);
                break;
            case R.id.mRight:
                sendHwData(RIGHT);
                break;
            case R.id.mUp:
                sendHwData(UP);
                break;
            case R.id.mVoldown:
                sendHwData(VOLDOWN);
                break;
            case R.id.mVolup:
                sendHwData(VOLUP);
                break;
        }
    }

    /**
     * Requests the code set for a region, remote type and code number, and logs irData entry "0"
     * of the "AC" object. Nothing is stored, so the button fields are not affected by this call.
     */
    public void getAllCode(String region, String rctype, String codeNum) {

        HmRemotebleHttpManage.getInstance().getIrDataCode(region, rctype, codeNum, new Dialogback<Remoteble<Object>>() {
            @Override
            public void onSuccess(Response<Remoteble<Object>> response) {
                Log.e("getAllCode", "onSuccess22==" + response.body().toString());
                // Convert.toJson turns the typed body data back into a JSON string so org.json can
                // walk it.
                String v = Convert.toJson(response.body().data);
                try {
                    JSONObject json = new JSONObject(v);
                    JSONObject av = json.getJSONObject("AC");
                    JSONObject zero = av.getJSONObject("irData");
                    String changeClou = zero.getString("0");
                    Log.e("getAllCode", "33==" + changeClou);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Convert.toJson(response.body().data);
            }

            @Override
            public void onError(Response<Remoteble<Object>> response) {
                Log.e("getAllCode", "onError22==" + String.valueOf(response.body()));
            }
        });
    }

    /**
     * Posts {"id": id} and, on success, parses the returned IR JSON string. Inside object "AV",
     * "keyId" maps entry names to key numbers and "irData" maps the same names to codes. Each
     * entry's number picks the field that receives its code. For example, keyId {"k1":"1"} with
     * irData {"k1":"X"} sets POWER to "X".
     */
    void getIRData(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        OkHttpUtils.getInstance().postAsynJsom(IRDataEntity.class,
                "https://home.app-server.example/api/calrezo/infraredTransponder/getIRData", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                IRDataEntity dataEntity = (IRDataEntity) object;
                // An unsuccessful response leaves every code field as it was.
                if (dataEntity.isSuccess()) {
                    try {
                        String data1 = dataEntity.getData().getIrData();
                        JSONObject json = new JSONObject(data1);
                        JSONObject av = json.getJSONObject("AV");
                        JSONObject keyId = av.getJSONObject("keyId");
                        JSONObject irData = av.getJSONObject("irData");
                        Iterator<?> it = keyId.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            String vale = keyId.getString(key);
                            // Key numbers without a case are ignored. If two entries carry the
                            // same number, the one the iterator reaches last overwrites the field.
                            switch (vale) {
                                case "1":
                                    POWER = irData.getString(key);
                                    break;
                                case "2":
                                    CHDOWN = irData.getString(key);
                                    break;
                                case "3":
                                    CHUP = irData.getString(key);
                                    break;
                                case "4":
                                    VOLDOWN = irData.getString(key);
                                    break;
                                case "5":
                                    VOLUP = irData.getString(key);
                                    break;
                                case "42":
                                    LEFT = irData.getString(key);
                                    break;
                                case "43":
                                    UP = irData.getString(key);
                                    break;
                                case "44":
                                    RIGHT = irData.getString(key);
                                    break;
                                case "45":
                                    OK = irData.getString(key);
                                    break;
                                case "46":
                                    DOWN = irData.getString(key);
                                    break;
                                case "55":
                                    BACK = irData.getString(key);
                                    break;

                            }
                        }

                    } catch (JSONException e) {
                        // A JSONException ends the loop. It is thrown when "AV", "keyId" or
                        // "irData" is missing, or when a listed key has no irData entry. Fields
                        // assigned before the failure keep their values.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds a SendCode for one code, encrypts it with aesdecoer through HmAgent, and posts the
     * mac and encrypted text to the send endpoint. The code is not checked locally, and the reply
     * is only shown as a toast.
     */
    void sendHwData(String code) {
        SendCode sendCode = new SendCode();
        sendCode.setCode(code);
        // OD, OF and Zip are fixed values, the same for every key press.
        sendCode.setOD("1");
        sendCode.setOF(1);
        sendCode.setZip(3);
        String data = HmAgent.getInstance().setSendCode(aesdecoer, 123456, sendCode);
        Log.e("onAesKey", "data44==" + code);
        Log.e("onAesKey", "data55==" + data);
        Map<String, Object> params = new HashMap<>();
        params.put("mac", mac);
        params.put("data", data);
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class,
                "https://home.app-server.example/api/calrezo/infraredTransponder/sendData", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity baseEntity = (BaseEntity) object;
                showToast(baseEntity.getMessage());
            }
        });
    }
}
