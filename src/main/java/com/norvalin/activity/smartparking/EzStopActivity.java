/*
 * Shows a user's parking history as a single-column list, loaded once from the parking service
 * when the screen opens. onCreate reads the intent extras and builds the list before picking one
 * of two queries: by licence plate when a plate id was passed, otherwise by the stored user id and
 * lot id. Both queries handle the reply the same way, refilling the shared record list in place
 * and switching between the list and the empty-state view. Tapping a record opens its entry photo,
 * plus the exit photo when one exists, in a pager.
 */
package com.norvalin.activity.smartparking;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.EzStopAdapter;
import com.norvalin.entity.EzStopEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.ImagePagerActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.EzStop;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EzStopActivity extends BaseActivity implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener{
    private int type;
    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;
    LinearLayout mWdata;
    BaseQuickAdapter homeAdapter;
    /**
     * The adapter is built around this same instance, so replies must clear and refill it rather
     * than assign a new list, or the adapter would keep showing the old rows.
     */
    private List<EzStop> list=new ArrayList<>();
    private String licensePlateId;
    private int parkingLotId;
    private ArrayList<String> mImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ez_stop);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
        // Without a plate (the hub's 停车记录 tile) the user's records in the lot are shown.
        if (licensePlateId == null) {
            getParkingRecordListByUser();
        } else {
            getParkingRecordList();
        }

    }

    void initView(){
        licensePlateId = getIntent().getStringExtra("licensePlateId");
        // -200 is kept when no lot id is passed, and that value is then sent as parkingLotId by
        // the user query.
        parkingLotId = getIntent().getIntExtra("parkingLotId",-200);
        type = getIntent().getIntExtra("type",-1);
        // Reused on each tap; it is cleared before filling, so photos from an earlier tap never
        // carry over.
        mImageUrl=new ArrayList<>();
        mBack=(ImageView)findViewById(R.id.mBack);
        mTitle=(TextView)findViewById(R.id.mTitle);
        mTitle.setText("停车历史");
        mBack.setOnClickListener(this);
        mWdata=(LinearLayout)findViewById(R.id.mWdata);
        int spanCount = 1; // single column
        // One dp and three dp are passed to the item decoration, which also gets a colour from
        // resources.
        int spacing = dip2px(1.0F);
        int spacing1 = dip2px(3.0F);
        mRecycler=(RecyclerView)findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, spanCount));
        mRecycler.addItemDecoration(new SpacesItemDecoration(spacing, spacing1, getResources().getColor(R.color.cff000000)));
    }

    private void initAdapter() {
        homeAdapter = new EzStopAdapter(R.layout.item_ezstop, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(homeAdapter);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mBack:
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mImageUrl.clear();
        // The entry photo is always added, even when empty, so the pager always has at least one
        // page and starts on it at index 0.
        mImageUrl.add(list.get(position).getInImage());
        if(!TextUtils.isEmpty(list.get(position).getOutImage())){
            mImageUrl.add(list.get(position).getOutImage());
        }
        ImagePagerActivity.startImagePagerActivity(EzStopActivity.this, mImageUrl, 0);

    }
    /**
     * Converts dp to whole pixels using the screen density, truncating the fraction: at density
     * 3.0 one dp gives 3 px, while at 1.5 it gives 1.5, which becomes 1.
     */
    public int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    void getParkingRecordList(){
        Map<String, Object> params=new HashMap<>();
        params.put("licensePlateId",licensePlateId);
        // The request URL is passed to GreenDaoUtil with the application object before the request
        // is sent.
        GreenDaoUtil.insert((App) getApplication(), "https://parking-service.example/api/user/record/getParkingRecordList");
        OkHttpUtils.getInstance().postAsynJsom(EzStopEntity.class, "https://parking-service.example/api/user/record/getParkingRecordList", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                EzStopEntity entity=(EzStopEntity)object;
                if(entity.isSuccess()){
                    list.clear();
                    list.addAll(entity.getData());
                    // An empty but successful reply hides the list and shows the empty-state view;
                    // a non-empty one does the reverse, so exactly one of the two is visible
                    // afterwards.
                    if(list.size()==0){
                        mWdata.setVisibility(View.VISIBLE);
                        mRecycler.setVisibility(View.GONE);

                    }else {
                        mRecycler.setVisibility(View.VISIBLE);
                        mWdata.setVisibility(View.GONE);
                    }
                    homeAdapter.notifyDataSetChanged();
                }else {
                    // On failure the list and views are left as they were and only the server's
                    // message is shown.
                    showToast(entity.getMessage());
                }
            }
        });
    }

    void getParkingRecordListByUser(){
        Map<String, Object> params=new HashMap<>();
        // The user id is read from stored preferences, not from the intent.
        params.put("userId",PrefrenceUtils.getStringUser("userId",EzStopActivity.this));
        params.put("parkingLotId",parkingLotId);
        OkHttpUtils.getInstance().postAsynJsom(EzStopEntity.class, "https://parking-service.example/api/user/record/getParkingRecordListByUser", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                EzStopEntity entity=(EzStopEntity)object;
                if(entity.isSuccess()){
                    list.clear();
                    list.addAll(entity.getData());
                    if(list.size()==0){
                        mWdata.setVisibility(View.VISIBLE);
                        mRecycler.setVisibility(View.GONE);

                    }else {
                        mRecycler.setVisibility(View.VISIBLE);
                        mWdata.setVisibility(View.GONE);
                    }
                    homeAdapter.notifyDataSetChanged();

                }else {
                    showToast(entity.getMessage());
                }
            }
        });
    }

}
