/*
 * Shows the temporary cars for the stored house and parking lot, opens the add screen, and deletes
 * a car after confirmation. The list is fetched in onResume, so it loads on first display and
 * reloads each time the user comes back, for example from the add screen. Tapping a row opens a
 * confirm dialog. Confirming posts a delete and, on success, fetches the whole list again.
 */
package com.norvalin.activity.smartparking;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.VehicleTemporaryAdapter;
import com.norvalin.entity.VehicleTemporaryEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.VehicleTemporary;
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
 * 类描述：临时车列表
 */
public class VehicleTemporaryActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mOperator;
    private RecyclerView mRecycler;
    private TextView mAddcar;
    private LinearLayout mWdata;
    /**
     * Backing list shared with the adapter. Each fetch clears and refills this same object in
     * place, so the adapter keeps reading the current data after notifyDataSetChanged.
     */
    private List<VehicleTemporary> list = new ArrayList<>();
    private BaseQuickAdapter homeAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_temporary);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
    }

    void initView() {
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mOperator = findViewById(R.id.mOperator);
        mAddcar = findViewById(R.id.mAddcar);
        mWdata = findViewById(R.id.mWdata);
        mTitle.setText("临时车");
        mOperator.setText("新建");
        mBack.setOnClickListener(this);
        mOperator.setOnClickListener(this);
        mAddcar.setOnClickListener(this);
        mRecycler = findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        // The decoration's sizes are 1 dp, converted to pixels for this device.
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 1), StringUtils.dip22px(this, 1), getResources().getColor(R.color.cff000000)));

    }

    private void initAdapter() {
        homeAdapter = new VehicleTemporaryAdapter(R.layout.item_vehicletemporary, list);
        homeAdapter.openLoadAnimation();
        mRecycler.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the row's server id, not its position, so the delete targets the right
                // car even if the list order changes.
                showAlertDialog(list.get(position).getId());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            // The title-bar action and the mAddcar button open the same add screen.
            case R.id.mOperator:
                Intent intent = new Intent(VehicleTemporaryActivity.this, AddTemporarycarActivity.class);
                startActivity(intent);
                break;
            case R.id.mAddcar:
                Intent intent1 = new Intent(VehicleTemporaryActivity.this, AddTemporarycarActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTempCarList();
    }

    void getTempCarList() {
        Map<String, Object> params = new HashMap<>();
        // The list is scoped by house and parking-lot ids read from stored preferences under
        // UNITID and parkingID.
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", VehicleTemporaryActivity.this));
        params.put("parkingLotId", PrefrenceUtils.getStringUser("parkingID", VehicleTemporaryActivity.this));
        GreenDaoUtil.insert((App) getApplication(), "https://parking-service.example/api/user/tempCar/getTempCarList");
        OkHttpUtils.getInstance().postAsynJsom(VehicleTemporaryEntity.class, "https://parking-service.example/api/user/tempCar/getTempCarList", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                VehicleTemporaryEntity entity = (VehicleTemporaryEntity) object;
                // When the request does not succeed, the list and both views keep their previous
                // state. An empty result hides the list and shows the mWdata view instead.
                if (entity.isSuccess()) {
                    list.clear();
                    list.addAll(entity.getData());
                    if (list.size() == 0) {
                        mRecycler.setVisibility(View.GONE);
                        mWdata.setVisibility(View.VISIBLE);
                    }else{
                        mRecycler.setVisibility(View.VISIBLE);
                        mWdata.setVisibility(View.GONE);
                    }
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 删除提示框:
     */
    private void showAlertDialog(final int id) {
        // Cancel only closes the dialog. Confirm calls delTempCar with the id captured from the
        // tapped row.
        Dialog safeBox = new AlertDialog.Builder(this)
                .setMessage("是否删除此车辆")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delTempCar(id);
                    }
                }).create();
        safeBox.show();
    }

    void delTempCar(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // On success the list is fetched again rather than the row being removed locally, so the
        // screen shows what the server now holds. The server message is shown either way.
        OkHttpUtils.getInstance().postAsynJsom(VehicleTemporaryEntity.class, "https://parking-service.example/api/user/tempCar/delTempCar", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                VehicleTemporaryEntity entity = (VehicleTemporaryEntity) object;
                showToast(entity.getMessage());
                if (entity.isSuccess()) {
                    getTempCarList();
                }
            }
        });
    }
}
