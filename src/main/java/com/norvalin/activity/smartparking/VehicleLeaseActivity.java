/*
 * Shows two lists of parking-space lease records on one scrolling screen: the user's own postings
 * in list1 and other users' postings in list2. list1 is shared by the swipe list's ZhangdanAdapter
 * and by homeAdapter1 on mRecycler1, and list2 feeds homeAdapter2 on mRecycler2. onCreate builds
 * the views, then the adapters, then loads the others' spaces once, while onResume reloads the
 * user's own spaces each time the screen comes back. Edit opens ModificationIssueActivity with the
 * record's fields, and delete goes through CommonPopuwindow and the deleteCar callback, which
 * posts the delete and reloads list1. A button on another user's record offers to dial its
 * telephone.
 */
package com.norvalin.activity.smartparking;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.VehicleLeaseAdapter;
import com.norvalin.adapter.ZhangdanAdapter;
import com.norvalin.entity.VehicleLeaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.VehicleLease;
import com.norvalin.popuwindow.CommonPopuwindow;
import com.norvalin.popuwindow.ItemsDialogFragment;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.widget.swipelistview.SwipeMenu;
import com.norvalin.widget.swipelistview.SwipeMenuCreator;
import com.norvalin.widget.swipelistview.SwipeMenuItem;
import com.norvalin.widget.swipelistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车位出租和出租
 */
public class VehicleLeaseActivity extends BaseActivity implements View.OnClickListener ,CommonPopuwindow.DeleteCar{
    SwipeMenuListView mListView;
    ImageView mBack;
    TextView mTitle, mOperator;
    LinearLayout ll_add;
    RecyclerView mRecycler1;
    RecyclerView mRecycler2;
    /**
     * Created on the first delete request and then reused by all three delete paths (swipe menu,
     * row button, item dialog).
     */
    CommonPopuwindow popuwindow;
    private ZhangdanAdapter mAdapter;
    /**
     * Handed by reference to both ZhangdanAdapter and homeAdapter1, so it is cleared and refilled
     * in place; assigning a new list to this field would leave both adapters on the old one.
     */
    private List<VehicleLease> list1 = new ArrayList<>();
    private List<VehicleLease> list2 = new ArrayList<>();
    private Context context;
    BaseQuickAdapter homeAdapter1;
    BaseQuickAdapter homeAdapter2;

    ScrollView mScrolview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initAdapter, because initAdapter attaches adapters to
        // mRecycler1 and mRecycler2, which initView looks up; the fetch comes last because its
        // callback notifies homeAdapter2.
        setContentView(R.layout.activity_vehicle_lease);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
        getSharedParkingSpace();
    }

    void initView() {
        context = this;
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mOperator = (TextView) findViewById(R.id.mOperator);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);


        mTitle.setText("车位租赁");
        mOperator.setText("发布信息");

        mBack.setOnClickListener(this);
        ll_add.setOnClickListener(this);
        mOperator.setOnClickListener(this);
        mRecycler1 = (RecyclerView) findViewById(R.id.mRecycler1);
        mRecycler2 = (RecyclerView) findViewById(R.id.mRecycler2);
        // One span gives a single column, and disabling vertical scrolling leaves vertical
        // movement to the enclosing mScrolview instead of the RecyclerView itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecycler1.setLayoutManager(gridLayoutManager);
        mRecycler2.setLayoutManager(gridLayoutManager1);


        mScrolview = (ScrollView) findViewById(R.id.mScrolview);
        mListView = (SwipeMenuListView) findViewById(R.id.listView);
        // This adapter shares list1 with homeAdapter1, so the swipe list and mRecycler1 show the
        // same records of the user's own.
        mAdapter = new ZhangdanAdapter(this, list1);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes list1 directly, because the adapter is backed by that
                // list.
                showItemsDialogFragment(position);
            }
        });
        //触摸事件
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        localWigth = (int) event.getX();
                        localHeigth = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int sx = (int) event.getX();
                        int sy = (int) event.getY();
                        if (localWigth - sx > 10 || localWigth - sx < -10) {
                            mScrolview.requestDisallowInterceptTouchEvent(true);
                        } else {
                            mScrolview.requestDisallowInterceptTouchEvent(false);
                        }
                        // The vertical test runs after the horizontal one, so its call is the one
                        // in force after each move. Example: with down at y=300, a move to y=250
                        // gives 50, so the scroll view is kept out; a move to y=200 gives 100, so
                        // it may intercept.
                        if (localHeigth - sy < 80 && localHeigth - sy >= -80) {
                            mScrolview.requestDisallowInterceptTouchEvent(true);
                        } else {
                            mScrolview.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        localWigth = 0;
                        localHeigth = 0;
                        break;
                }
                // Returning false leaves the event to the list's own handling, so swiping and item
                // clicks still work.
                return false;
            }
        });

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        context);
                // set item background
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.theme_color)));
                // set item width
                openItem.setWidth(dp2px(80));
                // set item title
                openItem.setTitle("编辑");
                // set item title fontsize
                openItem.setTitleSize(16);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(80));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
