/*
 * Lists advice entries for the user's community and opens the detail screen when one is tapped.
 * onCreate sets up the RecyclerView, binds PartyAdviAdapter to the shared list field, and then
 * requests the entries. The response replaces the list contents and notifies the adapter. The
 * click handler reads the same list by position to pass the tapped entry's adviceId to
 * PartyAdvicecontentActivity.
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
import com.norvalin.adapter.PartyAdviAdapter;
import com.norvalin.entity.PartyAdviEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.PartyAdvi;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyAdviceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    BaseQuickAdapter homeAdapter;
    private RecyclerView mRecycler;
    /**
     * Shared by the adapter, the item click handler and the response handler, so it is only
     * cleared and refilled, never reassigned.
     */
    private List<PartyAdvi> list = new ArrayList<>();
    private String[] iconName = {"加强企业用工服务？"};
    private String[] iconTime = {"2018-07-10"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_advice);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapte();
        offerAdviceList();
    }

    void initView() {
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mRecycler = findViewById(R.id.mRecycler);
        // A grid with a span count of 1 lays items out as a single column.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        // Passes two spacings of 1dp, converted to pixels by StringUtils.dip22px, plus a colour
        // resource.
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 1), StringUtils.dip22px(this, 1), getResources().getColor(R.color.cf0f0f0)));
        mTitle.setText("献计献策");
        mBack.setOnClickListener(this);
    }

    /**
     * Must run after initView, because it attaches the adapter to mRecycler.
     */
    void initAdapte() {
        homeAdapter = new PartyAdviAdapter(R.layout.item_partyannouncement, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PartyAdviceActivity.this, PartyAdvicecontentActivity.class);
                // Indexing list by position works because the adapter displays this same list
                // instance.
                intent.putExtra("adviceId", list.get(position).getAdviceId());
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

    void offerAdviceList() {
        Map<String, Object> data1 = new HashMap<>();
        // The community ID is read from the stored user preferences under the key COMMUNITYID.
        data1.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        // pageNum is sent as the string "1" while pageSize is the number 10000, so one request
        // returns up to 10000 entries on a single page.
        data1.put("pageNum", "1");
        data1.put("pageSize", 10000);
        Map<String, Object> data2 = new HashMap<>();
        data2.put("params", data1);
        OkHttpUtils.getInstance().postAsynJsom(PartyAdviEntity.class, "http://api.example:9000/api/v1.0/OfferAdvice/offerAdviceList", data2, new HttpCallBack() {
            @Override
            public void update(Object result) {
                PartyAdviEntity entityt = (PartyAdviEntity) result;
                if (entityt.isSuccess()) {
                    // Replaces the entries instead of appending, then tells the adapter to redraw.
                    list.clear();
                    list.addAll(entityt.getData().getRecords());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
