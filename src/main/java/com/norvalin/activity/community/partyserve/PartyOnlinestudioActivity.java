/*
 * Lists the community's online studios in a two-column grid and opens the detail screen for the
 * tapped one. onCreate looks up the views, builds the adapter over list1 and then requests the
 * studio list. The asynchronous response refills list1 in place and notifies the adapter. Tapping
 * a cell passes that studio's atelierId to PartyOnlinestudioNextActivity.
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
import com.norvalin.adapter.PartyOnlineAdapter;
import com.norvalin.entity.PartyOnlineListEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.PartyMember;
import com.norvalin.model.PartyOnlineList;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网上工作室列表
 */
public class PartyOnlinestudioActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mBack;
    private TextView mTitle;
    private RecyclerView mRecycler;
    private List<PartyMember> list=new ArrayList<>();
    /**
     * Records shown by homeAdapter. The adapter holds this same list object, so updates must clear
     * and refill it rather than replace it.
     */
    private List<PartyOnlineList> list1=new ArrayList<>();
    private int [] icon = {R.drawable.sb001hao,R.drawable.sb002hao};
    private String[] iconName = {"张 三", "李 四"};
    private String[] iconPosition = {"示例社区总支书记", "示例社区总支副书记"};
    BaseQuickAdapter homeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_onlinestudio);
        StatusBarUtils.compat(PartyOnlinestudioActivity.this,getResources().getColor(R.color.theme_color));
        initView();
        initAdapte();
        atelierList();
    }

    void initView(){
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // Two spans give two cells per row.
        mRecycler.setLayoutManager(new GridLayoutManager(this,2));
        mTitle.setText("网上工作室");
        mBack.setOnClickListener(this);
    }

    private void initData(){
        for (int i = 0; i<icon.length;i++) {
            PartyMember goodsinfo = new PartyMember();
            goodsinfo.setMemberName(iconName[i]);
            goodsinfo.setMemberStation(iconPosition[i]);
            goodsinfo.setImage(icon[i]);
            list.add(goodsinfo);
        }
    }

    void initAdapte(){
        // The adapter must be attached before atelierList runs, because the response only notifies
        // it and never sets a new adapter.
        homeAdapter = new PartyOnlineAdapter(R.layout.item_partymember, list1);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PartyOnlinestudioActivity.this,PartyOnlinestudioNextActivity.class);
                // position indexes list1 because that is the list the adapter displays.
                intent.putExtra("atelierId",list1.get(position).getAtelierId());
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

    /**
     * Requests page 1 with a page size of 10000 for the community id stored in user preferences,
     * with the query nested under a "params" key. Only that one page is ever loaded.
     */
    void atelierList(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        params.put("pageNum", "1");
        params.put("pageSize", 10000);
        Map<String, Object> paramss = new HashMap<String, Object>();
        paramss.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyOnlineListEntity.class, "http://api.example:9000/api/v1.0/onlineAtelier/atelierList", paramss, new HttpCallBack(){
            @Override
            public void update(Object object) {
                PartyOnlineListEntity rs = (PartyOnlineListEntity) object;
                // A failed response leaves the grid as it was and shows nothing. A successful one
                // replaces every cell, so an empty record list empties the grid.
                if (rs.isSuccess()) {
                    list1.clear();
                    list1.addAll(rs.getData().getRecords());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
