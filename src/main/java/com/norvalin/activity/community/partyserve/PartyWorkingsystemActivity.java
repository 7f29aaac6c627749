/*
 * Lists the community's work-system entries and opens the detail screen for the tapped one.
 * onCreate binds the views and builds the adapter over the shared list, and only then calls
 * workSystemList, whose callback refills that list and notifies homeAdapter. This order matters
 * because the callback uses homeAdapter. A tap passes the entry's workId to
 * PartyWorkingNextActivity, which fetches and shows its HTML.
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
import com.norvalin.adapter.PartyWorkingAdapter;
import com.norvalin.entity.PartyWorkingEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.PartyWorking;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyWorkingsystemActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private RecyclerView mRecycler;
    /**
     * The adapter holds this same list, so updates clear and refill it in place rather than
     * reassigning it.
     */
    private List<PartyWorking> list = new ArrayList<>();
    /**
     * Kept as a field so the network callback can notify it after the list changes.
     */
    BaseQuickAdapter homeAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_workingsystem);
        StatusBarUtils.compat(this,getResources().getColor(R.color.theme_color));
        initView();
        initAdapte();
        workSystemList();
    }
    void initView() {
        mBack = (ImageView)findViewById(R.id.mBack);
        mTitle = (TextView)findViewById(R.id.mTitle);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this,1),StringUtils.dip22px(this,1),getResources().getColor(R.color.cf0f0f0)));

        mTitle.setText("工作制度");
        mBack.setOnClickListener(this);
    }

    void initAdapte() {
        homeAdapter = new PartyWorkingAdapter(R.layout.item_text_next, this.list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent1 = new Intent(PartyWorkingsystemActivity.this,PartyWorkingNextActivity.class);
                // Reads from the same list the adapter shows, so the position matches the row that
                // was tapped.
                intent1.putExtra("workId",list.get(position).getWorkId());
                startActivity(intent1);
            }
        });
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    /**
     * 工作制度-列表
     */
    void workSystemList(){
        Map<String,Object> params = new HashMap<String, Object>();
        // The community id is read from user preferences at request time, so the list follows
        // whichever community is stored at that moment.
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID",this));
        // pageNum goes as the string "1" and pageSize as the number 10000, so a single first page
        // of up to 10000 records is requested.
        params.put("pageNum","1");
        params.put("pageSize",10000);
        Map<String,Object> paramsJson = new HashMap<String, Object>();
        paramsJson.put("params",params);
        OkHttpUtils.getInstance().postAsynJsom(PartyWorkingEntity.class, "http://api.example:9000/api/v1.0/partyMember/workSystemList", paramsJson, new HttpCallBack(){
            @Override
            public void update(Object object) {
                PartyWorkingEntity entity = (PartyWorkingEntity) object;
                if(entity.isSuccess()){
                    list.clear();
                    // The whole list is replaced rather than appended, so a repeated call would
                    // not duplicate rows.
                    list.addAll(entity.getData().getRecords());
                    homeAdapter.notifyDataSetChanged();
                }else{
                    // On failure the server's message is shown as a toast and the list keeps its
                    // current contents.
                    showToast(entity.getMessage());
                }
            }
        });
    }
}
