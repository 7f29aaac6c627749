/*
 * Shows and edits up to three SOS contacts, each a name and a number, for the watch named by the
 * "imei" extra. On create, the six fields are disabled and filled from the server. The operator
 * button toggles on the shared enable flag. The first press enables the fields, and the next press
 * disables them and sends all three name and number pairs as a JSON array. Saving therefore
 * happens only on the press that leaves edit mode, and it sends whatever the fields hold at that
 * moment.
 */
package com.norvalin.activity.watcheji;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norvalin.entity.SosListEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.SosList;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetsosActivity extends BaseActivity implements View.OnClickListener {
    ImageView mBack;
    TextView mTitle, mOperator;
    private String imei;
    private C2BHttpRequest c2BHttpRequest = null;
    EditText mNumber1, mNumber2, mNumber3, mName1, mName2, mName3;
    /**
     * Starts false, so the fields open read-only and the first operator press enters edit mode.
     */
    boolean enable = false;
    /**
     * Filled by getSosList from the server data plus three blank entries. It is used only to fill
     * the six fields.
     */
    List<SosList> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setsos);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        getSosList();
    }

    void initView() {
        imei = getIntent().getStringExtra("imei");
        c2BHttpRequest = new C2BHttpRequest();
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mOperator = (TextView) findViewById(R.id.mOperator);
        mNumber1 = (EditText) findViewById(R.id.mNumber1);
        mNumber2 = (EditText) findViewById(R.id.mNumber2);
        mNumber3 = (EditText) findViewById(R.id.mNumber3);
        mName1 = (EditText) findViewById(R.id.mName1);
        mName2 = (EditText) findViewById(R.id.mName2);
        mName3 = (EditText) findViewById(R.id.mName3);

        mTitle.setText("SOS设置");
        mOperator.setText("编辑");
        mBack.setOnClickListener(this);
        mOperator.setOnClickListener(this);
        // Applies the initial read-only state before the server data arrives.
        editText(enable);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                // The flag is flipped before editText, so the fields follow the new mode. setSos
                // runs only on the transition back to false.
                enable = !enable;
                editText(enable);
                if (enable) {
                    mOperator.setText("保存");
                } else {
                    mOperator.setText("编辑");
                    setSos();
                }
                break;
        }

    }

    /**
     * The parameter shadows the field, so this method only applies the given value and never
     * changes the stored flag.
     */
    void editText(boolean enable) {
        mNumber1.setEnabled(enable);
        mNumber2.setEnabled(enable);
        mNumber3.setEnabled(enable);
        mName1.setEnabled(enable);
        mName2.setEnabled(enable);
        mName3.setEnabled(enable);
    }

    /**
     * 查询sos设置
     */
    void getSosList() {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String time1 = System.currentTimeMillis() + "";
        String fkey = c2BHttpRequest.getKey(imei, time1);
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("timestamp", time1);
        params.put("fkey", fkey);
        OkHttpUtils.getInstance().postAsynJsom(SosListEntity.class, "https://watch-api.example/api/watch/sosList", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                SosListEntity sosListEntity = (SosListEntity) object;
                if (sosListEntity.getStatus() == 101) {
                    // The fields are filled only when fewer than 4 entries come back. With 4 or
                    // more, none of the six fields is touched.
                    if (sosListEntity.getData().size() < 4) {
                        list.clear();
                        list.addAll(sosListEntity.getData());
                        // Appending three blank entries guarantees that indices 0 to 2 exist. For
                        // example, one returned contact gives a list of size 4: index 0 holds the
                        // contact, and indices 1 and 2 are blanks.
                        list.add(new SosList());
                        list.add(new SosList());
                        list.add(new SosList());
                        Log.e("ddddd", "" + list.get(0).getName());
                        // The null check is needed because "" + null would show the text "null" in
                        // the field.
                        if (list.get(0).getName() == null) {
                            mName1.setText("");
                        } else {
                            mName1.setText("" + list.get(0).getName());
                        }
                        if (list.get(1).getName() == null) {
                            mName2.setText("");
                        } else {
                            mName2.setText("" + list.get(1).getName());
                        }
                        if (list.get(2).getName() == null) {
                            mName3.setText("");
                        } else {
                            mName3.setText("" + list.get(2).getName());
                        }

                        if (list.get(0).getMobileNo() == null) {
                            mNumber1.setText("");
                        } else {
                            mNumber1.setText("" + list.get(0).getMobileNo());
                        }
                        if (list.get(1).getMobileNo() == null) {
                            mNumber2.setText("");
                        } else {
                            mNumber2.setText("" + list.get(1).getMobileNo());
                        }
                        if (list.get(2).getMobileNo() == null) {
                            mNumber3.setText("");
                        } else {
                            mNumber3.setText("" + list.get(2).getMobileNo());
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置SOS列表
     */
    void setSos() {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String time1 = System.currentTimeMillis() + "";
        String fkey = c2BHttpRequest.getKey(imei, time1);
        List<SosList> sosList = new ArrayList<>();
        // The constructor takes the number first, then the name. Empty fields are sent as empty
        // strings, so exactly three entries are always posted.
        SosList sosList1 = new SosList(mNumber1.getText().toString(), mName1.getText().toString());
        SosList sosList2 = new SosList(mNumber2.getText().toString(), mName2.getText().toString());
        SosList sosList3 = new SosList(mNumber3.getText().toString(), mName3.getText().toString());
        sosList.add(sosList1);
        sosList.add(sosList2);
        sosList.add(sosList3);
        // Gson turns the three entries into one JSON array string, which is sent as the single
        // sosList parameter.
        String sosList4 = new Gson().toJson(sosList);
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("timestamp", time1);
        params.put("fkey", fkey);
        params.put("sosList", sosList4);
        // The loading indicator is dismissed in the callback before the status check, so it closes
        // on every response that reaches the callback.
        showLoading("保存中...");
        OkHttpUtils.getInstance().postAsynJsom(SosListEntity.class, "https://watch-api.example/api/watch/sos", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                SosListEntity sosListEntity = (SosListEntity) object;
                dismissLoading();
                // On status 101 a fixed message is toasted; otherwise the server's message is
                // shown.
                if (sosListEntity.getStatus() == 101) {
                    showToast("设置成功");
                } else {
                    showToast(sosListEntity.getMessage());
                }
            }
        });
    }
}
