/*
 * Hub screen for the party service section: a single-column list of five locally built entries
 * plus three text buttons, each opening another screen. initData pairs icon and iconName by index
 * into PartyWindow items, and the tapped position picks the target screen. The two arrays and the
 * switch in initAdapte must therefore stay in the same order. The mDangyzj button checks a stored
 * phone value to choose between the party login and the party house screens. No network request is
 * made here.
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
import com.norvalin.adapter.PartyWindowAdapter;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.PartyWindow;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PartyWindowActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle,mDangyzj,mWangsgg,mXianjxj;
    private RecyclerView mRecycler;

    private List<PartyWindow> list = new ArrayList<>();
    /**
     * The two arrays are parallel: item i gets icon[i] and iconName[i]; the loop runs over
     * icon.length, so iconName needs at least that many entries.
     */
    private int[] icon={R.drawable.djsc_bzcy,R.drawable.djsc_dt,R.drawable.djsc_fc,R.drawable.djsc_zd,R.drawable.djsc_jg};
    private String[] iconName = {"班子成员","党建动态","党员风采","工作制度","组织架构"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_window);
        StatusBarUtils.compat(this,getResources().getColor(R.color.theme_color));
        initView();
        initData();
        initAdapte();
    }

    void initView() {
        mBack = (ImageView)findViewById(R.id.mBack);
        mTitle = (TextView)findViewById(R.id.mTitle);
        mDangyzj = (TextView)findViewById(R.id.mDangyzj);
        mWangsgg = (TextView)findViewById(R.id.mWangsgg);
        mXianjxj = (TextView)findViewById(R.id.mXianjxj);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // A GridLayoutManager with a span of 1 lays the items out as a single column.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this,1),StringUtils.dip22px(this,1),getResources().getColor(R.color.cf0f0f0)));

        mTitle.setText("党建服务");
        mBack.setOnClickListener(this);
        mDangyzj.setOnClickListener(this);
        mWangsgg.setOnClickListener(this);
        mXianjxj.setOnClickListener(this);
    }

    private void initData() {
        // Called once from onCreate before the adapter is built; calling it again would append a
        // second set of five items.
        for(int i=0;i<icon.length;i++){
            PartyWindow partyWindow = new PartyWindow();
            partyWindow.setTitle(iconName[i]);
            partyWindow.setImage(icon[i]);
            list.add(partyWindow);
        }
    }

    void initAdapte() {
        BaseQuickAdapter<PartyWindow, BaseViewHolder> homeAdapter = new PartyWindowAdapter(R.layout.item_partywindow, this.list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The intent is declared once and reused by cases 2 to 4.
                Intent intent;
                // Positions 0 to 4 follow the order of iconName (班子成员 through 组织架构); any other
                // position does nothing.
                switch(position) {
                    case 0:
                        startActivity(new Intent(PartyWindowActivity.this,MemberActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(PartyWindowActivity.this,PartyEventActivity.class));
                        break;
                    case 2:
                        intent = new Intent(PartyWindowActivity.this,PartyMienActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(PartyWindowActivity.this,PartyWorkingsystemActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        // The organisation chart screen shows the frameworkDiagram image
                        intent = new Intent(PartyWindowActivity.this,PartyTructureActivity.class);
                        startActivity(intent);
                        break;
                }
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
            case R.id.mDangyzj:
                // Without stored party credentials the party login comes first; it ends in PartyHouseActivity
                boolean loggedIn = !"0".equals(PrefrenceUtils.getStringUser("partyTelephone",this));
                startActivity(new Intent(this,loggedIn ? PartyHouseActivity.class : PartyLoginActivity.class));
                break;
            // The other two buttons open their screens directly, without a login check.
            case R.id.mWangsgg:
                startActivity(new Intent(this,PartyOnlinestudioActivity.class));
                break;
            case R.id.mXianjxj:
                startActivity(new Intent(this,PartyAdviceActivity.class));
                break;
        }
    }
}