// set creator
        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index follows the item order in the creator, and position indexes list1.
                switch (index) {
                    case 0:
                        Intent intent = new Intent(VehicleLeaseActivity.this, ModificationIssueActivity.class);
                        intent.putExtra("id", list1.get(position).getId());
                        intent.putExtra("name", list1.get(position).getName());
                        intent.putExtra("telephone", list1.get(position).getTelephone());
                        intent.putExtra("contact", list1.get(position).getContact());
                        intent.putExtra("priceOfMouth", list1.get(position).getPriceOfMouth());
                        intent.putExtra("img", list1.get(position).getImage());
                        startActivity(intent);
                        break;
                    case 1:
                        if (popuwindow == null) {
                            popuwindow = new CommonPopuwindow(context,VehicleLeaseActivity.this);
                        }
                        // The confirmation gets the row position as a string and the record id
                        // from list1, as in the other two delete paths.
                        popuwindow.setMessage("是否删除？", 0 ,""+position, list1.get(position).getId()).show();
                        break;
                }
            }
        });
    }

    /**
     * Pixel coordinates of the current ACTION_DOWN on mListView, set back to 0 on ACTION_UP.
     */
    private int localHeigth = 0;
    private int localWigth = 0;

    private void initAdapter() {
        // Own spaces use the item_vehiclelease layout, and clickButton on a row starts a delete
        // confirmation.
        homeAdapter1 = new VehicleLeaseAdapter(R.layout.item_vehiclelease, list1);
        //开启加载动画 默认是渐现
        homeAdapter1.openLoadAnimation();

//设置局部控件监听事件
        homeAdapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.clickButton:
                        if (popuwindow == null) {
                            popuwindow = new CommonPopuwindow(context,VehicleLeaseActivity.this);
                        }
                        popuwindow.setMessage("是否删除？", 0 ,""+position, list1.get(position).getId()).show();
                        break;
                }
            }
        });
        mRecycler1.setAdapter(homeAdapter1);


        // Other users' spaces use the item_vehiclelease1 layout, and clickButton on a row offers
        // to call that record's telephone.
        homeAdapter2 = new VehicleLeaseAdapter(R.layout.item_vehiclelease1, list2);
        //开启加载动画 默认是渐现
        homeAdapter2.openLoadAnimation();

