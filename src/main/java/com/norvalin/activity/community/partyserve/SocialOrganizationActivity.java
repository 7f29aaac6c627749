/*
 * One screen reused for several record lists, chosen by the integer type extra. initView maps the
 * type to a title and an array of category codes. socialOrganizationList posts those codes with
 * the community id and refills the shared list, and a tap opens PartyEventNextActivity with the
 * record's id. initView must run before the request, because the request reads types.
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
import com.norvalin.adapter.SocialOrgaAdapter;
import com.norvalin.entity.RecordsEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.Records;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialOrganizationActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;
    BaseQuickAdapter homeAdapter;
    List<Records> list = new ArrayList<>();
    /**
     * Taken from the type extra, defaulting to 0 when it is absent.
     */
    int type;
    /**
     * Category codes sent in the types field; this stays null for 0, 6 and any value other than 1
     * to 5 and 7.
     */
    int[] types;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_organization);
        StatusBarUtils.compat(this,getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
        socialOrganizationList();
    }

    void initView() {
        type = getIntent().getIntExtra("type",0);
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mBack.setOnClickListener(this);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this,1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this,2),StringUtils.dip22px(this,2),getResources().getColor(R.color.c77e6e6e6)));
        // For example, type 1 sets the title 社会组织 and types {14,15}, and type 7 sets 社区新闻 with
        // {20}; an unmatched type keeps the layout's title and leaves types null.
        if(type == 1){ //社会组织
            mTitle.setText("社会组织");
            types = new int[]{14,15};
        }else if(type == 2){ //诉讼辅导
            mTitle.setText("诉讼辅导");
            types = new int[]{16};
        }else  if(type == 3) { //无讼公约
            mTitle.setText("无讼公约");
            types = new int[]{17};
        }else if(type == 4){ //三资公开
            mTitle.setText("三资公开");
            types = new int[]{1};
        }else if(type == 5) {
            mTitle.setText("三务公开");
            types = new int[]{2};
        }else if(type == 7){ // 社区新闻
            mTitle.setText("社区新闻");
            types = new int[]{20};
        }
    }
    private void initAdapter() {
        // The adapter wraps the same list the callback refills, so notifyDataSetChanged is enough
        // to show new data.
        homeAdapter = new SocialOrgaAdapter(R.layout.item_socialorga, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(this);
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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this,PartyEventNextActivity.class);
        // The record id comes from the list the adapter shows, so the position lines up with the
        // tapped row.
        intent.putExtra("dynamicStateId",list.get(position).getId());
        // The extra id is always 9 here, whatever the type the screen was opened with.
        intent.putExtra("id",9);
        startActivity(intent);
    }

    /**
     * 社会组织列表
     */
    void socialOrganizationList(){
        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID",this);
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", "1");
        // Only page 1 with 30 records is requested, and nothing here asks for further pages.
        params.put("pageSize", "30");
        params.put("communityId",communityId);
        // The int array is put into the map as is; turning it into JSON is left to OkHttpUtils.
        params.put("types",types);
        Map<String, Object> paramsJson = new HashMap<>();
        paramsJson.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(RecordsEntity.class, "http://api.example:9000/api/v1.0/governmentService/socialOrganizationList", paramsJson, new HttpCallBack() {

            @Override
            public void update(Object object) {
                RecordsEntity entity = (RecordsEntity) object;
                if (entity.isSuccess()) {
                    list.clear();
                    list.addAll(entity.getData().getRecords());
                    homeAdapter.notifyDataSetChanged();
                }else{
                    // On failure the server's message is shown as a toast and the list keeps what
                    // it had.
                    showToast(entity.getMessage());
                }
            }
        });
    }
}
