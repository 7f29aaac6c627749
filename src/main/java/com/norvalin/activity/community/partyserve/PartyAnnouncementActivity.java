/*
 * Lists public announcements for the user's community and opens one when tapped. onCreate sets up
 * the RecyclerView, binds PartyAnnounceAdapter to the shared list field, and then calls
 * announcementList. That method's response replaces the list contents and redraws. A tap passes
 * the announcement's ID and the constant 3 to PartyEventNextActivity. initData can also fill the
 * list locally from the parallel iconName and iconTime arrays.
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
import com.norvalin.adapter.PartyAnnounceAdapter;
import com.norvalin.entity.PartyAnnEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.PartyAnnouncement;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyAnnouncementActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    BaseQuickAdapter homeAdapter;
    private RecyclerView mRecycler;
    /**
     * The same instance is read by the adapter and the click handler and is refilled by the
     * response handler.
     */
    private List<PartyAnnouncement> list = new ArrayList<>();
    /**
     * Parallel to iconTime: initData pairs iconName[i] with iconTime[i].
     */
    private String[] iconName = {"党费标准公开"};
    private String[] iconTime = {"2018-07-09"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_announcement);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapte();
        announcementList();
    }

    void initView() {
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mRecycler = findViewById(R.id.mRecycler);
        // A span count of 1 gives a single-column list.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        // Passes two spacings of 1dp, converted to pixels, and a colour resource to the item
        // decoration.
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 1), StringUtils.dip22px(this, 1), getResources().getColor(R.color.cf0f0f0)));
        mTitle.setText("公示公告");
        mBack.setOnClickListener(this);
    }

    /**
     * Appends one item per name, taking its time from the same index. If iconTime were shorter
     * than iconName, this would throw ArrayIndexOutOfBoundsException.
     */
    private void initData() {
        for (int i = 0; i < iconName.length; i++) {
            PartyAnnouncement item = new PartyAnnouncement();
            item.setName(iconName[i]);
            item.setTime(iconTime[i]);
            list.add(item);
        }
    }

    /**
     * Needs mRecycler from initView, so it must run after it.
     */
    void initAdapte() {
        homeAdapter = new PartyAnnounceAdapter(R.layout.item_partyannouncement, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PartyAnnouncementActivity.this, PartyEventNextActivity.class);
                // The announcement's ID travels under the extra key "dynamicStateId", and the
                // extra "id" carries the constant 3 for the receiving activity.
                intent.putExtra("dynamicStateId", list.get(position).getAnnouncementId());
                intent.putExtra("id", 3);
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

    void announcementList() {
        Map<String, Object> data1 = new HashMap<>();
        // The community ID comes from the stored user preferences, the same key that
        // PartyAdviceActivity uses.
        data1.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        data1.put("pageNum", "1");
        // With pageNum "1" and pageSize 10000, one request returns up to 10000 announcements on a
        // single page.
        data1.put("pageSize", 10000);
        Map<String, Object> data2 = new HashMap<>();
        data2.put("params", data1);
        OkHttpUtils.getInstance().postAsynJsom(PartyAnnEntity.class, "http://api.example:9000/api/v1.0/partyHome/announcementList", data2, new HttpCallBack() {
            @Override
            public void update(Object result) {
                PartyAnnEntity entityt = (PartyAnnEntity) result;
                if (entityt.isSuccess()) {
                    // Clear-then-add replaces the list on each successful load. A failed response
                    // leaves the list unchanged.
                    list.clear();
                    list.addAll(entityt.getData().getRecords());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
