/*
 * Shows one vehicle's violation query result passed in by the query screen: the plate and three
 * totals at the top, and a single-column list of records below. The order in onCreate matters.
 * initView loads the ViolationrecordRoot from the intent, initData copies its records into list
 * after stamping each with the plate, and initAdapter then binds that already-filled list. Nothing
 * later tells the adapter the data changed, so filling the list after binding would leave it blank
 * on screen.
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
import com.norvalin.adapter.ViolationrecordAdapter;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.Violationrecord;
import com.norvalin.model.ViolationrecordRoot;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class VehicleViolationrecordActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;
    TextView name, total1, total2, total3;

    /**
     * This backing list is shared with the adapter; it is filled once in initData and not changed
     * afterwards.
     */
    private List<Violationrecord> list = new ArrayList<>();
    ViolationrecordRoot mViolationrecordRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_violationrecord);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initData();
        initAdapter();
    }

    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);

        mTitle.setText("停车历史");
        mBack.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        total1 = (TextView) findViewById(R.id.total1);
        total2 = (TextView) findViewById(R.id.total2);
        total3 = (TextView) findViewById(R.id.total3);
        // This assumes the "mRoot" extra is present; every later read of the result goes through
        // this object.
        mViolationrecordRoot = (ViolationrecordRoot) getIntent().getSerializableExtra("mRoot");
        // The plate shown is the prefix and number concatenated, the reverse of the split made
        // before the query.
        name.setText(mViolationrecordRoot.getResult().getLsprefix() + mViolationrecordRoot.getResult().getLsnum());
        total1.setText(mViolationrecordRoot.getResult().getCount());
        total2.setText(mViolationrecordRoot.getResult().getTotalprice());
        total3.setText(mViolationrecordRoot.getResult().getTotalscore());

        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // Spacing for the item decoration, converted from 1dp and 3dp to pixels.
        int left = dip2px(1);
        int top = dip2px(3);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // A GridLayoutManager with a span count of 1 lays the items out as a plain vertical list.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(left, top, getResources().getColor(R.color.cff000000)));
    }

    private void initData() {
        // Every record gets the full plate as its name, so each row can show it without access to
        // the root object.
        for (int i = 0; i < mViolationrecordRoot.getResult().getList().size(); i++) {
            mViolationrecordRoot.getResult().getList().get(i).setName(mViolationrecordRoot.getResult().getLsprefix() + mViolationrecordRoot.getResult().getLsnum());
        }
        list.addAll(mViolationrecordRoot.getResult().getList());
    }

    private void initAdapter() {
        BaseQuickAdapter<Violationrecord, BaseViewHolder> homeAdapter = new ViolationrecordAdapter(R.layout.item_violationrecord, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Converts density-independent pixels to pixels using the display metrics, then truncates. For
     * example, 3dp at density 2.0 gives 6, and 1dp at density 1.5 gives 1.5, cast to 1.
     */
    public int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }
}
