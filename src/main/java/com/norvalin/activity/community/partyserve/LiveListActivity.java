/*
 * Shows a two-column grid of live entries fetched by two chained requests. On create, partyLogin1
 * posts the stored party phone and password, plus the device ID, to the token endpoint. On success
 * its callback passes the returned token to getPushAddress1, which requests the first page of
 * eight live entries. That result replaces the contents of list, the same list instance the
 * LiveListAdapter was built over. Tapping mOperator runs partyLogin, which sends the same token
 * request. initAdapte runs ahead of partyLogin1 so the adapter exists before the list request
 * returns.
 */
package com.norvalin.activity.community.partyserve;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.LiveListAdapter;
import com.norvalin.entity.PushlistEntity;
import com.norvalin.entity.StringBaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.Pushlist;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle, mOperator;
    private RecyclerView mRecycler;
    /**
     * Held as a field so the asynchronous list callback can notify it after refilling list.
     */
    private BaseQuickAdapter homeAdapter;

    private List<Pushlist> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_list);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapte();
        // Runs last so the views and adapter are in place before any network callback touches
        // them.
        partyLogin1();
    }

    void initView() {
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mOperator = findViewById(R.id.mOperator);
        mRecycler = findViewById(R.id.mRecycler);

        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 1), StringUtils.dip22px(this, 1), getResources().getColor(R.color.cf0f0f0)));


        mTitle.setText("直播列表");
        mOperator.setText("开启直播");
        mBack.setOnClickListener(this);
        mOperator.setOnClickListener(this);
    }

    void initAdapte() {
        homeAdapter = new LiveListAdapter(R.layout.item_livelist, list);
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                partyLogin();
                break;
        }
    }

    /**
     * The credentials come from user preferences saved under partyTelephone and partyPassword.
     * They are nested under a "params" key, the body shape every request in these screens uses.
     */
    void partyLogin1() {
        String telephone = PrefrenceUtils.getStringUser("partyTelephone", this);
        String password = PrefrenceUtils.getStringUser("partyPassword", this);
        Log.e("fff", telephone + "telephone===");
        // TelephonyManager.getDeviceId needs the phone-state permission at runtime; without it the
        // platform throws a SecurityException.
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        //获取Deviceid
        String imei = tm.getDeviceId();

        Map<String, Object> partyParams = new HashMap<>();
        partyParams.put("telephone", telephone);
        partyParams.put("password", password);
        partyParams.put("imei", imei);
        Map<String, Object> params = new HashMap<>();
        params.put("params", partyParams);
        OkHttpUtils.getInstance().postAsynJsom(StringBaseEntity.class, "http://building.example:9000/api/v1.0/user/token", params, new HttpCallBack() {
            @Override
            public void update(Object entity) {
                StringBaseEntity entity1 = (StringBaseEntity) entity;
                // Only a successful response continues the chain; otherwise no list request is
                // sent and the grid stays empty.
                if (entity1.isSuccess()) {
                    String token = entity1.getData();
                    getPushAddress1(token);
                }
            }
        });
    }

    /**
     * The token goes at the top level of the body, beside params, not inside it. The request asks
     * for eight entries on page 1, and no later page is ever requested.
     */
    void getPushAddress1(String token) {

        Map<String, Object> postParams = new HashMap<>();
        postParams.put("pageNum", 1);
        postParams.put("pageSize", 8);

        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("params", postParams);
        OkHttpUtils.getInstance().postAsynJsom(PushlistEntity.class, "http://building.example:9000/api/v1.0/live/list", params, new HttpCallBack() {
            @Override
            public void update(Object entity) {
                PushlistEntity entity1 = (PushlistEntity) entity;
                if (entity1.isSuccess()) {
                    // Clearing before addAll replaces the entries rather than appending them, so
                    // repeated loads do not duplicate items.
                    list.clear();
                    list.addAll(entity1.getData());
                    if (homeAdapter != null) {
                        homeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Uses the same credential lookup and token request as partyLogin1, but is triggered by the
     * mOperator button instead of on create. Its callback does not start a list request.
     */
    void partyLogin() {
        String telephone = PrefrenceUtils.getStringUser("partyTelephone", this);
        String password = PrefrenceUtils.getStringUser("partyPassword", this);
        Log.e("fff", telephone + "telephone===");
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        //获取Deviceid
        String imei = tm.getDeviceId();

        Map<String, Object> partyParams = new HashMap<>();
        partyParams.put("telephone", telephone);
        partyParams.put("password", password);
        partyParams.put("imei", imei);
        Map<String, Object> params = new HashMap<>();
        params.put("params", partyParams);
        OkHttpUtils.getInstance().postAsynJsom(StringBaseEntity.class, "http://building.example:9000/api/v1.0/user/token", params, new HttpCallBack() {
            @Override
            public void update(Object entity) {
                StringBaseEntity entity1 = (StringBaseEntity) entity;
                if (entity1.isSuccess()) {
                    entity1.getData();
                }
            }
        });
    }
}
