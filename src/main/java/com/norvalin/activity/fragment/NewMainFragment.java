/*
 * Builds the home screen of a residential-community app: an ad banner, a rotating line of notice
 * titles, a notice list, the user's car list and a grid of shortcuts. onCreateView reuses one
 * cached view, initView binds the widgets and listeners, and initAdapter attaches the car and
 * notice adapters to lists owned by this fragment. onResume and onRefresh start the network loads.
 * Each reply refills one shared list and tells its adapter, and the ad reply (request id 1) always
 * chains the notice-title request (id 2), which feeds handler1's rotation. Taps are gated by the
 * stored "state" preference. Parking shortcuts first fetch the community's lots and either open
 * the target screen directly or let the user pick a lot, saving the chosen id as "parkingID".
 */
package com.norvalin.activity.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvalin.activity.community.partyserve.PartyEventNextActivity;
import com.norvalin.activity.ezuikit.EZUIKitActivity;
import com.norvalin.activity.homepage.MessageCenterActivity;
import com.norvalin.activity.homepage.NewNoticesActivity;
import com.norvalin.activity.main.BaseFragment;
import com.norvalin.activity.main.Login_Activity;
import com.norvalin.activity.propertymanagement.ReleasePassActivity;
import com.norvalin.activity.smartparking.AddTemporarycarActivity;
import com.norvalin.activity.smartparking.EzStopActivity;
import com.norvalin.activity.smartparking.MyCarlistActivity;
import com.norvalin.activity.smartparking.ParkingLotlistActivity;
import com.norvalin.activity.smartparking.ParkingspaceActivity;
import com.norvalin.activity.smartparking.VehicleLeaseActivity;
import com.norvalin.adapter.AppNoticeAdapter;
import com.norvalin.adapter.MainCarlistAdapter;
import com.norvalin.entity.AppNoticeEntity;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.ParkingLotEntity;
import com.norvalin.entity.SmartParkingEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BillList;
import com.norvalin.ijia.ContactPropertyList;
import com.norvalin.ijia.GuestPassActivity;
import com.norvalin.ijia.HouseLeaseList;
import com.norvalin.ijia.HousingList;
import com.norvalin.ijia.HuhutongActivity;
import com.norvalin.ijia.MaintainList;
import com.norvalin.ijia.NeighborhoodActivity;
import com.norvalin.ijia.NoticeList;
import com.norvalin.ijia.R;
import com.norvalin.ijia.adapter.ImageLoadUtils;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.ijia.vo.Msg;
import com.norvalin.ijia.vo.ReAdVO;
import com.norvalin.ijia.vo.RsMsg;
import com.norvalin.model.AppNotice;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.ParkingLot;
import com.norvalin.model.SmartParking;
import com.norvalin.popuwindow.CommonPopuwindow;
import com.norvalin.popuwindow.ItemsDialogFragment;
import com.norvalin.popuwindow.ToastPopuwindow;
import com.norvalin.util.DataPaser;
import com.norvalin.util.GlideImageLoader;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.JsonFormat;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.util.Util;
import com.norvalin.util.statusbar.StatusBarUtil;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;
import com.videogo.util.Utils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each implemented callback has its handler here: HttpListener replies arrive in OnResponse, the
 * lock dialog reports through deleteCar, ToastPopuwindow through positive, and banner taps through
 * OnBannerClick.
 */
public class NewMainFragment extends BaseFragment implements HttpListener, View.OnClickListener, OnBannerListener, OnRefreshListener, CommonPopuwindow.DeleteCar, ToastPopuwindow.Positive {

