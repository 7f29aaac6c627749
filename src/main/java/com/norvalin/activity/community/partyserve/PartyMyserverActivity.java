/*
 * Shows the community's service records in a single-column list, filtered by four radio buttons.
 * onCreate looks up the views, builds the adapter over the shared list field and makes the first
 * request with an empty type, which matches the pre-checked "all" button. Each filter click calls
 * serverList with its own type string. The asynchronous response replaces the contents of list in
 * place and notifies the adapter. Tapping a row opens PartyEventNextActivity for that record.
 */
package com.norvalin.activity.community.partyserve;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.PartyMyserverAdapter;
import com.norvalin.entity.PartyMyserverEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.PartyMyserver;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的服务
 */
public class PartyMyserverActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mBack;
    private TextView mTitle;
    private RecyclerView mRecycler;
    private RadioButton mAll,mMyall,mOver,mGoing;
    /**
     * Backing data for homeAdapter. The adapter is built over this same list object, so updates
     * must change it in place rather than assign a new list.
     */
    private List<PartyMyserver> list = new ArrayList<>();
    BaseQuickAdapter homeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_myserver);
        StatusBarUtils.compat(PartyMyserverActivity.this,getResources().getColor(R.color.theme_color));
        initView();
        // initAdapte must run after initView, because it attaches the adapter to mRecycler, which
        // initView looks up.
        initAdapte();
        serverList("");
    }

    void initView(){
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mAll = (RadioButton) findViewById(R.id.mAll);
        mMyall = (RadioButton) findViewById(R.id.mMyall);
        mOver = (RadioButton) findViewById(R.id.mOver);
        mGoing = (RadioButton) findViewById(R.id.mGoing);
        // A grid with one span lays the rows out like a vertical list.
        mRecycler.setLayoutManager(new GridLayoutManager(this,1));
        mTitle.setText("我的服务");
        // Checking the "all" button here keeps the visible selection in step with the unfiltered
        // request made in onCreate.
        mAll.setChecked(true);
        mBack.setOnClickListener(this);
        mAll.setOnClickListener(this);
        mGoing.setOnClickListener(this);
        mOver.setOnClickListener(this);
        mMyall.setOnClickListener(this);
    }

    void initAdapte(){
        homeAdapter = new PartyMyserverAdapter(R.layout.item_partymyserver, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent1=new Intent(PartyMyserverActivity.this,PartyEventNextActivity.class);
                // position indexes list directly because the adapter shows that list as it is. The
                // record's server id is sent under the key dynamicStateId, together with a fixed
                // id of 4.
                intent1.putExtra("dynamicStateId",list.get(position).getServerId());
                intent1.putExtra("id",4);
                startActivity(intent1);
            }
        });
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mRecycler.setAdapter(homeAdapter);
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onClick(View view) {
        // Each filter button maps to one type string: mAll sends an empty string, mGoing "0",
        // mOver "1" and mMyall "2".
        switch (view.getId()){
            case R.id.mBack:
                finish();
                break;
            case R.id.mAll:
                serverList("");
                break;
            case R.id.mGoing:
                serverList("0");
                break;
            case R.id.mOver:
                serverList("1");
                break;
            case R.id.mMyall:
                serverList("2");
                break;
        }
    }
    /**
     * Posts one request for page 1 with a page size of 10000, so no later page is ever fetched.
     * The query map is wrapped under a single "params" key, and the community id comes from stored
     * user preferences.
     */
    void serverList(String type){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        params.put("pageNum", "1");
        params.put("type", type);
        params.put("pageSize", 10000);
        Map<String, Object> paramss = new HashMap<String, Object>();
        paramss.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyMyserverEntity.class, "http://api.example:9000/api/v1.0/partyHome/serverList", paramss, new HttpCallBack(){
            @Override
            public void update(Object object) {
                PartyMyserverEntity rs = (PartyMyserverEntity) object;
                // On failure nothing changes and no message is shown. Clearing before adding makes
                // a response replace the rows rather than append to them. After quick filter
                // clicks, whichever response arrives last decides what is shown.
                if (rs.isSuccess()) {
                    list.clear();
                    list.addAll(rs.getData().getRecords());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
