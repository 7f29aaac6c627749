/*
 * Shows the user's registered cars in a one-column list and six feature shortcuts in a
 * three-column grid, and runs car actions against the server. The car list is fetched in onResume
 * through getAuthenticate, which refills the shared list behind the car adapter and switches
 * between the list and the empty view. Row taps, child clicks and long presses open one shared
 * CommonPopuwindow, which calls back deleteCar with an action code: 0 delete, 1 open gate, 2
 * unlock, 3 lock. Each action reloads the car list when its response arrives.
 */
package com.norvalin.activity.smartparking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.HomepagemodeAdapter;
import com.norvalin.adapter.SmartParkingAdapter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.ParkingspaceEntity;
import com.norvalin.entity.SmartParkingEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.Homepagemode;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.Parkingspace;
import com.norvalin.model.SmartParking;
import com.norvalin.popuwindow.CommonPopuwindow;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Discription 智慧停车
 */
public class SmartParkingActivity extends BaseActivity implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, CommonPopuwindow.DeleteCar {
    ImageView mBack;
    TextView mTitle;
    TextView mAddcar;
    LinearLayout mWdata;
    RecyclerView mRecycler;
    RecyclerView mRecyclerT;
    /**
     * Parking spaces from the last getParkingSpaceList response, passed whole to the registration
     * screen.
     */
    private List<Parkingspace> listSpace = new ArrayList<>();
    private List<Homepagemode> list1 = new ArrayList<>();
    /**
     * Parallel to iconName1: index i of both arrays makes grid item i, so the position switch in
     * the grid click handler depends on this order.
     */
    private int[] icon1 = {R.drawable.tianjiacheliang, R.drawable.tingchejilu, R.drawable.weizhang, R.drawable.zulin, R.drawable.chewei,
            R.drawable.linshi};
    private String[] iconName1 = {"车辆登记", "停车记录", "违章查询", "车位租赁", "我的车位", "临时车登记"};
    /**
     * Holds the car-list adapter, which getAuthenticate notifies after refilling list; the grid
     * adapter in initAdapter is a separate local of the same name.
     */
    BaseQuickAdapter homeAdapter;
    /**
     * Cars from the server; backs the car adapter and is indexed by adapter position in openGate
     * and lockCarnew.
     */
    private List<SmartParking> list=new ArrayList<>();
    /**
     * One popup shared by every row action; the code and id passed to setMessage decide which
     * branch of deleteCar runs after confirmation.
     */
    CommonPopuwindow popuWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_parking);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // initView must run first, because initAdapter attaches adapters to the RecyclerViews it
        // looks up.
        initView();
        initData();
        initAdapter();
    }

    private void initData() {
        // Builds one grid item per icon with only a title and image set.
        for (int i = 0; i < icon1.length; i++) {
            Homepagemode item = new Homepagemode();
            item.setTitle(iconName1[i]);
            item.setImageResource(icon1[i]);
            list1.add(item);
        }

    }

    private void initAdapter() {
        homeAdapter=new SmartParkingAdapter(R.layout.item_smartparking,list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(this);//条目点击事件
        homeAdapter.setOnItemLongClickListener(this);
        // Child clicks carry the adapter position, not a car id, as the popup argument, since
        // openGate and lockCarnew look the car up in list by position.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.uslock://准备开闸
                        if (popuWindow == null) {
                            popuWindow = new CommonPopuwindow(SmartParkingActivity.this, SmartParkingActivity.this);
                            popuWindow.setMessage("是否申请开闸", 1, "", position).show();
                        } else {
                            popuWindow.setMessage("是否申请开闸", 1, "", position).show();
                        }
                        break;
                    case R.id.slock:
                        // Chooses the opposite action: a car with lockStatus 1 gets code 2, which
                        // sends lockStatus 0 (unlock); any other status gets code 3, which sends
                        // lockStatus 1 (lock).
                        if (list.get(position).getLockStatus()==1){
                            if (popuWindow == null) {
                                popuWindow = new CommonPopuwindow(SmartParkingActivity.this, SmartParkingActivity.this);
                                popuWindow.setMessage("是否解锁此车辆", 2, "",position).show();
                            } else {
                                popuWindow.setMessage("是否解锁此车辆", 2, "", position).show();
                            }
                        }else {
                            if (popuWindow == null) {
                                popuWindow = new CommonPopuwindow(SmartParkingActivity.this, SmartParkingActivity.this);
                                popuWindow.setMessage("是否锁定此车辆", 3, "", position).show();
                            } else {
                                popuWindow.setMessage("是否锁定此车辆", 3, "",position).show();
                            }

                        }
                        break;
                }

            }
        });
        mRecycler.setAdapter(homeAdapter);
        // This local shadows the field, so the field keeps pointing at the car adapter.
        HomepagemodeAdapter homeAdapter=new HomepagemodeAdapter(R.layout.item_homepagemode,list1);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0: //车辆登记
                        // Vehicle registration first checks that the user has an approved parking
                        // space.
                        getParkingSpaceList();
                        break;
                    case 1://停车记录
                        Intent intent1 = new Intent(SmartParkingActivity.this, EzStopActivity.class);
                        intent1.putExtra("url", list1.get(position).getUrl());
                        intent1.putExtra("title", list1.get(position).getTitle());
                        // The parking lot id is kept as a string in preferences; Integer.parseInt
                        // throws NumberFormatException if it is not a whole number.
                        intent1.putExtra("parkingLotId", Integer.parseInt(PrefrenceUtils.getStringUser("parkingID", SmartParkingActivity.this)));
                        startActivity(intent1);
                        break;

                    case 2://违章查询
                        Intent intent2 = new Intent(SmartParkingActivity.this, VehicleViolationqueryActivity.class);
                        intent2.putExtra("url", list1.get(position).getUrl());
                        intent2.putExtra("title", list1.get(position).getTitle());
                        startActivity(intent2);
                        break;
                    case 3://车位租赁
                        Intent intent3 = new Intent(SmartParkingActivity.this, VehicleLeaseActivity.class);
                        intent3.putExtra("url", list1.get(position).getUrl());
                        intent3.putExtra("title", list1.get(position).getTitle());
                        startActivity(intent3);
                        break;
                    case 4://我的车位
                        Intent intent4 = new Intent(SmartParkingActivity.this, ParkingspaceActivity.class);
                        intent4.putExtra("url", list1.get(position).getUrl());
                        intent4.putExtra("title", list1.get(position).getTitle());
                        startActivity(intent4);
                        break;
                    case 5://临时车登记
                        Intent intent5 = new Intent(SmartParkingActivity.this, VehicleTemporaryActivity.class);
                        intent5.putExtra("url", list1.get(position).getUrl());
                        intent5.putExtra("title", list1.get(position).getTitle());
                        startActivity(intent5);
                        break;

                    default:
                        break;
                }
            }
        });
        mRecyclerT.setAdapter(homeAdapter);

    }

    void initView() {
        mBack= (ImageView) findViewById(R.id.mBack);
        mTitle= (TextView) findViewById(R.id.mTitle);
        mTitle.setText("智慧停车");
        mBack.setOnClickListener(this);
        mAddcar= (TextView) findViewById(R.id.mAddcar);
        mAddcar.setOnClickListener(this);
        mWdata= (LinearLayout) findViewById(R.id.mWdata);
        popuWindow = new CommonPopuwindow(this, this);
        mRecycler= (RecyclerView) findViewById(R.id.mRecycler);
        // Converts 1 dp to pixels for the grid spacing; for example at density 3.0 this gives 3
        // px, and at 1.5 the 1.5 px result is truncated to 1.
        int leftRight = dip2px( 1);
        int topBottom = dip2px( 1);
        mRecycler= (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerT= (RecyclerView) findViewById(R.id.mRecyclerT);
        // Three columns, so the six shortcuts fill two rows.
        mRecyclerT.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerT.addItemDecoration(new SpacesItemDecoration(leftRight, topBottom, getResources().getColor(R.color.cf0f0f0)));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mAddcar:
                // The add-car button follows the same space check as the grid's first shortcut.
                getParkingSpaceList();
                break;
            case R.id.mBack:
                finish();
                break;

        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(SmartParkingActivity.this, EzStopActivity.class);
        // Opens the record screen in mode 2, filtered to the tapped car's plate.
        intent.putExtra("type", 2);
        intent.putExtra("licensePlateId", list.get(position).getLicensePlateId());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Long press passes the car's server id, not its position, because deletecar sends it
        // straight to the server.
        if (popuWindow == null) {
            popuWindow = new CommonPopuwindow(this, this);
            Log.e("tag==",""+list.get(position).getId());
            popuWindow.setMessage("是否删除此车辆", 0, "",list.get(position).getId()).show();
        } else {
            popuWindow.setMessage("是否删除此车辆", 0, "", list.get(position).getId()).show();
        }
        // Returning true consumes the long press.
        return true;
    }
    /**
     * Converts dp to pixels using the current display metrics, casting the float result down to an
     * int.
     */
    public int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * Loads the user's cars for the stored parking lot; runs on every onResume and after each
     * action response.
     */
    void getAuthenticate(){
        showWBLoading("加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", PrefrenceUtils.getStringUser("userId",getApplicationContext()));
        map.put("parkingLotId", PrefrenceUtils.getStringUser("parkingID",getApplicationContext()));
        // Requests cars with authenticate set to 1.
        map.put("authenticate",1);
        OkHttpUtils.getInstance().postAsynJsom(SmartParkingEntity.class, "https://api.example/api/user/car/getCarList", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                dismissWBLoading();
                Log.e("tagdd","222");
                SmartParkingEntity bean = (SmartParkingEntity) object;
                // On an unsuccessful response the loading indicator is closed but list and views
                // keep their previous state.
                if (bean.isSuccess()) {
                    // Clears and refills list in place so the adapter, which holds the same list,
                    // sees the new data.
                    list.clear();
                    list.addAll(bean.getData());
                    // An empty result hides the list and shows the empty-data layout; otherwise
                    // the reverse.
                    if (list.size()==0){
                        mRecycler.setVisibility(View.GONE);
                        mWdata.setVisibility(View.VISIBLE);
                    }else {
                        mWdata.setVisibility(View.GONE);
                        mRecycler.setVisibility(View.VISIBLE);
                    }
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    @Override
    public void deleteCar(int select,int id) {
        switch (select) {
            case 0:
                deletecar(id);
                break;
            case 1:
                openGate(id);
                break;
            case 2:
                lockCarnew(id,0);
                break;
            case 3:
                lockCarnew(id,1);
                break;
        }

    }
    /**
     * Deletes the car with this server id, shows the server's message and reloads the list
     * whatever the result.
     */
    void deletecar (int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://api.example/api/user/car/delCar", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity bean = (BaseEntity) object;
                showToast(bean.getMessage());
                getAuthenticate();
            }
        });

    }
    /**
     * Fetches parking spaces with auditStatus 1 for the stored house and lot, and opens
     * registration only if at least one is returned.
     */
    void getParkingSpaceList(){
        Map<String, Object> map = new HashMap<>();
        map.put("houseId", PrefrenceUtils.getStringUser("UNITID",this));
        map.put("parkingLotId", PrefrenceUtils.getStringUser("parkingID",this));
        map.put("auditStatus",1);
        OkHttpUtils.getInstance().postAsynJsom(ParkingspaceEntity.class, "https://api.example/api/user/parkingSpace/getParkingSpaceList", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                ParkingspaceEntity bean = (ParkingspaceEntity) object;
                if (bean.isSuccess()) {
                    listSpace.clear();
                    listSpace.addAll(bean.getData());
                    if (listSpace.size()>0) {
                        Intent intent = new Intent(SmartParkingActivity.this, VehicleRegistrationActivity.class);
                        // listSpace is an ArrayList, so the cast to Serializable succeeds and the
                        // list travels in the Intent.
                        intent.putExtra("listSpace", (Serializable) listSpace);
                        startActivity(intent);
                    }else {
                        // Without an approved space the user is told to certify one first and
                        // stays on this screen.
                        showToast("你还没有车位，请先进行车位认证！");
                    }

                }
            }
        });
    }
    /**
     * id is an adapter position; the plate id is read from list at that index, so list must not
     * change between the popup and confirmation.
     */
    void openGate(int id){
        Map<String, Object> map = new HashMap<>();
        map.put("uid", PrefrenceUtils.getStringUser("userId",this));
        map.put("licensePlateId", list.get(id).getLicensePlateId());
        // Records the gate endpoint through GreenDaoUtil before sending the request.
        GreenDaoUtil.insert((App) getApplication(), "http://203.0.113.10:1121/api/openGate");
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "http://203.0.113.10:1121/api/openGate", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity bean = (BaseEntity) object;
                dismissWBLoading();
                showToast(bean.getMessage());
                // The list reloads only when opening the gate succeeds.
                if (bean.isSuccess()) {
                    getAuthenticate();
                }
            }
        });

    }

    /**
     * type is the lockStatus sent to the server: 0 to unlock, 1 to lock; lockType is fixed at 0.
     */
    void lockCarnew(int id,int type) {
        showWBLoading("解锁中...");
        Map<String, Object> map = new HashMap<>();
        // id is an adapter position, looked up in list like in openGate.
        map.put("licensePlateId", list.get(id).getLicensePlateId());
        map.put("lockStatus", type);
        map.put("lockType", 0);
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://api.example/api/user/car/lockCar", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity bean = (BaseEntity) object;
                dismissWBLoading();
                showToast(bean.getMessage());
                getAuthenticate();
                if (bean.isSuccess()){
                   getAuthenticate();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        getAuthenticate();
    }
}
