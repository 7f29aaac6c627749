/*
 * Lists the community's party news entries in a single-column grid and opens
 * PartyEventNextActivity for the tapped entry. dynamicState runs once from onCreate, after
 * initAdapte has bound the adapter to list, so its callback can clear and refill that list and
 * notify the adapter. A tap passes the entry's dynamicStateId and title, plus id 1, which selects
 * the news-detail branch in PartyEventNextActivity.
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

public class PartyEventActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private RecyclerView mRecycler;
    /**
     * Shared with homeAdapter by reference, so it is refilled in place and never reassigned.
     */
    private List<PartyEvent> list = new ArrayList<>();
    BaseQuickAdapter homeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_event);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapte();
        // Loaded only in onCreate, so the list is not refreshed when the user returns from a
        // detail screen.
        dynamicState();//党建动态
    }

    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // A span count of 1 makes the grid a plain vertical list.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mTitle.setText("党建动态");
        mBack.setOnClickListener(this);
    }


    void initAdapte() {
        homeAdapter = new PartyEventAdapter(R.layout.item_partyevent, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                               @Override
                                               public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                       Intent intent=new Intent(PartyEventActivity.this,PartyEventNextActivity.class);
                                                       // Reads from list at the clicked position, which
                                                       // matches the adapter's position because both use
                                                       // the same list.
                                                       intent.putExtra("dynamicStateId", list.get(position).getDynamicStateId());
                                                       intent.putExtra("titleNot", list.get(position).getTitle());
                                                       // In PartyEventNextActivity, id 1 selects the branch
                                                       // that fetches dynamicStateDetails using the
                                                       // "dynamicStateId" extra.
                                                       intent.putExtra("id", 1);
                                                       startActivity(intent);
                                               }
                                           }
        );
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            default:
                break;
        }
    }


    void dynamicState() {
        Map<String, Object> params = new HashMap<>();
        // The community id comes from the stored "COMMUNITYID" preference.
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        // pageNum goes out as the string "1" while pageSize is the number 10000, so one request
        // asks for up to 10000 records in a single page.
        params.put("pageNum", "1");
        params.put("pageSize", 10000);
        Map<String, Object> params1 = new HashMap<>();
        params1.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyEventEntity.class,
                "http://service.example:9000/api/v1.0/partyMember/dynamicState", params1, new
                HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        PartyEventEntity stringBaseEntity = (PartyEventEntity) object;
                        // A failed reply leaves the list unchanged and shows nothing.
                        if (stringBaseEntity.isSuccess()) {
                            list.clear();
                            // This entity exposes its entries through getRecords rather than
                            // getPageList.
                            list.addAll(stringBaseEntity.getData().getRecords());
                            homeAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }
}
