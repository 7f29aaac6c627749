/*
 * Lists the user's past parking-space payments. The launching intent provides eventId and
 * parkingLotId; onCreate binds the views, attaches an adapter over the shared list, then posts a
 * single query whose response replaces the list contents. The order in onCreate matters, because
 * the response callback uses homeAdapter, which initAdapter creates.
 */
package com.norvalin.activity.smartparking;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.SpacePayRecordAdapter;
import com.norvalin.entity.SpacePayRecordEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.SpacePayRecord;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史缴费
 */
public class SpacePayRecordActivity extends BaseActivity implements View.OnClickListener {
    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;
    BaseQuickAdapter homeAdapter;
    /**
     * The same instance the adapter renders, so it is changed in place and followed by a notify,
     * never reassigned.
     */
    private List<SpacePayRecord> list = new ArrayList<>();
    private int eventId;
    private int parkingLotId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_pay_record);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
        getOrderList();
    }

    void initView() {
        // Both default to 0 when the launching intent omits them.
        eventId = getIntent().getIntExtra("eventId", 0);
        parkingLotId = getIntent().getIntExtra("parkingLotId", 0);
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("历史缴费");
        mBack.setOnClickListener(this);

        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // A one-column grid acts as a vertical list, with 1dp dividers from the item decoration.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 1), StringUtils.dip22px(this, 1), getResources().getColor(R.color.ce6e6e6)));
    }

    private void initAdapter() {
        homeAdapter = new SpacePayRecordAdapter(R.layout.item_spacepayrecord, list);
        homeAdapter.openLoadAnimation();
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    void getOrderList() {
        Map<String, Object> params = new HashMap<>();
        params.put("parkingLotId", parkingLotId);
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        // The eventId passed in by the pay screen is sent as parkingSpaceUserId.
        params.put("parkingSpaceUserId", eventId);
        // The request URL goes to GreenDaoUtil.insert before the request is posted.
        GreenDaoUtil.insert((App) getApplication(), "https://parking.example/api/user/order/getOrderList");
        OkHttpUtils instance = OkHttpUtils.getInstance();
        instance.postAsynJsom(SpacePayRecordEntity.class, "https://parking.example/api/user/order/getOrderList", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                SpacePayRecordEntity entity = (SpacePayRecordEntity) object;
                if (entity.isSuccess()) {
                    // Clear then addAll replaces the rows instead of appending; an empty result
                    // shows "暂无记录", and a failed response shows the server message and leaves the
                    // list unchanged.
                    list.clear();
                    list.addAll(entity.getData());
                    homeAdapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        showToast("暂无记录");
                    }
                } else {
                    showToast(entity.getMessage());
                }

            }
        });
    }

}
