/*
 * Device-type picker for adding a Zigbee sub-device to a gateway. A three-column grid shows
 * eighteen entries built from parallel arrays of icons, labels and type numbers. Tapping one opens
 * BindGatewayActivity with that entry's type number and the gateway mac taken from this screen's
 * intent, then closes the picker. onCreate must run initView before initAdapter, because the
 * adapter is attached to the mRecycler found in initView.
 */
package com.norvalin.activity.hmsmart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.adapter.HomepagemodeAdapter;
import com.norvalin.ijia.R;
import com.norvalin.model.Homepagemode;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AddZigbeeActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView mBack;
    RecyclerView mRecycler;
    TextView mTitle;
    private String mac;
    private List<Homepagemode> list1 = new ArrayList<>();
    /**
     * icon1, iconName1 and deviceType are parallel arrays. Index i gives one entry's picture,
     * label and type number, so a new entry must go into all three arrays at the same index.
     */
    private int[] icon1 = {R.drawable.caideng, R.drawable.menci_1, R.drawable.shuijintance_1, R.drawable.rentihongwai_1,
            R.drawable.yanwubaojina_1, R.drawable.wenshidu, R.drawable.keranqiti_1, R.drawable.shengguangjh,
            R.drawable.zhinengzd, R.drawable.jinji, R.drawable.anfangyk, R.drawable.zhinengcz, R.drawable.jiliangcz,
            R.drawable.chuanlian, R.drawable.yilulaiguan, R.drawable.erlukaiguan, R.drawable.sanlukaiguan,
            R.drawable.yiyanghuatan};
    private String[] iconName1 = {"彩灯", "门磁探测器", "水浸探测器", "人体红外探测器", "烟雾报警器", "温湿度探测器", "可燃气体报警器",
            "声光警号", "智能震动探测器", "紧急按钮", "安防遥控器", "智能插座", "计量插座", "窗帘控制器",
            "一路开关", "二路开关", "三路开关", "一氧化碳报警器"};
    /**
     * Type numbers are read by position. For example, position 4, the smoke alarm, sends 20, which
     * BindGatewayActivity turns into the smoke-alarm guide page.
     */
    private int[] deviceType = {1, 17, 18, 19, 20, 21, 22, 23, 28, 49, 50, 67, 68, 69, 2, 3,
            4, 24};
    private int[] iconNumber = new int[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_zigbee);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initData();
        initAdapter();
    }

    void initView() {
        mBack =  findViewById(R.id.mBack);
        mTitle =  findViewById(R.id.mTitle);
        mac = getIntent().getStringExtra("mac");
        mTitle.setText("选择设备");
        mBack.setOnClickListener(this);
        // Both gaps are 1 dp converted to pixels and are drawn as grid dividers in the given
        // colour.
        int space = (int) StringUtils.dip2px(this, 1);
        int space2 = (int) StringUtils.dip2px(this, 1);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycler.addItemDecoration(new SpacesItemDecoration(space, space2, getResources().getColor(R.color.cf0f0f0)));
    }

    void initData() {
        // The loop runs to iconName1's length and uses the same index into icon1, so icon1 must be
        // at least as long.
        for (int i = 0; i < iconName1.length; i++) {
            Homepagemode homepagemode = new Homepagemode();
            homepagemode.setTitle(iconName1[i]);
            homepagemode.setImageResource(icon1[i]);
            list1.add(homepagemode);
        }
    }

    void initAdapter() {
        BaseQuickAdapter<Homepagemode, BaseViewHolder> homeAdapter1 = new HomepagemodeAdapter(R.layout.item_selectdevices,
                list1);
        homeAdapter1.openLoadAnimation();
        mRecycler.setAdapter(homeAdapter1);
        homeAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AddZigbeeActivity.this, BindGatewayActivity.class);
                intent.putExtra("deviceType", deviceType[position]);
                intent.putExtra("mac", mac);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }
}
