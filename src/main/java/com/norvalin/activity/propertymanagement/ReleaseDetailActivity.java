/*
 * Shows one release slip, chosen by the "id" intent extra, by posting that id and the stored house
 * id to the server. The fields of the response fill the text views. A numeric pass status becomes
 * a label and a coloured badge, the two timestamps become yyyy-MM-dd dates, and the head image
 * loads through Glide. The pass-log list and the photo list back two RecyclerViews inside a
 * ScrollView. The photo URLs are copied into mImageUrl so a tapped photo opens in a full-screen
 * pager at the same position. Both RecyclerViews share touch listeners that decide, per move
 * event, whether the outer ScrollView may take the gesture.
 */
package com.norvalin.activity.propertymanagement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norvalin.adapter.ReleaseDetailAdapter;
import com.norvalin.adapter.ReleaseDetailimgAdapter;
import com.norvalin.entity.ReleaseDetailEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.ImagePagerActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.ReleaseDetailImagelist;
import com.norvalin.model.ReleaseDetailPassloglist;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseDetailActivity extends BaseActivity implements View.OnClickListener {


    ImageView mBack;
    TextView mTitle;
    ScrollView mScrolview;
    RoundedImageView headImg;
    TextView id_;
    TextView username;
    TextView role;
    TextView address;
    TextView reason;
    TextView content;
    TextView createTime;
    TextView passStatus;
    TextView passTime;
    RecyclerView mRecycler;
    RecyclerView mRecycler1;

    BaseQuickAdapter homeAdapter;
    BaseQuickAdapter homeAdapter1;
    /**
     * Backing list of homeAdapter, the pass-log rows; it is cleared and refilled in place so the
     * adapter keeps the same list object.
     */
    private List<ReleaseDetailPassloglist> list = new ArrayList<>();
    /**
     * Backing list of homeAdapter1, the slip photos; mImageUrl is rebuilt from it in the same
     * order.
     */
    private List<ReleaseDetailImagelist> list1 = new ArrayList<>();
    /**
     * Photo URLs passed to ImagePagerActivity; index i matches adapter position i in mRecycler1.
     */
    private ArrayList<String> mImageUrl;
    /**
     * Coordinates of the last ACTION_DOWN on either RecyclerView, shared by both touch listeners
     * and reset to 0 on ACTION_UP.
     */
    private int localWigth = 0;
    private int localHeigth = 0;
    /**
     * Slip id read from the intent, 0 when the extra is absent, and sent unchanged as the "id"
     * parameter.
     */
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_detail);
        //自定义状态栏颜色
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
        // Runs after initAdapter so the response callback can fill lists that already have
        // adapters attached.
        getPassCardDetail();
    }

    void initView() {
        mImageUrl=new ArrayList<>();
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("放行条详情");
        mBack.setOnClickListener(this);

        mScrolview=(ScrollView) findViewById(R.id.mScrolview);
        id_ = (TextView) findViewById(R.id.id);
        username = (TextView) findViewById(R.id.username);
        role = (TextView) findViewById(R.id.role);
        headImg = (RoundedImageView) findViewById(R.id.mHeadPortrait);
        address = (TextView) findViewById(R.id.address);
        reason = (TextView) findViewById(R.id.reason);
        content = (TextView) findViewById(R.id.content);
        createTime = (TextView) findViewById(R.id.createTime);
        passStatus = (TextView) findViewById(R.id.passStatus);
        passTime = (TextView) findViewById(R.id.passTime);

        //放行记录
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // Pass-log entries are laid out one per row.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        int mLeftRightMargin1 = dip2px(1);
        int mTopBottomMargin1 = dip2px(3);
        mRecycler.addItemDecoration(new SpacesItemDecoration(mLeftRightMargin1, mTopBottomMargin1, getResources().getColor(R.color.cff000000)));
        //放行物品图片
        mRecycler1 = (RecyclerView) findViewById(R.id.mRecycler1);
        // Photos are laid out three per row. Nested scrolling is turned off so the outer
        // ScrollView does the scrolling instead of the grid.
        mRecycler1.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycler1.setNestedScrollingEnabled(false);//禁止滑动
        int mLeftRightMargin = dip2px(1);
        int mTopBottomMargin = dip2px(3);
        mRecycler1.addItemDecoration(new SpacesItemDecoration(mLeftRightMargin, mTopBottomMargin, getResources().getColor(R.color.cff000000)));

        // Read after the views are set up but before getPassCardDetail, which needs it.
        id = getIntent().getIntExtra("id", 0);


    }

    private void initAdapter() {
        // Both adapters receive the field lists directly, so later clear and addAll calls followed
        // by notifyDataSetChanged update what is shown.
        homeAdapter = new ReleaseDetailAdapter(R.layout.item_peleasedetail, list);
        homeAdapter.openLoadAnimation();//一次性加载动画
        mRecycler.setAdapter(homeAdapter);

        homeAdapter1 = new ReleaseDetailimgAdapter(R.layout.item_peleasedetail_img, list1);
        homeAdapter1.openLoadAnimation();//一次性加载动画
        mRecycler1.setAdapter(homeAdapter1);

        //设置item监听
        homeAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position of the tapped photo is used as the start index into mImageUrl,
                // which matches because both are built from list1 in order.
                ImagePagerActivity.startImagePagerActivity(ReleaseDetailActivity.this,
                        mImageUrl,
                        position);
            }
        });
        //因为ScrollView和RecycleView的滑动冲突，需要在这里做处理
        mRecycler1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://点击的时候坐标
                        // Stores the touch-down point in this view's pixel coordinates as the
                        // reference for the move checks.
                        localWigth = (int) event.getX();
                        localHeigth = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        localWigth = 0;
                        localHeigth = 0;
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        int sx = (int) event.getX();
                        int sy = (int) event.getY();

                        if (localWigth - sx <= 10 && localWigth - sx >= 10) {
                            //允许ScrollView拦截TouchEvent
                            mScrolview.requestDisallowInterceptTouchEvent(false);
                        } else {
                            //禁止ScrollView拦截TouchEvent
                            mScrolview.requestDisallowInterceptTouchEvent(true);
                        }

                        // This check runs last, so it decides the outcome. A vertical drift under
                        // 80 pixels keeps the gesture in the RecyclerView, and a larger one hands
                        // it to the ScrollView. Example: down at y=300 and move to y=250 gives 50,
                        // so the ScrollView is blocked; moving to y=200 gives 100, so the
                        // ScrollView may scroll.
                        if (localHeigth - sy < 80 && localHeigth - sy >= -80) {
                            //禁止ScrollView拦截TouchEvent
                            mScrolview.requestDisallowInterceptTouchEvent(true);
                        } else {
                            //允许ScrollView拦截TouchEvent
                            mScrolview.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the RecyclerView and its item
                // clicks still handle it normally.
                return false;
            }
        });
        // Same logic as the photo grid's listener, writing the same shared down-point fields.
        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://点击的时候坐标
                        localWigth = (int) event.getX();
                        localHeigth = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        localWigth = 0;
                        localHeigth = 0;
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        int sx = (int) event.getX();
                        int sy = (int) event.getY();

                        if (localWigth - sx <= 10 && localWigth - sx >= 10) {
                            //允许ScrollView拦截TouchEvent
                            mScrolview.requestDisallowInterceptTouchEvent(false);
                        } else {
                            //禁止ScrollView拦截TouchEvent
                            mScrolview.requestDisallowInterceptTouchEvent(true);
                        }
                        if (localHeigth - sy < 80 && localHeigth - sy >= -80) {
                            //禁止ScrollView拦截TouchEvent
                            mScrolview.requestDisallowInterceptTouchEvent(true);
                        } else {
                            //允许ScrollView拦截TouchEvent
                            mScrolview.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    break;
                    default:
                        break;
                }
                return false;
            }
        });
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

    void getPassCardDetail() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The slip is looked up by the intent id together with the house id stored in preferences.
        params.put("id", id);
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        OkHttpUtils.getInstance().postAsynJsom(ReleaseDetailEntity.class,
                "http://203.0.113.1:714/api/getPassCardDetailById", params,
                new HttpCallBack() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void update(Object object) {
                        ReleaseDetailEntity entity = (ReleaseDetailEntity) object;
                        // Every view is filled only on success; on failure the screen keeps its
                        // layout defaults and shows the server message.
                        if (entity.isSuccess()) {
                            id_.setText(entity.getData().getId() + "");
                            username.setText(entity.getData().getUsername());
                            role.setText(entity.getData().getRole());
                            address.setText(entity.getData().getAddress());
                            reason.setText(entity.getData().getReason());
                            content.setText(entity.getData().getContent());
                            // Maps status codes 0 to 6 to a label and badge background. Codes 2
                            // and 4 share the red badge, and codes 5 and 6 share the grey one. Any
                            // other code leaves the view as it was.
                            if (entity.getData().getPassStatus() == 0) {
                                passStatus.setText("待物业审批");
                                passStatus.setBackground(getResources().getDrawable(R.drawable.btn_daojiao_lanse));
                            } else if (entity.getData().getPassStatus() == 1) {
                                passStatus.setText("待门卫检查");
                                passStatus.setBackground(getResources().getDrawable(R.drawable.btn_daojiao_huangse));
                            } else if (entity.getData().getPassStatus() == 2) {
                                passStatus.setText("审核被拒绝");
                                passStatus.setBackground(getResources().getDrawable(R.drawable.btn_daojiao_red));
                            } else if (entity.getData().getPassStatus() == 3) {
                                passStatus.setText("已放行");
                                passStatus.setBackground(getResources().getDrawable(R.drawable.btn_daojiao_lushe));
                            } else if (entity.getData().getPassStatus() == 4) {
                                passStatus.setText("门卫拒绝放行");
                                passStatus.setBackground(getResources().getDrawable(R.drawable.btn_daojiao_red));
                            } else if (entity.getData().getPassStatus() == 5) {
                                passStatus.setText("已撤销");
                                passStatus.setBackground(getResources().getDrawable(R.drawable.btn_daojiao_huise));
                            } else if (entity.getData().getPassStatus() == 6) {
                                passStatus.setText("已过期");
                                passStatus.setBackground(getResources().getDrawable(R.drawable.btn_daojiao_huise));
                            }

                            // The timestamp is wrapped in a Date and printed as yyyy-MM-dd in the
                            // device time zone; passTime below is handled the same way.
                            Date date = new Date(entity.getData().getCreateTime());
                            String strs = "";
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                strs = sdf.format(date);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            createTime.setText(strs);

                            Date date1 = new Date(entity.getData().getPassTime());
                            String strs1 = "";
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                strs1 = sdf.format(date1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            passTime.setText(strs1);
                            // Loads the head image into the rounded view with a cross-fade once it
                            // has loaded.
                            Glide.with(ReleaseDetailActivity.this)
                                    .load(entity.getData().getHeadImg())
                                    .crossFade()
                                    .into(headImg);

                            // Each list is cleared before refilling, so a repeated response
                            // replaces the rows instead of duplicating them.
                            list.clear();
                            list.addAll(entity.getData().getPassLogList());
                            homeAdapter.notifyDataSetChanged();
                            list1.clear();
                            list1.addAll(entity.getData().getImageList());
                            homeAdapter1.notifyDataSetChanged();
                            // Rebuilt after list1 is refilled so the pager URLs stay in step with
                            // the displayed grid.
                            mImageUrl.clear();
                            for (int i = 0; i < list1.size(); i++) {
                                mImageUrl.add(list1.get(i).getUrl());
                            }
                        } else {
                            showToast(entity.getMessage());
                        }
                    }
                });
    }

    /**
     * Converts dp to pixels with the display density and truncates the result. Example: at density
     * 3.0, dip2px(3) gives 9 and dip2px(1) gives 3.
     */
    public int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }
}