    /**
     * Pull-to-refresh container; onRefresh reloads the data and closes the indicator on a fixed
     * delay.
     */
    private RefreshLayout refreshLayout;
    /**
     * Root view inflated once and kept across onCreateView calls, so widgets and adapters are
     * re-bound to the same view tree each time.
     */
    private View mView;
    private Context mContext;
    /**
     * Created in initView with this fragment as listener, so its replies come back to OnResponse
     * tagged with the request id passed to getHttpResponse.
     */
    private C2BHttpRequest c2BHttpRequest = null;
    private ImageView mOther, mLinli, mBackhome;
    private TextView mMore;
    private Banner mainBanner;
    private String TAG = "MainActivity";
    /**
     * Rebuilt from scratch on every successful ad reply before being handed to the banner.
     */
    private ArrayList<String> mImageUrl;//banner图片
    private TextView
            myCar,myparkingPlace,parkingplaceRental,temporarycarRegister,
            main_textView01, publicVideo,
            homeLink, homeLease,
            throughProve, propertyBill,
            propertyMaintain, throughCaller, propertyComplain;
    private TextSwitcher txtSwitcher;
    private RecyclerView mRecycler, mRecyclerNot;
    /**
     * Holds the lots only when a reply returns more than one; selectType reads names from it.
     */
    private List<ParkingLot> lotList = new ArrayList<>();
    /**
     * Notice titles shown one at a time by handler1; replaced wholesale by each successful notice
     * reply.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Shared by reference with MainCarlistAdapter, so it is cleared and refilled in place rather
     * than reassigned; lockCarnew indexes it by adapter position.
     */
    private List<SmartParking> carList = new ArrayList<>();
    /**
     * Shared by reference with AppNoticeAdapter and refilled in place by appGetNotice.
     */
    private List<AppNotice> list1 = new ArrayList<>();
    /**
     * Position of the next title to show in list; wraps back to 0 at the end.
     */
    private int index = 0;
    /**
     * Used as the message "what" for handler1 and never reassigned in this class, so every
     * rotation message carries the value 0.
     */
    private int i = 0;
    BaseQuickAdapter homeAdapter;
    BaseQuickAdapter homeAdapterT;
    /**
     * Each message shows one title and then posts a new message to itself 3000 ms later, so once
     * started the rotation keeps running until onDestroy removes the pending messages. Example
     * with three titles: index 0 shows the first and becomes 1, then 2, and after the third title
     * index becomes 3, which is past the last slot (2), so it resets to 0.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String text = "";
            //循环取出数组内容
            if (index < list.size()) {
                text = list.get(index);
            }
            index++;
            //循环到头时，从头开始
            if (index > list.size() - 1) {
                index = 0;
            }
            txtSwitcher.setText(text);
            // Reposting on every message is what keeps the rotation going; without it only one
            // title would ever appear.
            Message msgg = handler1.obtainMessage(i);
            handler1.sendMessageDelayed(msgg, 3000);
        }
    };
    /**
     * Last parsed notice reply; only its titles are copied into list.
     */
    RsMsg rsMsg;
    /**
     * Created on first use and then reused, with only the message and position changed per tap.
     */
    CommonPopuwindow popuWindow;
    /**
     * Lazily created like popuWindow and reused for the "no smart parking" notice.
     */
    ToastPopuwindow toastPopuwindow;
    /**
     * Lot names handed to the options picker in selectType; cleared before each fill.
     */
    private ArrayList<String> food = new ArrayList<>();

    private Object[] imageLoadObj;

