/*
 * Lists the community's democratic-appraisal items in a single-column list and opens a detail
 * screen for the tapped item. onCreate builds the views and attaches the adapter to the empty
 * list. It then requests all records for the stored community id. The response replaces the list
 * contents in place and notifies the adapter. Tapping a row sends that row's discussion id and a
 * fixed value to PartyEventNextActivity.
 */
package com.norvalin.activity.community.partyserve;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.PartyAdviceAdapter;
import com.norvalin.entity.PartyAdviceEntity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.PartyAdvice;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemocraticAppraisalActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView mRecycler;
    private TextView mTitle;
    private ImageView mBack;
    BaseQuickAdapter homeAdapter;
    /**
     * Shared with the adapter by reference; it is refilled in place and never reassigned.
     */
    private List<PartyAdvice> list = new ArrayList<>();
    private String[] iconName = {"安仁镇和众社区党员民主评议简报", "安仁镇和众社区党总支组织生活会整改清单", "安仁镇和众社区党总支开展组织生活会和民主评议党员", "安仁镇和众社区党组织组织生活会和 民主评议党员会议",
    };
    private String[] iconTime = {"2018-03-05", "2018-03-05", "2018-03-05", "2018-03-05"};
    private String[] url = {"http://203.0.113.10:90/和众社区党员民主评议资料/01安仁镇和众社区党员民主评议简报.html",
            "http://203.0.113.10:90/和众社区党员民主评议资料/02安仁镇和众社区党总支组织生活会整改清单.html",
            "http://203.0.113.10:90/和众社区党员民主评议资料/03安仁镇和众社区党总支开展组织生活会和民主评议党员.html",
            "http://203.0.113.10:90/和众社区党员民主评议资料/04安仁镇和众社区党组织组织生活会和 民主评议党员会议.html",};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_democratic_appraisal);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        // The adapter has to exist before the request is sent, because the response callback calls
        // notifyDataSetChanged on it.
        initAdapte();
        civiliansDiscussList();
    }

    void initView() {
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mRecycler = findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 1), StringUtils.dip22px(this, 1), getResources().getColor(R.color.cf0f0f0)));
        mTitle.setText("民主评议");
        mBack.setOnClickListener(this);

    }

    private void initData() {
        for (int i = 0; i < iconName.length; i++) {
            PartyAdvice item = new PartyAdvice();
            item.setName(iconName[i]);
            item.setTime(iconTime[i]);
            list.add(item);
        }
    }


    void initAdapte() {
        homeAdapter = new PartyAdviceAdapter(R.layout.item_partyannouncement, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //发日民主评议议案ID
                Intent intent = new Intent(DemocraticAppraisalActivity.this, PartyEventNextActivity.class);
                // The discussion id goes under the key "dynamicStateId" and the fixed value 5 goes
                // under "id"; the receiving screen looks both up by these keys.
                intent.putExtra("dynamicStateId", list.get(position).getDiscussId());
                intent.putExtra("id", 5);
                startActivity(intent);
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

    void civiliansDiscussList() {
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", DemocraticAppraisalActivity.this));
        params.put("pageNum", "1");
        // Page 1 with a page size of 10000 asks for up to 10000 records in one request, so this
        // screen does no further paging.
        params.put("pageSize", 10000);
        Map<String, Object> objectMap = new HashMap<>();
        // The endpoint expects its arguments nested under a "params" key.
        objectMap.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyAdviceEntity.class,
                "http://building.app.example:9000/api/v1.0/partyHome/civiliansDiscussList", objectMap, new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        PartyAdviceEntity entity = (PartyAdviceEntity) object;
                        if (entity.isSuccess()) {
                            list.clear();
                            // The rows sit one level down in the response: data holds a page
                            // object, and its records become the list contents.
                            list.addAll(entity.getData().getRecords());
                            homeAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

}
