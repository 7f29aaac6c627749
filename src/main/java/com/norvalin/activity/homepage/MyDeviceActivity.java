/*
 * Shows a fixed device list built from local arrays rather than loaded from a server, and the
 * floating button opens AddDeviceActivity. initData combines five parallel arrays by index into
 * MyDevice items. initAdapter then hands the filled `list` to MyDeviceAdapter.
 */
package com.norvalin.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.adapter.MyDeviceAdapter;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.MyDevice;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的设备
 */
public class MyDeviceActivity extends BaseActivity implements View.OnClickListener {
    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;
    FloatingActionButton mAdddev;
    private List<MyDevice> list = new ArrayList<>();
    /**
     * Parallel arrays: index i of type, name, time, msg and state together describe one device.
     * The loop runs to type.length, so the other arrays must be at least that long.
     */
    private int[] type = {R.drawable.can_ping_46, R.drawable.can_ping_44};
    private String[] name = {"RGB_7C87FF", "C0_889878"};
    private String[] time = {"2017-12-12", "2017-12-12"};
    private String[] msg = {"撤防", "紧急按钮报警"};
    private String[] state = {"在线", "离线"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // initData runs before initAdapter, so the list is already filled when the adapter is
        // built and no notify call is needed.
        initView();
        initData();
        initAdapter();
    }

    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("我的设备");
        mBack.setOnClickListener(this);
        // The view id is mAdddiv, and onClick matches on that same id.
        mAdddev = (FloatingActionButton) findViewById(R.id.mAdddiv);
        mAdddev.setOnClickListener(this);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        int leftRight = dip2px(1);
        int topBottom = dip2px(1);
        // 1 dp spacing both ways between rows, drawn in the cf0f0f0 colour resource.
        mRecycler.addItemDecoration(
                new SpacesItemDecoration(leftRight, topBottom, getResources().getColor(R.color.cf0f0f0)));
    }

    private void initData() {
        for (int i = 0; i < type.length; i++) {
            MyDevice item = new MyDevice();
            item.setType(type[i]);
            item.setName(name[i]);
            item.setTime(time[i]);
            item.setMsg(msg[i]);
            item.setState(state[i]);
            list.add(item);
        }
    }

    private void initAdapter() {
        // The adapter is kept only as a local variable, since the list is not changed after this
        // point.
        BaseQuickAdapter<MyDevice, BaseViewHolder> homeAdapter = new MyDeviceAdapter(R.layout.item_mydevice, list);
        homeAdapter.openLoadAnimation();
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mAdddiv:
                startActivity(new Intent(this, AddDeviceActivity.class));
                break;
        }
    }

    /**
     * Converts dp to pixels by display density and truncates the result. At density 3.0, 1 dp
     * gives 3 px.
     */
    public int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getResources().getDisplayMetrics());
    }
}
