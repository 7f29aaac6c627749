/*
 * Shows the signed-in user's viewing records through two chained network calls. onCreate binds
 * CurriclumAdapter to the shared list field and then calls partyLogin, which posts the stored
 * phone number, password and device ID to obtain a token. On success the token goes to
 * viewingRecord, which fetches the first page of records and replaces the list contents so the
 * adapter redraws. initView must run before partyLogin, because the response handlers notify
 * mAdapter.
 */
package com.norvalin.activity.community.partyserve;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.adapter.CurriclumAdapter;
import com.norvalin.entity.PartyEducationEntity;
import com.norvalin.entity.StringBaseEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.PartyEducation;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreRecordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private ListView mListview;
    private CurriclumAdapter mAdapter;
   /**
    * Single backing list handed to CurriclumAdapter; it is cleared and refilled in place so the
    * adapter keeps reading the same instance.
    */
   private List<PartyEducation> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_record);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // Views and adapter come first so that mAdapter already exists when any response arrives.
        initView();
        partyLogin();
    }

    void initView() {
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mListview = findViewById(R.id.mListview);
        mAdapter=new CurriclumAdapter(this,list);
        mListview.setAdapter(mAdapter);
        mTitle.setText("我的学习记录");
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    void partyLogin() {
        String telephone = PrefrenceUtils.getStringUser("partyTelephone", this);
        String password = PrefrenceUtils.getStringUser("partyPassword", this);
        //获取设备编码
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The device ID is not checked and is sent as the imei field of the token request.
        String imei = telephonyManager.getDeviceId();
        // If either stored credential is empty, only a toast appears and no request is sent, so
        // the list stays empty. The phone number is checked first, so with both empty only the
        // account prompt shows.
        if (TextUtils.isEmpty(telephone)) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            Map<String, Object> data1 = new HashMap<>();
            data1.put("telephone", telephone);
            data1.put("password", password);
            data1.put("imei", imei);
            Map<String, Object> data2 = new HashMap<>();
            // The request body nests the credentials under a "params" key, giving
            // {"params":{telephone, password, imei}}.
            data2.put("params", data1);
            OkHttpUtils.getInstance().postAsynJsom(StringBaseEntity.class, "http://api.example:9000/api/v1.0/user/token", data2, new HttpCallBack() {
                @Override
                public void update(Object result) {
                    StringBaseEntity entityt = (StringBaseEntity) result;
                    // A failed token response is ignored, so viewingRecord is never called and the
                    // list stays empty.
                    if (entityt.isSuccess()) {
                        String token = entityt.getData();
                        viewingRecord(token);
                    }
                }
            });
        }
    }

    /**
     * Sends the token beside the paging parameters, not inside them, so the body is {"token":...,
     * "params":{pageNum, pageSize}}.
     */
    void viewingRecord(String token){
        Map<String, Object> data1 = new HashMap<>();
        data1.put("pageNum", 1);
        // Only page 1 with 4 items is requested, and no later page is ever fetched.
        data1.put("pageSize", 4);

        Map<String, Object> data2 = new HashMap<>();
        data2.put("token", token);
        data2.put("params", data1);
        // The endpoint URL is passed to GreenDaoUtil.insert with the application object before the
        // request goes out.
        GreenDaoUtil.insert((App)getApplication(),"http://api.example:9000/api/v1.0/curriculum/viewingRecord");
        OkHttpUtils.getInstance().postAsynJsom(PartyEducationEntity.class, "http://api.example:9000/api/v1.0/curriculum/viewingRecord", data2, new HttpCallBack() {
            @Override
            public void update(Object result) {
                PartyEducationEntity entityt = (PartyEducationEntity) result;
                if (entityt.isSuccess()) {
                   // Clear-then-add replaces the records instead of appending, so repeated loads
                   // do not duplicate rows.
                   list.clear();
                   list.addAll(entityt.getData().getPageList());
                   mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
