/*
 * Screen that loads the list of message topics from the server and shows them in a three-column
 * grid; picking one returns its id to the caller. onCreate must bind views, then build the
 * adapter, then fetch. The adapter needs mRecycler, and the fetch callback needs the adapter.
 * Fetched items are copied into the same list the adapter holds.
 */
package com.norvalin.ijia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.TopicidAdapter;
import com.norvalin.entity.TopicListEntity;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.TopicList;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicidActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener {


    /**
     * Shared by reference with the adapter, so it is changed in place and never replaced.
     */
    private List<TopicList> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topicid);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
        getTopicList();
    }

    BaseQuickAdapter homeAdapter;
    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;

    private void initAdapter() {
        homeAdapter = new TopicidAdapter(R.layout.item_tipicid, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(homeAdapter);
    }

    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("消息类型");
        mBack.setOnClickListener(this);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // Three items per row.
        mRecycler.setLayoutManager(new GridLayoutManager(TopicidActivity.this, 3));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent istent = new Intent();
        // Returns the topic id under "TIPICID"; -1 is RESULT_OK.
        istent.putExtra("TIPICID", list.get(position).getId());
        setResult(-1, istent);
        finish();
    }

    void getTopicList() {
        OkHttpUtils.getInstance().getAsyn(TopicListEntity.class,
                "http://app.example/appcf/getTopicList"
                , new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        TopicListEntity homeEntity = (TopicListEntity) object;
                        // Only status 101 replaces the list. Any other status leaves the grid as
                        // it was, which is empty on the first load.
                        if (homeEntity.getStatus() == 101) {
                            // Clearing first keeps repeated loads from adding duplicate items.
                            list.clear();
                            list.addAll(homeEntity.getData());
                            homeAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

}
