/*
 * Shows the signed-in user's cars in a single-column list and lets them open, delete, lock or
 * unlock each car. onResume calls getAuthenticate, which posts the stored user and parking-lot ids
 * and refills the shared list in place so the adapter built in initAdapter sees the new rows.
 * Taps, long taps and child-view taps either open another screen or show a CommonPopuwindow tagged
 * with a mode and row position. That popup calls back into deleteCar, which sends a delete or lock
 * request and then reloads the list on success. A footer view fetches approved parking spaces and
 * opens the registration screen with them.
 */
package com.norvalin.activity.smartparking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.MycarlistAdapter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.ParkingspaceEntity;
import com.norvalin.entity.SmartParkingEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.Parkingspace;
import com.norvalin.model.SmartParking;
import com.norvalin.popuwindow.CommonPopuwindow;
import com.norvalin.popuwindow.ToastPopuwindow;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCarlistActivity extends BaseActivity implements View.OnClickListener, CommonPopuwindow.DeleteCar, ToastPopuwindow.Positive {
    BaseQuickAdapter                homeAdapter;
    ImageView                       mBack;
    RecyclerView                    mRecycler;
    TextView                        mTitle;
    CommonPopuwindow                popuWindow;
    private ToastPopuwindow         toastPopuwindow;
    /**
     * Filled only by getParkingSpaceList and sent whole as a Serializable extra, which works
     * because it is an ArrayList.
     */
    private List<Parkingspace>      listSpace = new ArrayList<>();
    /**
     * This exact instance is handed to the adapter, so every refresh must mutate it with clear and
     * addAll rather than assign a new list, or the adapter would keep showing stale rows.
     */
    private List<SmartParking>      list      = new ArrayList<>();
    /**
     * Read from the intent with a default of 0; 0 means no space filter, and getAuthenticate then
     * leaves the parkingSpaceId parameter out of the request.
     */
    private int                     parkingSpaceId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_carlist);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
    }

    private void initView() {
        // Must run before onResume's first getAuthenticate, which checks this value; onCreate
        // calls initView, so the order holds.
        parkingSpaceId = getIntent().getIntExtra("parkingSpaceId", 0);
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mTitle.setText("我的车辆");
        mBack.setOnClickListener(this);
        mRecycler = findViewById(R.id.mRecycler);
        // A span count of 1 makes the grid behave as a plain vertical list.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
    }

    private void initAdapter() {
        homeAdapter = new MycarlistAdapter(R.layout.item_mycarlist, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Authenticate status 1 opens the car's location screen and status 2 shows the
                // audit rejection reason; any other status does nothing on tap.
                if (list.get(position).getAuthenticate() == 1) {//跳转到车辆所在
                    Intent intent = new Intent(MyCarlistActivity.this, EzStopActivity.class);
                    intent.putExtra("licensePlateId", list.get(position).getLicensePlateId());
                    startActivity(intent);
                }
                if (list.get(position).getAuthenticate() == 2) {
                    if (toastPopuwindow == null) {
                        // The popup is created once, on first use, and reused; both branches then
                        // set the same message, so only creation differs.
                        toastPopuwindow = new ToastPopuwindow(MyCarlistActivity.this, MyCarlistActivity.this);
                        toastPopuwindow.setMessage(2, "审核未通过", "该车辆因" + list.get(position).getAuditReason() + "已被拒绝").show();
                    } else {
                        toastPopuwindow.setMessage(2, "审核未通过", "该车辆因" + list.get(position).getAuditReason() + "已被拒绝").show();
                    }
                }
            }
        });
        homeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (popuWindow == null) {
                    popuWindow = new CommonPopuwindow(MyCarlistActivity.this, MyCarlistActivity.this);
                    // Mode 1 marks this as a delete prompt; deleteCar later uses the mode to
                    // choose the request.
                    popuWindow.setMessage("是否删除此车辆", 1, "", position).show();
                } else {
                    popuWindow.setMessage("是否删除此车辆", 1, "", position).show();
                }
                // Returning true consumes the long press so the ordinary item click does not also
                // fire.
                return true;
            }
        });
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.car_delete:
                        startActivity(new Intent(MyCarlistActivity.this, VehicleDetailsActivity.class).putExtra("id", list.get(position).getId()));
                        break;
                    case R.id.type_image:
                        // A current lockStatus of 1 offers unlocking (mode 2), anything else
                        // offers locking (mode 3); deleteCar turns these into lockStatus 0 and 1.
                        if (list.get(position).getLockStatus() == 1) {
                            if (popuWindow == null) {
                                popuWindow = new CommonPopuwindow(MyCarlistActivity.this, MyCarlistActivity.this);
                                popuWindow.setMessage("是否解锁此车辆", 2, "", position).show();
                            } else {
                                popuWindow.setMessage("是否解锁此车辆", 2, "", position).show();
                            }

                        } else {
                            if (popuWindow == null) {
                                popuWindow = new CommonPopuwindow(MyCarlistActivity.this, MyCarlistActivity.this);
                                popuWindow.setMessage("是否锁定此车辆", 3, "", position).show();
                            } else {
                                popuWindow.setMessage("是否锁定此车辆", 3, "", position).show();
                            }
                        }
                        break;
                }
            }
        });

        View footerView = getFooterView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParkingSpaceList();
            }
        });
        homeAdapter.addFooterView(footerView);
        mRecycler.setAdapter(homeAdapter);
    }

    private View getFooterView(View.OnClickListener listener) {
        // Inflated against the RecyclerView's parent with attachToRoot false so layout params
        // resolve without adding the view twice.
        View footerView = getLayoutInflater().inflate(R.layout.footer_view, (ViewGroup) mRecycler.getParent(), false);
        footerView.setOnClickListener(listener);
        return footerView;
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
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, refreshes the list each time the user returns from the
        // detail, registration or location screens.
        getAuthenticate();
    }

    void getAuthenticate() {
        showWBLoading("加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", PrefrenceUtils.getStringUser("userId", getApplicationContext()));
        params.put("parkingLotId", PrefrenceUtils.getStringUser("parkingID", getApplicationContext()));
        if (parkingSpaceId != 0) {
            params.put("parkingSpaceId", parkingSpaceId);
        }
        GreenDaoUtil.insert((App) getApplication(), "https://parking.example/api/user/car/getCarList");
        OkHttpUtils.getInstance().postAsynJsom(SmartParkingEntity.class, "https://parking.example/api/user/car/getCarList", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                dismissWBLoading();
                SmartParkingEntity entiy = (SmartParkingEntity) object;
                if (entiy.isSuccess()) {
                    list.clear();
                    list.addAll(entiy.getData());
                    // Caching as many item views as there are rows keeps every row's views alive
                    // rather than rebinding on scroll.
                    mRecycler.setItemViewCacheSize(list.size());
                    homeAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * The id argument is used as an index into list, so it must be an adapter row position like
     * the one given to setMessage. For example mode 3 at position 2 locks list.get(2) by sending
     * lockStatus 1.
     */
    @Override
    public void deleteCar(int select, int id) {
        switch (select) {
            case 1:
                deletecar(id);
                break;
            case 2:
                lockCarnew(id, 0);
                break;
            case 3:
                lockCarnew(id, 1);
                break;
        }
    }

    /**
     * 删除车辆
     */
    void deletecar(int id) {
        Map<String, Object> params = new HashMap<>();
        // Converts the row position into the car's server id before posting; the server message is
        // toasted either way, and only success triggers a reload.
        params.put("id", list.get(id).getId());
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://parking.example/api/user/car/delCar", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entiy = (BaseEntity) object;
                showToast(entiy.getMessage());
                if (entiy.isSuccess()) {
                    getAuthenticate();
                }
            }
        });
    }

    /**
     * 锁定/解锁车辆
     */
    void lockCarnew(int id, int lockStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("licensePlateId", list.get(id).getLicensePlateId());
        params.put("lockStatus", lockStatus);
        // lockType is always sent as 0 from this screen; only lockStatus varies.
        params.put("lockType", 0);
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://parking.example/api/user/car/lockCar", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entiy = (BaseEntity) object;
                showToast(entiy.getMessage());
                if (entiy.isSuccess()) {
                    getAuthenticate();
                }
            }
        });
    }


    /**
     * 获取车位列表
     */
    void getParkingSpaceList() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", MyCarlistActivity.this));
        params.put("parkingLotId", PrefrenceUtils.getStringUser("parkingID", MyCarlistActivity.this));
        // Requests only spaces with audit status 1, and navigation happens only when that request
        // succeeds; on failure the footer tap has no visible effect.
        params.put("auditStatus", 1);
        GreenDaoUtil.insert((App) getApplication(), "https://parking.example/api/user/parkingSpace/getParkingSpaceList");
        OkHttpUtils.getInstance().postAsynJsom(ParkingspaceEntity.class, "https://parking.example/api/user/parkingSpace/getParkingSpaceList", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                ParkingspaceEntity bean = (ParkingspaceEntity) object;
                if (bean.isSuccess()) {
                    listSpace.clear();
                    listSpace.addAll(bean.getData());
                    Intent intent = new Intent(MyCarlistActivity.this, VehicleRegistrationActivity.class);//车位登记申请
                    intent.putExtra("listSpace", (Serializable) listSpace);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void positive(int id) {

    }
}
