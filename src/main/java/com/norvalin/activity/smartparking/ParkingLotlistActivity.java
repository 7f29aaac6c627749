/*
 * Fetches the parking lots of the community stored under "COMMUNITYID" and shows them in a
 * single-column list. When one is chosen, it records that lot's id under the "parkingID"
 * preference before opening SmartParkingActivity. onCreate builds the views and adapter first, so
 * the asynchronous response only needs to refill the shared list and notify the adapter.
 * ParkingspaceActivity later reads the same "parkingID" key as its parkingLotId request parameter.
 */
package com.norvalin.activity.smartparking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.ParkingLotlistAdapter;
import com.norvalin.entity.ParkingLotEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.ParkingLot;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkingLotlistActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;
    BaseQuickAdapter homeAdapter;


    /**
     * Backs the adapter created in initAdapter. The request callback clears and refills it, and
     * item click positions index into it.
     */
    private List<ParkingLot> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_lotlist);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
        getParkingLotList();
    }


    void initView() {
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mTitle.setText("请选择停车场");
        mBack.setOnClickListener(this);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 1), StringUtils.dip22px(this, 1), getResources().getColor(R.color.ce6e6e6)));

    }

    private void initAdapter() {
        homeAdapter = new ParkingLotlistAdapter(R.layout.item_text_next, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(homeAdapter);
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
        int parkingID = list.get(position).getId();
        // The id is saved as its decimal string, for example 12 becomes "12". Each selection
        // overwrites the same key.
        PrefrenceUtils.saveUser("parkingID", parkingID + "", this);
        startActivity(new Intent(ParkingLotlistActivity.this, SmartParkingActivity.class));
    }

    void getParkingLotList() {
        Map<String, Object> params = new HashMap<>();
        // Read from preferences on each call, so the request uses whatever community id is stored
        // at that moment.
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", getApplicationContext()));
        OkHttpUtils.getInstance().postAsynJsom(ParkingLotEntity.class, "https://service.example/api/user/parkingLot/getParkingLotList", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                ParkingLotEntity entity = (ParkingLotEntity) object;
                // On a failed response nothing changes: the list keeps its previous contents and
                // no message is shown.
                if (entity.isSuccess()) {
                    // Clearing before addAll makes the list mirror the response rather than
                    // accumulate entries.
                    list.clear();
                    list.addAll(entity.getData());
                    // With only one parking lot, open it directly and skip the selection screen
                    if (list.size() == 1) {
                        int parkingID = list.get(0).getId();
                        PrefrenceUtils.saveUser("parkingID", parkingID + "", ParkingLotlistActivity.this);
                        startActivity(new Intent(ParkingLotlistActivity.this, SmartParkingActivity.class));
                        // finish removes this screen from the back stack, so backing out of
                        // SmartParkingActivity skips the one-item list.
                        finish();
                    }
                    // Still runs in the single-lot case, after finish has been requested.
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
