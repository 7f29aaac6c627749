/*
 * Shows one parking space passed in as a serialized Parkingspace extra: it fills the labels and a
 * three-column grid of the space's cars, and hands the space's details to SpacePayActivity when
 * the confirm view is tapped. A broadcast receiver registered in initView and removed in onDestroy
 * closes the screen when the "com.norvalin.payseccess" action is broadcast. onCreate must run
 * initView before initAdapter, because initAdapter reads the list field that initView loads from
 * the intent.
 */
package com.norvalin.activity.smartparking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.CarVoListAdapter;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.CarVoList;
import com.norvalin.model.Parkingspace;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ParkingDetailsActivity extends BaseActivity implements View.OnClickListener {

    ImageView mBack;
    TextView mTitle;
    TextView mSure;
    RecyclerView mRecycler;
    BaseQuickAdapter homeAdapter;

    /**
     * Replaced in initView by the intent extra, which is null if the caller supplied no "list"
     * extra; this empty default is then discarded.
     */
    private Parkingspace list = new Parkingspace();
    private List<CarVoList> carVoList = new ArrayList<>();
    TextView mParkingLotName, mAddress, mType, mPrice, mAlias, mCapacity, mExpiredDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_details);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
    }


    void initView() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.norvalin.payseccess");
        // The receiver field is initialized when the activity is constructed, so it already exists
        // here. It stays registered until onDestroy unregisters it.
        registerReceiver(receiver, mFilter);
        list = (Parkingspace) getIntent().getSerializableExtra("list");
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mSure = findViewById(R.id.mSure);
        mParkingLotName = findViewById(R.id.parkingLotName);
        mAddress = findViewById(R.id.address);
        mType = findViewById(R.id.type);
        mPrice = findViewById(R.id.price);
        mAlias = findViewById(R.id.alias);
        mCapacity = findViewById(R.id.capacity);
        mExpiredDate = findViewById(R.id.expiredDate);


        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // Three columns, so the car entries are laid out as a grid.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mTitle.setText("车位详情");
        mBack.setOnClickListener(this);
        mSure.setOnClickListener(this);

        // The labels are filled only when the extra was present; otherwise they keep the layout's
        // own text.
        if (list != null) {
            mParkingLotName.setText(list.getParkingLotName());
            mAddress.setText(list.getAddress());
            mType.setText(list.getType());
            mPrice.setText(list.getPrice() + "元/月");
            mCapacity.setText(list.getCapacity() + "辆");
            mAlias.setText(list.getAlias());
            try {
                // StringUtils.long2String turns the expiry value into display text. If it throws
                // ParseException, the trace is printed and the expiry label keeps its layout text.
                String time = StringUtils.long2String(list.getExpiredDate());
                mExpiredDate.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    // Closes this screen once the payment-success broadcast arrives
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void initAdapter() {
        homeAdapter = new CarVoListAdapter(R.layout.item_carvolist, carVoList);
        homeAdapter.openLoadAnimation();
        mRecycler.setAdapter(homeAdapter);
        // The cars are added after the adapter is attached, and notifyDataSetChanged then asks the
        // RecyclerView to rebind its rows.
        carVoList.addAll(list.getCarVoList());
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mSure:
                Intent intent = new Intent(this, SpacePayActivity.class);
                // ParkingspaceActivity's pay button sends the same extras, also with eventType 2.
                // The lot name travels under the "address" key.
                intent.putExtra("price", list.getPrice());
                intent.putExtra("alias",list.getAlias());
                intent.putExtra("address",list.getParkingLotName());
                intent.putExtra("eventType",2);
                intent.putExtra("eventId",list.getId());
                intent.putExtra("parkingLotId", list.getParkingLotId());
                intent.putExtra("time", list.getExpiredDate());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so the receiver does not outlive the activity.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
