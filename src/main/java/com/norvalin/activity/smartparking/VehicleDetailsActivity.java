/*
 * Shows one vehicle's details and a payment list. The vehicle id comes from the intent, and
 * getCar, run on every onResume, posts it and fills six text views while caching the same values
 * in fields. The "完善" button forwards those cached fields to VehicleRegisterActivity, so they are
 * null or 0 until a successful response arrives. The list rows are fixed, built in initData from
 * three parallel arrays before initAdapter attaches them.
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.adapter.VehicleDetailsAdapter;
import com.norvalin.entity.GetCarEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.VehicleDetails;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleDetailsActivity extends BaseActivity implements View.OnClickListener{
    ImageView mBack;
    TextView mTitle;
    TextView mOperator;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    RecyclerView mRecycler1;
    /**
     * times, prices and types are parallel arrays: index i of each forms one row.
     */
    private String[] times = new String[]{"2017年1月-2017年2月", "2017年2月-2017年3月"};
    private String[] prices = new String[]{"200元", "200元"};
    private int[] types = new int[]{0, 1};
    private List<VehicleDetails> list1 = new ArrayList<>();
    int id;
    String identifier;
    String engineId;
    String ownersName;
    String telephone;
    String licensePlateId;
    String brandName;
    int brandId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_details);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initData();
        initAdapter();
    }

    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mOperator = (TextView) findViewById(R.id.mOperator);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);

        mTitle.setText("车辆详情");
        mOperator.setText("完善");
        mBack.setOnClickListener(this);
        mOperator.setOnClickListener(this);
        findViewById(R.id.mQuery).setOnClickListener(this);

        // 0 when the extra is absent; this is the value getCar sends.
        id = getIntent().getIntExtra("id", 0);

        mRecycler1 = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler1.setLayoutManager(new GridLayoutManager(this, 1));
    }

    private void initData() {
        // Bounded by times.length, so prices and types must be at least that long.
        for (int i = 0; i < times.length; i++) {
            VehicleDetails item = new VehicleDetails();
            item.setTime(times[i]);
            item.setPrice(prices[i]);
            item.setType(types[i]);
            list1.add(item);
        }
    }

    private void initAdapter() {
        BaseQuickAdapter<VehicleDetails, BaseViewHolder> homeAdapter1 = new VehicleDetailsAdapter(R.layout.item_vehicledetails, list1);
        homeAdapter1.openLoadAnimation();
        homeAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mRecycler1.setAdapter(homeAdapter1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                // Sends the values cached by the last successful getCar; before that the strings
                // are null and brandId is 0.
                Intent intent = new Intent(this, VehicleRegisterActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("Identifier", identifier);
                intent.putExtra("EngineId", engineId);
                intent.putExtra("OwnersName", ownersName);
                intent.putExtra("Telephone", telephone);
                intent.putExtra("LicensePlateId", licensePlateId);
                intent.putExtra("BrandName", brandName);
                intent.putExtra("brandId", brandId);
                startActivity(intent);
                break;
            case R.id.mQuery:
                startActivity(new Intent(this, VehicleInformationqueryActivity.class));
                break;
        }
    }
    /**
     * Posts the id; on success fills tv1 to tv6 and caches the same values, and on failure changes
     * nothing.
     */
    void getCar() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The request URL goes to GreenDaoUtil.insert before the request is posted.
        GreenDaoUtil.insert((App) getApplication(), "http://203.0.113.10:1121/api/getCarById");

        OkHttpUtils.getInstance().postAsynJsom(GetCarEntity.class, "http://203.0.113.10:1121/api/getCarById", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                GetCarEntity entity = (GetCarEntity) object;
                if (entity.isSuccess()){
                    tv1.setText(entity.getData().getIdentifier());
                    tv2.setText(entity.getData().getEngineId());
                    tv3.setText(entity.getData().getOwnersName());
                    tv4.setText(entity.getData().getTelephone());
                    tv5.setText(entity.getData().getLicensePlateId());
                    tv6.setText(entity.getData().getBrandName());

                    identifier = entity.getData().getIdentifier();
                    engineId = entity.getData().getEngineId();
                    ownersName = entity.getData().getOwnersName();
                    telephone = entity.getData().getTelephone();
                    licensePlateId = entity.getData().getLicensePlateId();
                    brandName = entity.getData().getBrandName();
                    // brandId is cached but never shown in a view; it is used only as an extra for
                    // the register screen.
                    brandId = entity.getData().getBrandId();
                }
            }
        });
    }
    /**
     * Loads in onResume rather than onCreate, so the details are fetched again each time the
     * screen returns to the foreground, such as after VehicleRegisterActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCar();
    }
}
