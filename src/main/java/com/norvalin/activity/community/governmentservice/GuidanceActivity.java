/*
 * Shows a list of records fetched from a server and opens a detail screen for the one tapped.
 * onCreate wires the views, takes the title and adapter from the overridable hooks, and calls
 * loadList, whose callback replaces the shared list and refreshes the adapter. Subclasses change
 * only title, url, detailId, recordId and adapter. The adapters built here and the click handler
 * read the same list field, so a tapped position indexes the record shown there.
 */
package com.norvalin.activity.community.governmentservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.activity.community.partyserve.PartyEventNextActivity;
import com.norvalin.adapter.SocialOrgaAdapter;
import com.norvalin.entity.RecordsEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.Http;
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

/**
 * 办事指南列表；政策法规、社区新闻沿用此页，只换标题、接口和详情类型
 */
public class GuidanceActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;
    BaseQuickAdapter homeAdapter;
    /**
     * Filled only by loadList's callback; the adapter holds this same object, so it must be
     * changed in place, not reassigned.
     */
    List<Records> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_organization);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // One column, so the grid lays out as a plain vertical list.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 2), StringUtils.dip22px(this, 2), getResources().getColor(R.color.c77e6e6e6)));
        mTitle.setText(title());
        mBack.setOnClickListener(this);
        // Taken from the hook after the views exist; subclasses return their own adapter over the
        // same list.
        homeAdapter = adapter();
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(homeAdapter);
        loadList();
    }

    String title() {
        return "办事指南";
    }

    String url() {
        return Http.guideList;
    }

    /** The type PartyEventNextActivity shows the detail for. */
    int detailId() {
        // Guides use 10; PolicyRuleActivity and NewsTrendsActivity return 11 and 12.
        return 10;
    }

    String recordId(Records item) {
        return item.getId();
    }

    BaseQuickAdapter adapter() {
        return new SocialOrgaAdapter(R.layout.item_socialorga, list);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mBack) {
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, PartyEventNextActivity.class);
        // The extra is the record's own id here; NewsTrendsActivity sends the news id instead.
        intent.putExtra("dynamicStateId", recordId(list.get(position)));
        intent.putExtra("id", detailId());
        startActivity(intent);
    }

    void loadList() {
        Map<String, Object> params = new HashMap<>();
        // Only the first page of up to 30 records is requested; later pages are never loaded.
        params.put("pageNum", "1");
        params.put("pageSize", "30");
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        Map<String, Object> paramsJson = new HashMap<>();
        // The page fields are nested under a single "params" key in the posted JSON body.
        paramsJson.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(RecordsEntity.class, url(), paramsJson, new HttpCallBack() {
            @Override
            public void update(Object object) {
                RecordsEntity entity = (RecordsEntity) object;
                if (entity.isSuccess()) {
                    // Clears before adding so a reload replaces the list rather than appending to
                    // it, then notifies so the adapter redraws.
                    list.clear();
                    list.addAll(entity.getData().getRecords());
                    homeAdapter.notifyDataSetChanged();
                } else {
                    // On failure the old list stays and the server's message is shown.
                    showToast(entity.getMessage());
                }
            }
        });
    }
}