//设置局部控件监听事件
        homeAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.clickButton:
                        // The telephone is both the dialog message and the number that is dialed.
                        showDialog("拨打电话","" + list2.get(position).getTelephone(),
                                "" + list2.get(position).getTelephone());
                        break;
                }
            }
        });
        mRecycler2.setAdapter(homeAdapter2);
    }

    @Override
    public void onClick(View v) {
        // mOperator and ll_add both open VehicleIssueActivity to publish a new space.
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                Intent intent1 = new Intent(this, VehicleIssueActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_add:
                Intent intent2 = new Intent(this, VehicleIssueActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * dp转px
     *
     * @param dp
     * @return
     */
    private int dp2px(int dp) {
        // applyDimension multiplies by the display density, so at density 2.0, 80 dp gives 160 px,
        // truncated to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    //获取 我的车位
    void getMySharedParkingSpace() {
        // Sends the community id and user id read from stored preferences. On success, list1's
        // contents are replaced and both adapters sharing it are notified; on failure the lists
        // keep what they had.
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", getApplicationContext()));
        params.put("uid", PrefrenceUtils.getStringUser("userId", getApplicationContext()));
        OkHttpUtils.getInstance().postAsynJsom(VehicleLeaseEntity.class, "https://parking.example/api/lease/getMyLeaseParkingSpaceByCommunityIdAndUid", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                VehicleLeaseEntity entity = (VehicleLeaseEntity) object;
                if (entity.isSuccess()) {
                    list1.clear();
                    list1.addAll(entity.getData());
                    // ll_add is shown only when the user has no spaces, as an entry point for
                    // publishing; for example, 0 records makes it VISIBLE, and 2 records hide it.
                    if (list1.size() > 0) {
                        ll_add.setVisibility(View.GONE);
                    } else {
                        ll_add.setVisibility(View.VISIBLE);
                    }
                    homeAdapter1.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    //获取 出租的车位
    void getSharedParkingSpace() {
        // Same parameters as the own-space request, with a different endpoint. Only homeAdapter2
        // uses list2, so only it is notified; this runs only from onCreate, so it does not refresh
        // on resume.
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", getApplicationContext()));
        params.put("uid", PrefrenceUtils.getStringUser("userId", getApplicationContext()));
        OkHttpUtils.getInstance().postAsynJsom(VehicleLeaseEntity.class, "https://parking.example/api/lease/getOthersLeaseParkingSpaceByCommunityIdAndUid", params , new HttpCallBack() {
            @Override
            public void update(Object object) {
                VehicleLeaseEntity entity = (VehicleLeaseEntity) object;
                if (entity.isSuccess()) {
                    list2.clear();
                    list2.addAll(entity.getData());
                    homeAdapter2.notifyDataSetChanged();
                }
            }
        });
    }

    //删除车位
    void deleteSharedParkingSpace(int id) {
        // Sends only the record id. On success, list1 is reloaded from the server instead of
        // having the row removed locally, and the server's message is shown; on failure nothing
        // happens.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        OkHttpUtils.getInstance().postAsynJsom(VehicleLeaseEntity.class, "https://parking.example/api/lease/deleteLeaseParkingSpaceById", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                VehicleLeaseEntity entity = (VehicleLeaseEntity) object;
                if (entity.isSuccess()) {
                    getMySharedParkingSpace();
                    showToast(entity.getMessage());
                }
            }
        });
    }

    @Override
    public void deleteCar(int select, int id) {
        // select is ignored, and only the record id reaches the delete request.
        deleteSharedParkingSpace(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this call makes the first load of list1 and reloads
        // it after returning from the edit or publish screens.
        getMySharedParkingSpace();
    }

    /**
     * 展示对话框
     *
     * @param title 标题
     * @param message 内容
     * @param phoneNumber 拨打的电话号码
     */
    public void showDialog(String title, String message, final String phoneNumber) {

        // The positive button starts ACTION_CALL with a tel: URI, which places the call directly
        // and requires the CALL_PHONE permission. The negative button's listener does nothing
        // beyond the dialog's default dismissal.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 意图：想干什么事
                        // 动作：拨打电话
                        // 数据：电话号码
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * 弹窗，显示单选列表对话框
     *
     * @param position 列表中的位置
     */
    public void showItemsDialogFragment(final int position) {
        final ItemsDialogFragment itemsDialogFragment = new ItemsDialogFragment();
        // The item order matches the which index below: 0 edits and 1 deletes, mirroring the swipe
        // menu's branches on list1.
        final String[] items = {"编辑", "删除"};
        itemsDialogFragment.show("请选择", items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//which代表选择项的下标
                switch (which) {
                    case 0:
                        Intent intent = new Intent(VehicleLeaseActivity.this, ModificationIssueActivity.class);
                        intent.putExtra("id", list1.get(position).getId());
                        intent.putExtra("name", list1.get(position).getName());
                        intent.putExtra("telephone", list1.get(position).getTelephone());
                        intent.putExtra("contact", list1.get(position).getContact());
                        intent.putExtra("priceOfMouth", list1.get(position).getPriceOfMouth());
                        intent.putExtra("img", list1.get(position).getImage());
                        startActivity(intent);
                        break;
                    case 1:
                        if (popuwindow == null) {
                            popuwindow = new CommonPopuwindow(context,VehicleLeaseActivity.this);
                        }
                        popuwindow.setMessage("是否删除？", 0 ,""+position, list1.get(position).getId()).show();
                        break;
                }
            }
        }, this.getFragmentManager());
    }
}
