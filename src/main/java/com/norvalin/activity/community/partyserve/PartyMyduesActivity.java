/*
 * Shows a fixed list of party-dues rows built from three local parallel arrays and laid out in a
 * single column with dividers. Nothing is loaded from the network; the back arrow closes the
 * screen.
 */
package com.norvalin.activity.community.partyserve;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.adapter.PartyMyduesAdapter;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.PartyMydues;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的党费
 */

public class PartyMyduesActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView mRecycler;
    private ImageView mBack;
    private TextView mTitle;
    private List<PartyMydues> list=new ArrayList<>();
    /**
     * iconName, iconDues and iconTime are read by the same index, so entry i supplies the name,
     * amount and status of row i. All three must stay the same length.
     */
    private String []iconName={"2018-07","2018-06","2018-05","2018-04","2018-03","2018-02","2018-01"};
    private String []iconDues={"20","20","20","20","20","20","20"};
    private String []iconTime={"已交","已交","已交","已交","已交","已交","已交"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_mydues);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        // The list is filled before the adapter is built, since the adapter is never notified of
        // changes afterwards.
        initData();
        initAdapte();
    }
    void initView(){
        mBack=findViewById(R.id.mBack);
        mTitle=findViewById(R.id.mTitle);
        mRecycler=findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this,1));
        // Adds a 1dp divider in the cf0f0f0 colour between rows.
        mRecycler.addItemDecoration(
                new SpacesItemDecoration(StringUtils.dip22px(this,1),StringUtils.dip22px(this,1), getResources().getColor(R.color.cf0f0f0)));
        mTitle.setText("我的党费");
        mBack.setOnClickListener(this);
    }
    private void initData() {
        // The loop is bounded by iconName.length, so a shorter iconDues or iconTime array would
        // throw an index error.
        for (int i=0;i<iconName.length;i++){
            PartyMydues item=new PartyMydues();
            item.setName(iconName[i]);
            item.setDues(iconDues[i]);
            item.setTime(iconTime[i]);
            list.add(item);
        }
    }
    void initAdapte(){
        BaseQuickAdapter<PartyMydues, BaseViewHolder> homeAdapter = new PartyMyduesAdapter(R.layout.item_partydues, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position){
                }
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
}
