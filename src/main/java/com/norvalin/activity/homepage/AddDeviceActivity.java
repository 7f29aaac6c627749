/*
 * Shows a fixed catalogue of addable device kinds as four 4-column grids, one per category, built
 * from hard-coded icon and label arrays. onCreate first binds the views and grid layouts, then
 * turns each icon/label array pair into Homepagemode items, then wraps each list in its own
 * HomepagemodeAdapter. The back arrow closes the screen, and the load-more gesture only plays its
 * indicator because nothing is fetched.
 */
package com.norvalin.activity.homepage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.norvalin.adapter.HomepagemodeAdapter;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.Homepagemode;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备
 */
public class AddDeviceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;
    RecyclerView mRecycler1;
    RecyclerView mRecycler2;
    RecyclerView mRecycler3;

    /**
     * One item list per grid, in the same order as the array pairs below: list feeds mRecycler,
     * list1 feeds mRecycler1, list2 feeds mRecycler2, list3 feeds mRecycler3.
     */
    private List<Homepagemode> list = new ArrayList<>();
    private List<Homepagemode> list1 = new ArrayList<>();
    private List<Homepagemode> list2 = new ArrayList<>();
    private List<Homepagemode> list3 = new ArrayList<>();

    //risk
    private int[] icon = {R.drawable.can_ping_03, R.drawable.can_ping_05, R.drawable.can_ping_07, R.drawable.can_ping_09,
            R.drawable.can_ping_22, R.drawable.can_ping_18, R.drawable.can_ping_15, R.drawable.can_ping_20, R.drawable.can_ping_28
            , R.drawable.can_ping_30, R.drawable.can_ping_32, R.drawable.can_ping_34, R.drawable.can_ping_40};
    /**
     * Parallel to icon, so entry i labels icon[i]. initData loops over the icon array's length and
     * indexes this one, so a shorter label array throws ArrayIndexOutOfBoundsException and extra
     * labels are dropped; both hold 13 entries now.
     */
    private String[] iconName = {"智能门磁", "可燃气体", "烟雾探测", "红外探测", "智能水浸", "紧急按钮", "安防门锁", "一氧化碳", "智能灯光",
            "智能插座","红外转发", "智能网关", "遥控器"};
    //环境监测
    private int[] icon1 = {R.drawable.can_ping_46, R.drawable.can_ping_44};
    private String[] iconName1 = {"温湿度探测", "甲醛探测"};
    //个人
    private int[] icon2 = {R.drawable.can_ping_51, R.drawable.can_ping_53,R.drawable.can_ping_55};
    private String[] iconName2 = {"智能手表", "智能摄像头","睡眠监测"};
    //多媒体
    private int[] icon3 = {R.drawable.can_ping_61, R.drawable.can_ping_63,R.drawable.can_ping_65};
    private String[] iconName3 = {"联控主机", "IP机顶盒","室内机"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        preFindView();
        initData();
        initAdapter();
    }

    public void preFindView() {

        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("添加设备");
        mBack.setOnClickListener(this);
        // Kept local because only the load-more listener below needs it.
        RefreshLayout refreshLayout =
                (RefreshLayout) findViewById(R.id.refreshLayout);

        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // Each grid uses 4 columns, so the 13-item first category fills three full rows plus one
        // item on a fourth, and the smaller categories fit in one row.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mRecycler1 = (RecyclerView) findViewById(R.id.mRecycler1);
        mRecycler1.setLayoutManager(new GridLayoutManager(this, 4));
        mRecycler2 = (RecyclerView) findViewById(R.id.mRecycler2);
        mRecycler2.setLayoutManager(new GridLayoutManager(this, 4));
        mRecycler3 = (RecyclerView) findViewById(R.id.mRecycler3);
        mRecycler3.setLayoutManager(new GridLayoutManager(this, 4));

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Nothing is loaded here; finishLoadmore(1000) only closes the load-more indicator
                // after a 1000 ms delay.
                refreshlayout.finishLoadmore(1000);
            }

        });
    }

    private void initData() {
        // One variable is reused, but a new object is created for each entry, so every list
        // element is distinct.
        Homepagemode homepagemode = null;
        for (int i = 0; i < icon.length; i++) {
            homepagemode = new Homepagemode();
            homepagemode.setTitle(iconName[i]);
            homepagemode.setImageResource(icon[i]);
            list.add(homepagemode);
        }

        for (int i = 0; i < icon1.length; i++) {
            homepagemode = new Homepagemode();
            homepagemode.setTitle(iconName1[i]);
            homepagemode.setImageResource(icon1[i]);
            list1.add(homepagemode);
        }
        for (int i = 0; i < icon2.length; i++) {
            homepagemode = new Homepagemode();
            homepagemode.setTitle(iconName2[i]);
            homepagemode.setImageResource(icon2[i]);
            list2.add(homepagemode);
        }
        for (int i = 0; i < icon3.length; i++) {
            homepagemode = new Homepagemode();
            homepagemode.setTitle(iconName3[i]);
            homepagemode.setImageResource(icon3[i]);
            list3.add(homepagemode);
        }
    }

    /**
     * Must run after preFindView, which assigns the RecyclerView fields, or setAdapter would hit
     * null; by then initData has already filled the lists.
     */
    private void initAdapter() {
        BaseQuickAdapter<Homepagemode, BaseViewHolder> best_homeAdapter =
                new HomepagemodeAdapter(R.layout.item_home_chanping, list);
        best_homeAdapter.openLoadAnimation();
        // All four adapters report clicks to this activity; onItemClick receives the adapter,
        // which is how a handler can tell which grid was tapped.
        best_homeAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(best_homeAdapter);

        // Reassigning the local is fine because mRecycler already holds the previous adapter.
        best_homeAdapter =
                new HomepagemodeAdapter(R.layout.item_home_chanping, list1);
        best_homeAdapter.openLoadAnimation();
        best_homeAdapter.setOnItemClickListener(this);
        mRecycler1.setAdapter(best_homeAdapter);

        best_homeAdapter =
                new HomepagemodeAdapter(R.layout.item_home_chanping, list2);
        best_homeAdapter.openLoadAnimation();
        best_homeAdapter.setOnItemClickListener(this);
        mRecycler2.setAdapter(best_homeAdapter);

        best_homeAdapter =
                new HomepagemodeAdapter(R.layout.item_home_chanping, list3);
        best_homeAdapter.openLoadAnimation();
        best_homeAdapter.setOnItemClickListener(this);
        mRecycler3.setAdapter(best_homeAdapter);
    }


    public int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, getResources().getDisplayMetrics());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is wired to this listener.
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }
}
