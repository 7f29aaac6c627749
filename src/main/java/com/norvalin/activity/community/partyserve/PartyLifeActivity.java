/*
 * Shows the organisation-life screen as a single-column list of PartyEvent items built from local
 * arrays, with no network call. The back arrow closes the screen.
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
import com.norvalin.adapter.PartyEventAdapter;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.PartyEvent;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织生活
 */

public class PartyLifeActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView mRecycler;
    private ImageView mBack;
    private TextView mTitle;
    private List<PartyEvent> list=new ArrayList<>();
    /**
     * Parallel to iconName; the loop in initData is bounded by this array's length, so both
     * currently yield one item.
     */
    private int []icon={R.drawable.zuzhish};
    private String []iconName={"老党员生活不便，组织生活院中过"};
    private String []iconTime={"2018-06-22"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_life);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        // initData runs before initAdapte so the single item is already in the list when the
        // adapter is created.
        initData();
        initAdapte();
    }
    void initView(){
        mBack=findViewById(R.id.mBack);
        mTitle=findViewById(R.id.mTitle);
        mRecycler=findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this,1));
        mTitle.setText("组织生活");
        mBack.setOnClickListener(this);
    }
    /**
     * Only the title is copied onto each PartyEvent.
     */
    private void initData() {
        for (int i=0;i<icon.length;i++){
            PartyEvent item=new PartyEvent();
            item.setTitle(iconName[i]);
            list.add(item);
        }
    }
    void initAdapte(){
        BaseQuickAdapter<PartyEvent, BaseViewHolder> homeAdapter = new PartyEventAdapter(R.layout.item_partyevent, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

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
