/*
 * Shows a one-column list of vehicle and parking records built from six parallel string arrays.
 * onCreate first runs initView, which finds the views and sets up the RecyclerView. initData then
 * combines index i of every array into one VehicleInformationquery. initAdapter hands the filled
 * list to VehicleInformationAdapter and attaches it. The back button closes the screen.
 */
package com.norvalin.activity.smartparking;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.adapter.VehicleInformationAdapter;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.VehicleInformationquery;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class VehicleInformationqueryActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;

    /**
     * The six arrays are read in parallel: element i of each array forms row i. initData loops
     * over iconName1's length, so each of the other arrays needs at least that many elements or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private String[] iconName1 = {"车牌号：川A66666", "车牌号：川A88888", "车牌号：川A66668", "车牌号：川A66888"};
    private String[] iconName2 = {"张三", "张三", "张三", "张三"};
    private String[] iconName3 = {"小货车", "小货车", "小货车", "小货车"};
    private String[] iconName4 = {"123456789", "123456789", "123456789", "123456781"};
    private String[] iconName5 = {"4小时", "6小时", "2小时", "6小时"};
    private String[] iconName6 = {"示例停车场", "示例停车场", "示例停车场", "示例停车场"};
    /**
     * Filled once by initData and then passed to the adapter as its data.
     */
    private List<VehicleInformationquery> list = new ArrayList<>();

    /**
     * 车主信息查询（停车查询）
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_informationquery);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();

        // initData must run before initAdapter so the adapter gets a populated list. initView must
        // come earlier still, because initAdapter uses mRecycler, which initView assigns.
        initData();
        initAdapter();

    }

    // 初始化数据
    private void initData() {
        for (int i = 0; i < iconName1.length; i++) {
            VehicleInformationquery iicc = new VehicleInformationquery();
            // The person column (iconName2) goes into name, while the plate text (iconName1) goes
            // into carname.
            iicc.setName(iconName2[i]);
            iicc.setCarname(iconName1[i]);
            iicc.setType(iconName3[i]);
            iicc.setNumber(iconName4[i]);
            iicc.setTime(iconName5[i]);
            iicc.setAddress(iconName6[i]);
            list.add(iicc);
        }
    }

    // 初始化Adapter
    private void initAdapter() {
        BaseQuickAdapter<VehicleInformationquery, BaseViewHolder> homeAdapter = new VehicleInformationAdapter(R.layout.item_vehicleinformation, list);
        homeAdapter.openLoadAnimation();//单次加载动画
        homeAdapter.setOnItemClickListener(this);//条目点击事件

        mRecycler.setAdapter(homeAdapter);
    }

    /**
     * 初始化view
     */
    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("查询");
        mBack.setOnClickListener(this);

        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);


        // The spacing is 1 dp side to side and 3 dp top to bottom, converted to pixels. At a
        // density of 3.0 that gives 3 px and 9 px.
        int itemPaddingLR = dip2px(1);
        int itemPaddingTB = dip2px(3);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // A span count of 1 puts one item in each row.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(itemPaddingLR, itemPaddingTB, getResources().getColor(R.color.cff000000)));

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
    }


    /**
     * 单位换算
     */
    public int dip2px(float dpValue) {
        // applyDimension multiplies dp by the display density, and the cast truncates the result.
        // For example, 1.5 dp at density 1.5 gives 2.25, which becomes 2 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

}
