/*
 * Shows a one-column grid of four fixed entries and three header links, and routes each tap to
 * another screen. initData fills the list from three index-aligned arrays, and initAdapte hands
 * that list to a PartyWindowAdapter. A tap on the grid uses its position to look up a type code,
 * which goes as the "type" extra to SocialOrganizationActivity. onClick handles the header views:
 * mBack closes the screen, mDangyzj and mXianjxj open their own activities, and mWangsgg opens
 * SocialOrganizationActivity with type 7.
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.activity.community.governmentservice.GuidanceActivity;
import com.norvalin.activity.community.governmentservice.PolicyRuleActivity;
import com.norvalin.adapter.PartyWindowAdapter;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.PartyWindow;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GovernmentServiceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;

    private TextView mDangyzj, mWangsgg, mXianjxj;
    private RecyclerView mRecycler;
    private List<PartyWindow> list = new ArrayList<>();
    /**
     * icon, type and iconName are parallel arrays: entry i of each describes grid item i, so all
     * three must keep the same length and order. The length of icon decides how many items
     * initData creates.
     */
    private int[] icon = {R.drawable.ssfd, R.drawable.wsgy, R.drawable.szgk, R.drawable.swgk};
    private int[] type = {2, 3, 4, 5};
    private String[] iconName = {"诉讼辅导", "无诉公约", "三资公开", "三务公开"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_government_service);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));

        // initData runs before initAdapte so the adapter is built over an already filled list and
        // needs no change notification.
        initView();
        initData();
        initAdapte();
    }

    void initView() {
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mDangyzj = findViewById(R.id.mDangyzj);

        mWangsgg = findViewById(R.id.mWangsgg);
        mXianjxj = findViewById(R.id.mXianjxj);
        mRecycler = findViewById(R.id.mRecycler);

        // A grid with a span count of 1 lays the items out as a single vertical column.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 1), StringUtils.dip22px(this, 1), getResources().getColor(R.color.cf0f0f0)));

        mTitle.setText("政务服务");
        mBack.setOnClickListener(this);
        mDangyzj.setOnClickListener(this);
        mWangsgg.setOnClickListener(this);
        mXianjxj.setOnClickListener(this);
    }

    private void initData() {
        for (int i = 0; i < icon.length; i++) {
            PartyWindow bean = new PartyWindow();
            bean.setTitle(iconName[i]);
            bean.setImage(icon[i]);
            list.add(bean);
        }

    }

    void initAdapte() {
        BaseQuickAdapter<PartyWindow, BaseViewHolder> homeAdapter = new PartyWindowAdapter(R.layout.item_partywindow, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GovernmentServiceActivity.this, SocialOrganizationActivity.class);
                // The type code is not stored in the PartyWindow bean; it is read from type by
                // position. This matches because initData added the items in array order, so
                // tapping the second item, for example, sends type 3.
                intent.putExtra("type", type[position]);
                startActivity(intent);
            }
        });
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mDangyzj:
                intent = new Intent(this, GuidanceActivity.class);
                startActivity(intent);
                break;
            case R.id.mWangsgg:
                intent = new Intent(this, SocialOrganizationActivity.class);
                // mWangsgg opens the same screen as the grid items, but with a code outside the
                // grid's range of 2 to 5.
                intent.putExtra("type", 7);
                startActivity(intent);
                break;
            case R.id.mXianjxj:
                intent = new Intent(this, PolicyRuleActivity.class);
                startActivity(intent);
                break;
        }
    }
}
