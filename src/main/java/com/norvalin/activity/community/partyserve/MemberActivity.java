/*
 * Lists the member records of the user's community in a two-column grid and opens
 * MemberNextActivity for a tapped record. classMember posts the community ID saved in preferences.
 * Its callback replaces the shared list with the returned records and notifies the
 * PartyMemberAdapter. A tap reads memberId from the same list at the tapped position and passes it
 * on as an extra.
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
import com.norvalin.adapter.PartyMemberAdapter;
import com.norvalin.entity.PartyMemberEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.PartyMember;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private RecyclerView mRecycler;
    /**
     * Package-private and assigned in initAdapte. The request callback calls it without a null
     * check, so initAdapte must run before classMember.
     */
    BaseQuickAdapter homeAdapter;
    private List<PartyMember> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapte();
        classMember();
    }

    void initView() {
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mRecycler = findViewById(R.id.mRecycler);

        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        mTitle.setText("班子成员");
        mBack.setOnClickListener(this);
    }

    void initAdapte() {

        homeAdapter = new PartyMemberAdapter(R.layout.item_partymember, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MemberActivity.this, MemberNextActivity.class);
                // list is the instance the adapter was built over, so position indexes the record
                // drawn in the tapped cell.
                intent.putExtra("memberId", list.get(position).getMemberId());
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

    void classMember() {
        Map<String, Object> partyParams = new HashMap<>();
        // The community ID is read from user preferences under COMMUNITYID each time the request
        // is built.
        partyParams.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        partyParams.put("pageNum", "1");
        // Page 1 with a size of 10000 asks for the whole list in one response; no further pages
        // are requested.
        partyParams.put("pageSize", 10000);
        Map<String, Object> params = new HashMap<>();
        params.put("params", partyParams);

        OkHttpUtils.getInstance().postAsynJsom(PartyMemberEntity.class, "http://building.example:9000/api/v1.0/partyMember/classMember", params, new HttpCallBack() {
            @Override
            public void update(Object entity) {
                PartyMemberEntity entity1 = (PartyMemberEntity) entity;
                if (entity1.isSuccess()) {
                    list.clear();
                    // The records sit one level down, under getData().getRecords(). Clearing first
                    // keeps repeated loads from duplicating entries.
                    list.addAll(entity1.getData().getRecords());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