    /**
     * Runs on every view (re)creation; widgets, listeners and adapters are set up again even when
     * the cached view is reused.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // Inflated without a parent, so no layout params from a container are applied at this
            // point.
            mView = inflater.inflate(R.layout.fragment_new_main, null);
        }

        // A view may have only one parent; the cached view is detached from its previous container
        // before being returned again.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        StatusBarUtil.transparentStatusBar(getActivity());
        initView();
        initAdapter();
        // Passes the application and a fixed tag string to GreenDaoUtil.insert each time the view
        // is created.
        GreenDaoUtil.insert(((App) getActivity().getApplication()), "user_main_b");
        return mView;
    }

    /**
     * Must run before initAdapter, which needs mRecycler and mRecyclerNot, and before any request,
     * since c2BHttpRequest is created here.
     */
    private void initView() {
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        //刷新
        mContext = getActivity();
        //实例化图片加载工具
        imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
        c2BHttpRequest = new C2BHttpRequest(getActivity(), this);
        mainBanner = (Banner) mView.findViewById(R.id.main_banner);
        mBackhome = mView.findViewById(R.id.mBackhome);
        main_textView01 = mView.findViewById(R.id.main_textView01);
        publicVideo = mView.findViewById(R.id.property_public_video);
        homeLink = mView.findViewById(R.id.property_home_link);
        homeLease = mView.findViewById(R.id.property_home_lease);
        throughProve = mView.findViewById(R.id.property_through_prove);
        propertyBill = mView.findViewById(R.id.property_bill);
        propertyMaintain = mView.findViewById(R.id.property_maintain);
        throughCaller = mView.findViewById(R.id.property_through_caller);
        propertyComplain = mView.findViewById(R.id.property_complain);
        mLinli = mView.findViewById(R.id.mLinli);
        mRecycler = mView.findViewById(R.id.mRecycler);
        mOther = mView.findViewById(R.id.mOther);
        // One-column grid with vertical scrolling turned off, so the car list does not scroll on
        // its own and lays out all of its rows.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecycler.setLayoutManager(gridLayoutManager1);
        mRecycler.setFocusable(false);
        // One-dip spacing between rows, drawn in the given colour resource.
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(getActivity(), 1), StringUtils.dip22px(getActivity(), 1), getResources().getColor(R.color.c77e6e6e6)));


        myCar = mView.findViewById(R.id.mycar);
        mMore = mView.findViewById(R.id.mMore);
        myparkingPlace = mView.findViewById(R.id.myparking_place);
        parkingplaceRental = mView.findViewById(R.id.parkingplace_rental);
        temporarycarRegister = mView.findViewById(R.id.temporarycar_register);


        txtSwitcher = (TextSwitcher) mView.findViewById(R.id.textswitcher);
        // The view is kept between onCreateView calls: its switcher may hold the factory's two views already.
        txtSwitcher.removeAllViews();
        // Every text view the switcher creates is single-line with an ellipsis at the end, so long
        // notice titles are cut rather than wrapped.
        txtSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(getActivity());
                tv.setTextSize(Utils.px2dip(getActivity(), getResources().getDimension(R.dimen.sp12)));//设置字体大小
                tv.setSingleLine(true);//默认单行
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextColor(getResources().getColor(R.color.c666666));//设置字体颜色
                return tv;
            }
        });


        // 设置动画
        // 表示新数据从下方进入
        txtSwitcher.setInAnimation(getActivity(), R.anim.slide_in_bottom);
        // 表示老数据从上方消失
        txtSwitcher.setOutAnimation(getActivity(), R.anim.slide_out_top);


        // Reaches sendBroadcase directly, skipping the login check that guards every view routed
        // through onClick.
        mBackhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendBroadcase();
            }
        });

        // The remaining views share onClick, which checks the login state before dispatching on
        // the view id.
        publicVideo.setOnClickListener(this);
        homeLink.setOnClickListener(this);
        homeLease.setOnClickListener(this);
        throughProve.setOnClickListener(this);
        propertyBill.setOnClickListener(this);
        propertyMaintain.setOnClickListener(this);
        throughCaller.setOnClickListener(this);
        propertyComplain.setOnClickListener(this);

        mLinli.setOnClickListener(this);
        main_textView01.setOnClickListener(this);
        myCar.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mOther.setOnClickListener(this);
        myparkingPlace.setOnClickListener(this);
        parkingplaceRental.setOnClickListener(this);
        temporarycarRegister.setOnClickListener(this);
        mView.findViewById(R.id.smart_parking).setOnClickListener(this);
        txtSwitcher.setOnClickListener(this);

        // Placeholder text until inResume sets the text and tag from the stored state.
        main_textView01.setText("您尚未登录（点击登录）");
        mImageUrl = new ArrayList<>();

        mRecyclerNot = mView.findViewById(R.id.mRecyclerNot);
        // Vertical list with scrolling disabled for the same reason as the car list above.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //设置布局管理器
        mRecyclerNot.setLayoutManager(linearLayoutManager);
        mRecyclerNot.setFocusable(false);
        mRecyclerNot.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(getActivity(), 1), StringUtils.dip22px(getActivity(), 1), getResources().getColor(R.color.ce6e6e6)));

    }


    /**
     * The adapters are bound to carList and list1 themselves, so the later clear-and-addAll
     * refills plus notifyDataSetChanged are enough to update the screen.
     */
    private void initAdapter() {

        homeAdapter = new MainCarlistAdapter(R.layout.item_maincarlist, carList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Tapping a car's type_image asks for confirmation. Lock status 1 offers unlocking with
        // code 2, and anything else offers locking with code 3. The position travels with the
        // dialog and comes back as the id in deleteCar.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.type_image:
                        if (carList.get(position).getLockStatus() == 1) {
                            if (popuWindow == null) {
                                popuWindow = new CommonPopuwindow(getActivity(), NewMainFragment.this);
                                popuWindow.setMessage("是否解锁此车辆", 2, "", position).show();
                            } else {
                                popuWindow.setMessage("是否解锁此车辆", 2, "", position).show();
                            }
                        } else {
                            if (popuWindow == null) {
                                popuWindow = new CommonPopuwindow(getActivity(), NewMainFragment.this);
                                popuWindow.setMessage("是否锁定此车辆", 3, "", position).show();
                            } else {
                                popuWindow.setMessage("是否锁定此车辆", 3, "", position).show();
                            }
                        }
                        break;
                }
            }
        });
        // The header is added before the adapter is attached, so it is in place for the first
        // layout.
        View headerView = getHeaderView();
        homeAdapter.addHeaderView(headerView);
        mRecycler.setAdapter(homeAdapter);


        homeAdapterT = new AppNoticeAdapter(list1);
        homeAdapterT.openLoadAnimation();
        // Opens the detail screen with the notice's content value as "dynamicStateId" and a fixed
        // "id" of 6.
        homeAdapterT.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent1 = new Intent(getActivity(), PartyEventNextActivity.class);
                intent1.putExtra("dynamicStateId", list1.get(position).getContent());
                intent1.putExtra("id", 6);
                startActivity(intent1);

            }
        });
        mRecyclerNot.setAdapter(homeAdapterT);
    }

    private View getHeaderView() {
        // Inflated against the list's parent only for layout params; attachToRoot is false because
        // the adapter adds the view itself.
        View headerView = getLayoutInflater().inflate(R.layout.header_view_carlist_headerview, (ViewGroup) mRecycler.getParent(), false);

        return headerView;
    }

    /**
     * Does nothing until initView has set mContext. The stored "state" must parse as an integer,
     * since Integer.parseInt throws otherwise. Values other than 0, 1 and 2 leave the label and
     * tag unchanged.
     */
    private void inResume() {
        if (mContext != null) {
            int state = Integer.parseInt(PrefrenceUtils.getStringUser("state", mContext));
            switch (state) {
                case 0://未登录
                    // The tag records which state the label shows; with state 2 the label shows
                    // the stored "HOUSING" value.
                    main_textView01.setTag(0);
                    main_textView01.setText("您尚未登录（点击登录）");

                    break;
                case 1://未认证
                    main_textView01.setTag(1);
                    main_textView01.setText("您尚未认证（点击认证房屋）");
                    break;
                case 2://认证
                    main_textView01.setTag(2);
                    main_textView01.setText(PrefrenceUtils.getStringUser("HOUSING", mContext));
                    break;
            }
            c2BHttpRequest.setShow(false);
            initDate();
        }

    }

    /**
     * States "0" and "1" redirect to login or house selection whatever view was tapped, and only
     * other states reach the switch. Parking shortcuts pass item codes to getParkingLotList (1 my
     * cars, 2 my spaces, 4 lease a space, 5 temporary car) instead of opening a screen directly.
     */
    public void onClick(View view) {
        String state = PrefrenceUtils.getStringUser("state", mContext);
        if (state.equals("0")) {
            showToast("请先登录");
            openActivity(Login_Activity.class);
        } else if (state.equals("1")) {
            showToast("请先选择房屋");
            openActivity(HousingList.class);
        } else {
            switch (view.getId()) {
                case R.id.textswitcher://公告
                    openActivity(NoticeList.class);//物业公告
                    break;
                case R.id.main_textView01://房源
                    openActivity(HousingList.class);
                    break;
                case R.id.mOther://消息中心
                    openActivity(MessageCenterActivity.class);
                    break;
                case R.id.mycar://我的车辆
                    getParkingLotList(1);
                    break;
                case R.id.smart_parking://智慧停车
                    openActivity(ParkingLotlistActivity.class);
                    break;
                case R.id.myparking_place://我的车位
                    getParkingLotList(2);
                    break;
                case R.id.property_through_prove://通行证
                    openActivity(ReleasePassActivity.class);
                    break;
                case R.id.property_public_video://公共视频
                    openActivity(EZUIKitActivity.class);
                    break;
                case R.id.property_home_link://户户通
                    openActivity(HuhutongActivity.class);
                    break;
                case R.id.property_home_lease://房屋租赁
                    openActivity(HouseLeaseList.class);
                    break;
                case R.id.property_through_caller://访客证
                    openActivity(GuestPassActivity.class);
                    break;
                case R.id.temporarycar_register://临时停车登记
                    getParkingLotList(5);
                    break;
                case R.id.parkingplace_rental://出租停车位
                    getParkingLotList(4);
                    break;
                case R.id.property_complain://物业投诉
                    openActivity(ContactPropertyList.class);
                    break;
                case R.id.property_bill://物业账单
                    openActivity(BillList.class);
                    break;
                case R.id.property_maintain://维修记录
                    openActivity(MaintainList.class);
                    break;
                case R.id.mMore:
                    openActivity(NewNoticesActivity.class);
                    break;
                case R.id.mLinli:
                    openActivity(NeighborhoodActivity.class);
                    break;
            }
        }
    }


    /**
     * Reloads every data source on each return to the screen: the ad banner and, through its
     * reply, the notice titles, plus the notice list and the car list. initDate is reached both
     * through inResume and by the direct call after it.
     */
    @Override
    public void onResume() {
        super.onResume();

        inResume();
        initDate();
        appGetNotice();
        getAuthenticate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Skips the reload when the host activity is already destroyed.
        if (!getActivity().isDestroyed()) {
            // Closes the refresh indicator after 2000 ms whether or not the requests below have
            // finished.
            refreshlayout.finishRefresh(2000);
            initDate();
            appGetNotice();
            getAuthenticate();
        }
    }

    /**
     * Requests ads only when the stored OPERID is not "0". The FKEY is derived by
     * c2BHttpRequest.getKey from OPERID and the current millisecond timestamp, and both are sent
     * so the two can be checked together. The reply arrives in OnResponse as request id 1.
     */
    private void initDate() {
        String OPERID = PrefrenceUtils.getStringUser("OPERID", mContext);
        if (!OPERID.equals("0")) {
            String timestamp = System.currentTimeMillis() + "";
            String key = c2BHttpRequest.getKey(OPERID + "", timestamp);
            String URL = "http://iccp.appvendor.example/appcity/getAdByPosition.do" + "?OPERID=" + OPERID + "&COVERS=A" +
                    "&FKEY=" + key + "&TIMESTAMP=" + timestamp;
            c2BHttpRequest.getHttpResponse(URL, 1);


        }
    }

    /**
     * Null replies are ignored for both request ids.
     */
    @Override
    public void OnResponse(String result, int reqId) {
        if (result != null) {
            switch (reqId) {
                case 1://广告
                    BaseModel baseModel1 = DataPaser.json2Bean(result, BaseModel.class);
                    Log.e(TAG, JsonFormat.format(result) + "12355");
                    // The notice-title request is sent on every ad reply, before the ad code is
                    // checked, so titles load even when the ad reply is rejected.
                    c2BHttpRequest.getHttpResponse(getRsMsg(), 2);
                    // Only a code of "101" is treated as success; any other code leaves the banner
                    // as it was.
                    if (baseModel1 != null && baseModel1.getCode().equals("101")) {
                        ReAdVO adVO = DataPaser.json2Bean(result, ReAdVO.class);
                        mImageUrl.clear();
                        assert adVO != null;
                        for (ReAdVO.AdVO vo : adVO.getData()) {
                            // Each image URL is the fixed image path followed by the item's
                            // PICURL.
                            mImageUrl.add("http://iccp.appvendor.example/images/" + vo.getPICURL());
                        }
                        // The banner is only configured and started when at least one image
                        // arrived; setBackground(null) clears its placeholder first.
                        if (mImageUrl.size() > 0) {
                            mainBanner.setBackground(null);
                            mainBanner
                                    .setImageLoader(new GlideImageLoader())
                                    .setDelayTime(3000)
                                    .setOnBannerListener(this)
                                    .setImages(mImageUrl)
                                    .setBannerStyle(1)

                                    .setBannerAnimation(Transformer.Default)//设置翻页动画效果

                                    .start();

                        }
                    }
                    break;

                case 2://公告
                    Log.e("tag222==", JsonFormat.format(result));
                    rsMsg = DataPaser.json2Bean(result, RsMsg.class);
                    // Titles are replaced only on code "101" with a non-empty data list; an empty
                    // reply keeps the previous titles rotating.
                    if (rsMsg != null && "101".equals(rsMsg.getCode()) && rsMsg.getData().size() != 0) {
                        list.clear();
                        for (Msg msg : rsMsg.getData()) {
                            list.add(msg.getNOTICETITLE());
                        }

                        Message msg = handler1.obtainMessage(i);
                        msg.what = i;
                        // 保证线程中只有一个消息存在
                        if (handler1.hasMessages(msg.what)) {
                            Log.e("dadf", "====aaaa");
                        } else {
                            handler1.sendMessage(msg);
                        }
                    }

                    break;
            }
        }
    }

    /**
     * 广告图片点击
     */
    @Override
    public void OnBannerClick(int position) {


    }

    /**
     * Sends a broadcast with the action "com.norvalin.drawer" and no extras; its effect depends on
     * whichever receivers are registered for that action.
     */
    void sendBroadcase() {
        Intent intent = new Intent();
        intent.setAction("com.norvalin.drawer");
        getActivity().sendBroadcast(intent);
    }

    /**
     * Same gate as the start of onClick; for state "2" or any other value it does nothing.
     */
    public void isLogin() {
        String state = PrefrenceUtils.getStringUser("state", mContext);
        if (state.equals("0")) {
            showToast("请先登录");
            openActivity(Login_Activity.class);
        } else if (state.equals("1")) {
            showToast("请先选择房屋");
            openActivity(HousingList.class);
        }
    }

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    /**
     * The bundle's extras are copied into the intent only when a bundle is given.
     */
    public void openActivity(Class<?> clazz, Bundle pBundle) {
        Intent intent = new Intent(mContext, clazz);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);

    }


    /**
     * Looks up the community's parking lots and branches on how many come back. Zero shows a
     * notice popup, one is saved as "parkingID" and opens the screen for parkItem, and more than
     * one opens the picker. An unsuccessful reply does nothing.
     */
    void getParkingLotList(int parkItem) {

        Map<String, Object> params;
        params = new HashMap<>();
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", getActivity()));
        OkHttpUtils.getInstance().postAsynJsom(ParkingLotEntity.class, "https://parking.appvendor.example/api/user/parkingLot/getParkingLotList", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                if (!isAdded()) return; // the screen was left before the reply came
                ParkingLotEntity entity = (ParkingLotEntity) object;
                if (entity.isSuccess()) {
                    if (entity.getData().size() == 0) {
                        //提示
                        if (toastPopuwindow == null) {
                            toastPopuwindow = new ToastPopuwindow(getActivity(), NewMainFragment.this);
                            toastPopuwindow.setMessage(2, "提示消息", "您所在停车场暂未开通智慧停车\n功能，如有需要请联系物业").show();
                        } else {
                            toastPopuwindow.setMessage(2, "提示消息", "您所在停车场暂未开通智慧停车\n功能，如有需要请联系物业").show();
                        }


                    } else if (entity.getData().size() == 1) {
                        //直接跳转
                        int parkingID = entity.getData().get(0).getId();
                        PrefrenceUtils.saveUser("parkingID", parkingID + "", getActivity());
                        // Item code 3 opens EzStopActivity; onClick in this class passes only 1,
                        // 2, 4 and 5.
                        switch (parkItem) {
                            case 1:
                                startActivity(new Intent(getActivity(), MyCarlistActivity.class));
                                break;
                            case 2:
                                startActivity(new Intent(getActivity(), ParkingspaceActivity.class));
                                break;
                            case 3:
                                startActivity(new Intent(getActivity(), EzStopActivity.class));
                                break;
                            case 4://出租停车位
                                startActivity(new Intent(getActivity(), VehicleLeaseActivity.class));
                                break;
                            case 5://临时停车登记
                                startActivity(new Intent(getActivity(), AddTemporarycarActivity.class));
                                break;
                        }

                    } else {
                        //弹出
                        lotList.clear();
                        lotList.addAll(entity.getData());
                        selectType(lotList, parkItem);
                    }

                }
            }
        });

    }

    /**
     * Builds a names array in the same order as itemList, so the dialog's which index selects both
     * the name shown and the id saved. The item codes map to the same screens as in
     * getParkingLotList.
     */
    public void showItemsDialogFragment(final List<ParkingLot> itemList, final int parkItem) {
        ItemsDialogFragment itemsDialogFragment = new ItemsDialogFragment();
        String items[] = new String[itemList.size()];
        for (int i = 0; i < itemList.size(); i++) {
            items[i] = itemList.get(i).getName();
        }
        itemsDialogFragment.show("请选择停车场", items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrefrenceUtils.saveUser("parkingID", itemList.get(which).getId() + "", getActivity());
                switch (parkItem) {
                    case 1:
                        startActivity(new Intent(getActivity(), MyCarlistActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), ParkingspaceActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), EzStopActivity.class));
                        break;
                    case 4://出租停车位
                        startActivity(new Intent(getActivity(), VehicleLeaseActivity.class));
                        break;
                    case 5://临时停车登记
                        startActivity(new Intent(getActivity(), AddTemporarycarActivity.class));
                        break;
                }
            }
        }, getActivity().getFragmentManager());
    }

    /**
     * Fetches the first page (PAGENUM "0", PAGESIZE "20") of notices for the stored community. The
     * stored UNITID value is sent as HOUSEID, and the FKEY is derived from COMMUNITYID and the
     * timestamp. A successful reply replaces list1 and refreshes the notice adapter.
     */
    void appGetNotice() {

        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        String HOUSEID = PrefrenceUtils.getStringUser("UNITID", mContext);
        String timestamp1 = System.currentTimeMillis() + "";

        String key1 = c2BHttpRequest.getKey(COMMUNITYID, timestamp1);
        Map<String, String> params;
        params = new HashMap<>();
        params.put("COMMUNITYID", COMMUNITYID);
        params.put("HOUSEID", HOUSEID);
        params.put("FKEY", key1);
        params.put("TIMESTAMP", timestamp1);
        params.put("PAGENUM", "0");
        params.put("PAGESIZE", "20");

        OkHttpUtils.getInstance().postAsynMap(AppNoticeEntity.class, "http://iccp.appvendor.example/appcity/appGetNotice", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                AppNoticeEntity entity = (AppNoticeEntity) object;
                if (entity.isSuccess()) {
                    list1.clear();
                    list1.addAll(entity.getData().getList());
                    homeAdapterT.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * select 2 unlocks (lock status 0) and 3 locks (lock status 1). id is the adapter position
     * sent with the dialog, and other select values are ignored.
     */
    @Override
    public void deleteCar(int select, int id) {
        switch (select) {
            case 2://解锁
                lockCarnew(id, 0);
                break;
            case 3://锁定
                lockCarnew(id, 1);
                break;

        }
    }

    //锁定、解锁
    void lockCarnew(int id, int lockStatus) {
        // id must still be a valid index into carList when the dialog is confirmed, since the
        // plate id is read from carList.get(id).
        Map<String, Object> params;
        params = new HashMap<>();
        params.put("licensePlateId", carList.get(id).getLicensePlateId());
        params.put("lockStatus", lockStatus);
        params.put("lockType", 0);
        // Passes the lock endpoint to GreenDaoUtil.insert before the request is posted.
        GreenDaoUtil.insert((App) getActivity().getApplication(), "https://parking.appvendor.example/api/user/car/lockCar");
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://parking.appvendor.example/api/user/car/lockCar", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                // The server's message is shown whether or not the call succeeded.
                showToast(entity.getMessage());
                if (entity.isSuccess()) {
                    // On success the whole car list is fetched again, so each row's lock icon
                    // reflects the new status.
                    getAuthenticate();
                }
            }
        });
    }

    /**
     * Posts authenticate "1" with the stored userId and community id. A successful reply replaces
     * carList in place and refreshes the car adapter; a failed one keeps the old rows.
     */
    void getAuthenticate() {

        Map<String, Object> params;
        params = new HashMap<>();
        params.put("authenticate", "1");
        params.put("userId", PrefrenceUtils.getStringUser("userId", getActivity()));
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", getActivity()));
        OkHttpUtils.getInstance().postAsynJsom(SmartParkingEntity.class, "https://parking.appvendor.example/api/user/car/getCarList", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                SmartParkingEntity entity = (SmartParkingEntity) object;
                if (entity.isSuccess()) {
                    carList.clear();
                    carList.addAll(entity.getData());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    //选择弹框
    void selectType(final List<ParkingLot> itemList, final int parkItem) {


        // Names come from lotList while the chosen id is read from itemList; getParkingLotList
        // passes lotList itself, so options1 indexes both the same way.
        food.clear();
        for (int i = 0; i < lotList.size(); i++) {
            food.add(lotList.get(i).getName());
        }

        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                PrefrenceUtils.saveUser("parkingID", itemList.get(options1).getId() + "", getActivity());
                switch (parkItem) {
                    case 1:
                        startActivity(new Intent(getActivity(), MyCarlistActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), ParkingspaceActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), EzStopActivity.class));
                        break;
                    case 4://出租停车位
                        startActivity(new Intent(getActivity(), VehicleLeaseActivity.class));
                        break;
                    case 5://临时停车登记
                        startActivity(new Intent(getActivity(), AddTemporarycarActivity.class));
                        break;
                }
            }
        }).setContentTextSize(20).setLineSpacingMultiplier(2).build();
        pvNoLinkOptions.setPicker(food);
        pvNoLinkOptions.show();
    }


    @Override
    public void positive(int id) {

    }

    /**
     * Removes every pending message and callback on handler1, which ends the notice rotation,
     * since each message only reposts itself when it runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler1.removeCallbacks(null);
        handler1.removeCallbacksAndMessages(null);
    }


    /**
     * Builds the notice-title URL from the stored community, block and cell ids, with the FKEY
     * derived from COMMUNITYID and the timestamp. A missing BLOCKID sends both BLOCKID and CELLID
     * as 0. A present BLOCKID with a missing CELLID sends CELLID as 0. Example: BLOCKID "5" and an
     * empty CELLID give "&BLOCKID=5&CELLID=0".
     */
    private String getRsMsg() {
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        String CELLID = PrefrenceUtils.getStringUser("CELLID", mContext);
        String BLOCKID = PrefrenceUtils.getStringUser("BLOCKID", mContext);
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(COMMUNITYID, timestamp);
        String URL;
        if (!Util.isEmpty(BLOCKID)) {
            if (!Util.isEmpty(CELLID)) {

                URL = "http://iccp.appvendor.example/appcity/getNotice.do" + "?COMMUNITYID=" + COMMUNITYID + "&BLOCKID=" + BLOCKID + "&CELLID=" + CELLID + "&FKEY=" + key + "&TIMESTAMP=" + timestamp;
            } else {
                URL = "http://iccp.appvendor.example/appcity/getNotice.do" + "?COMMUNITYID=" + COMMUNITYID + "&BLOCKID=" + BLOCKID + "&CELLID=0" + "&FKEY=" + key + "&TIMESTAMP=" + timestamp;
            }

        } else {
            URL = "http://iccp.appvendor.example/appcity/getNotice.do" + "?COMMUNITYID=" + COMMUNITYID + "&BLOCKID=0&CELLID=0&FKEY=" + key + "&TIMESTAMP=" + timestamp;
        }
        return URL;
    }

}
