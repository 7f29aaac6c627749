/*
 * Shows the party-member showcase list, filled from the server rather than local data. onCreate
 * builds the adapter on an empty list before requesting records for the stored community, and the
 * request callback replaces the list's contents and notifies the adapter. Tapping an item opens
 * PartyEventNextActivity for that record.
 */
package com.norvalin.activity.community.partyserve;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.PartyEventAdapter;
import com.norvalin.entity.PartyEventEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.PartyEvent;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 党员风采
 */

public class PartyMienActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView mRecycler;
    private ImageView mBack;
    private TextView mTitle;
    private List<PartyEvent> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_mien);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        // initAdapte must run before partyMemberMienList, because the request callback calls
        // homeAdapter.notifyDataSetChanged and needs the adapter to exist.
        initAdapte();
        partyMemberMienList();
    }
    void initView(){
        mBack=findViewById(R.id.mBack);
        mTitle=findViewById(R.id.mTitle);
        mRecycler=findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this,1));
        mTitle.setText("党员风采");
        mBack.setOnClickListener(this);
    }
    /**
     * Kept as a field so the asynchronous callback can notify it after the list changes.
     */
    BaseQuickAdapter homeAdapter;
    void initAdapte(){
         homeAdapter= new PartyEventAdapter(R.layout.item_partyevent, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(PartyMienActivity.this,PartyEventNextActivity.class);
                // The record's mien id is sent under the extra key "dynamicStateId", together with
                // a fixed id of 2. For example, tapping position 0 passes the first loaded
                // record's mien id.
                intent.putExtra("dynamicStateId", list.get(position).getMienId());
                intent.putExtra("id", 2);
                startActivity(intent);
            }
        });
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mBack:
                finish();
                break;
        }
    }
    void partyMemberMienList() {
        Map<String, Object> bodyMap = new HashMap<>();
        // The community id comes from preferences under COMMUNITYID. pageNum goes as the string
        // "1" and pageSize as the integer 10000, so the first page is large enough to hold every
        // record in one response.
        bodyMap.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID",this));
        bodyMap.put("pageNum", "1");
        bodyMap.put("pageSize", 10000);
        Map<String, Object> map = new HashMap<>();
        map.put("params", bodyMap);
        OkHttpUtils.getInstance().postAsynJsom(PartyEventEntity.class, "http://service.example:9000/api/v1.0/partyMember/partyMemberMienList", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                PartyEventEntity entity = (PartyEventEntity) object;
                if (entity.isSuccess()) {
                    // Clear plus addAll replaces the contents in place, keeping the same list
                    // instance the adapter was built with. On failure the list keeps its previous
                    // contents.
                    list.clear();
                    list.addAll(entity.getData().getRecords()) ;
                    homeAdapter.notifyDataSetChanged();

                }
            }
        });
    }

}
