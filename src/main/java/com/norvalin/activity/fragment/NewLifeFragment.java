/*
 * Shows the life screen: four service shortcut tiles and a single-column list of life information
 * entries loaded page by page from a server. onCreateView inflates the root view or reuses the
 * cached one, wires views and listeners in preFindView, builds the adapter around list, and
 * requests page 1. Pull-to-refresh asks for page 1 again, and load-more asks for pageNum, where 0
 * means the last page has already arrived. pageNum is set to 1 in preFindView and otherwise
 * changes only in the response handler, which is also the only place list changes. Shortcut taps
 * open a web page, the guide screen or the message center, and the back icon sends a broadcast.
 */
package com.norvalin.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvalin.activity.community.lifeguide.LifeGuideActivity;
import com.norvalin.activity.community.partyserve.PartyEventNextActivity;
import com.norvalin.activity.homepage.InformationActivity;
import com.norvalin.activity.homepage.MessageCenterActivity;
import com.norvalin.activity.main.BaseFragment;
import com.norvalin.adapter.LiveInformationAdapter;
import com.norvalin.entity.LiveInformationEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.LiveInformation;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:新版生活页面
 */
public class NewLifeFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {
    ImageView mBackhome;
    TextView mTitle;
    ImageView mOther;
    RecyclerView mRecycler;
    BaseQuickAdapter homeAdapter;
    ImageView mHomeservice, mAppointmentservice, mInformationissue, mLifeservice;
    /**
     * Web addresses for the shortcut tiles, picked by index in onClick: 0 for home service, 1 for
     * appointment service and 3 for information posting.
     */
    private static String[] URL = {"https://daojia.com/", "http://jiahao.haodf.com/", "https://www.mmbang.com/chengdu/zhinan/", "http://www.4c.cn/index.php"};
    View view;
    private RefreshLayout refreshLayout;
    /**
     * Next page to request on load-more. 0 means the server reported the current page as the last
     * one, so load-more only shows a toast.
     */
    private int pageNum;
    /**
     * Lives on the fragment instance across onCreateView calls, so the divider is added to the
     * cached RecyclerView once instead of stacking on every recreate.
     */
    private boolean spacingAdded;
    private Context mContext;
    /**
     * Backing data for the adapter. The response handler clears it when page 1 arrives and appends
     * each page's records.
     */
    List<LiveInformation> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root view is kept across onCreateView calls, so the same views are reused when the
        // fragment's view is recreated.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_new_life, null);
        // A reused view may still be attached to its previous container. It must be detached
        // first, because a view can have only one parent and adding it again would throw.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null)
            viewGroup.removeView(view);
        preFindView(view);
        initAdapte();
        // Every view creation fetches page 1, which also clears any records kept from before.
        liveInformationList(1);
        GreenDaoUtil.insert((App) getActivity().getApplication(),"user_main_d");
        return view;
    }

    public void preFindView(View view) {
        // mContext is set here, so openActivity depends on preFindView having run first.
        mContext=getActivity();
        pageNum=1;
        mBackhome = (ImageView) view.findViewById(R.id.mBackhome);
        mOther = (ImageView) view.findViewById(R.id.mOther);
        mBackhome.setOnClickListener(this);
        mTitle = (TextView) view.findViewById(R.id.mTitle);
        mTitle.setText("生活");
        mRecycler = (RecyclerView) view.findViewById(R.id.mRecycler);
       // One span gives a single column. Vertical scrolling is turned off in the layout manager,
       // so the RecyclerView does not scroll on its own.
       GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1) {
           @Override
           public boolean canScrollVertically() {
               return false;
           }
       };
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setFocusable(false);

        if (!spacingAdded) {
            // Both spacing arguments are 1 dp converted to pixels by StringUtils.dip22px.
            mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(getActivity(), 1), StringUtils.dip22px(getActivity(), 1), getResources().getColor(R.color.ce6e6e6)));
            spacingAdded = true;
        }
        mHomeservice = (ImageView) view.findViewById(R.id.mHomeservice);
        mAppointmentservice = (ImageView) view.findViewById(R.id.mAppointmentservice);
        mInformationissue = (ImageView) view.findViewById(R.id.mInformationissue);
        mLifeservice = (ImageView) view.findViewById(R.id.mLifeservice);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        mHomeservice.setOnClickListener(this);
        mAppointmentservice.setOnClickListener(this);
        mInformationissue.setOnClickListener(this);
        mLifeservice.setOnClickListener(this);
        mOther.setOnClickListener(this);

    }

    void initAdapte() {
        homeAdapter = new LiveInformationAdapter(R.layout.item_liveinformation, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), PartyEventNextActivity.class);
                // position is used directly as an index into list, so list must stay in step with
                // what the adapter shows. The response handler keeps them in step by calling
                // notifyDataSetChanged after every change.
                intent.putExtra("dynamicStateId",list.get(position).getLiveId());
                intent.putExtra("id", 7);
                startActivity(intent);
            }
        });
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.mHomeservice:
                Intent intent = new Intent(getActivity(), InformationActivity.class);
                intent.putExtra("url", URL[0]);
                intent.putExtra("title", "到家服务");
                startActivity(intent);
                break;
            case R.id.mAppointmentservice:
                Intent intent1 = new Intent(getActivity(), InformationActivity.class);
                intent1.putExtra("url", URL[1]);
                intent1.putExtra("title", "预约服务");
                startActivity(intent1);
                break;
            case R.id.mInformationissue:
                Intent intent3 = new Intent(getActivity(), InformationActivity.class);
                intent3.putExtra("url", URL[3]);
                intent3.putExtra("title", "信息发布");
                startActivity(intent3);
                break;
            case R.id.mLifeservice:
                startActivity(new Intent(getActivity(), LifeGuideActivity.class));
                break;
            case R.id.mOther:
                // Goes through openActivity, which builds its intent from mContext set in
                // preFindView, while the other cases use getActivity().
                openActivity(MessageCenterActivity.class);
                break;
            case R.id.mBackhome:
                sendBroadcase();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        // Refresh always restarts from page 1, and the handler clears the list when that page
        // arrives. finishRefresh ends the animation after 2000 ms and does not wait for the
        // response.
        liveInformationList(1);
        refreshlayout.finishRefresh(2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // pageNum 0 marks the last page as already loaded, so no request is sent.
        if (pageNum == 0) {
            showToast("暂无更多数据");
            refreshlayout.finishLoadmore(800);
        } else {
            liveInformationList(pageNum);
            refreshlayout.finishLoadmore(2000);
        }
    }

    /**
     * Requests one page of 50 entries, with an empty typeId filter nested under ext. page is final
     * because the callback reads it to decide whether to clear the list.
     */
    void liveInformationList(final int page) {
        Map<String,Object> params = new HashMap<>();
        params.put("typeId","");
        Map<String,Object> params1 = new HashMap<>();
        params1.put("pageNum",page);
        params1.put("pageSize","50");
        params1.put("ext",params);
        OkHttpUtils.getInstance().postAsynJsom(LiveInformationEntity.class, "http://building.service-provider.example:9000/api/v1.0/liveInformation/liveInformationList",
                params1, new HttpCallBack() {

                    @Override
                    public void update(Object object) {
                        LiveInformationEntity data = (LiveInformationEntity) object;
                        if (data.isSuccess()) {
                            if(page==1)
                            list.clear();
                            // Example: current 2 of pages 5 sets pageNum to 3 for the next
                            // load-more, and current 5 of pages 5 sets it to 0. A single-page
                            // result (1 of 1) also gives 0.
                            if(data.getData().getCurrent()==data.getData().getPages())
                                pageNum= 0;
                            else
                                pageNum=data.getData().getCurrent()+1;
                            // Records are appended after the page 1 clear, so refresh replaces the
                            // list and load-more extends it.
                            list.addAll(data.getData().getRecords());
                            homeAdapter.notifyDataSetChanged();
                        } else {
                            // On failure list and pageNum stay unchanged, so the next load-more
                            // asks for the same page again.
                            showToast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Any receiver registered for the action "com.norvalin.drawer" handles this. The fragment itself
     * does nothing more.
     */
    void  sendBroadcase(){
        Intent myintent=new Intent();
        myintent.setAction("com.norvalin.drawer");
        getActivity().sendBroadcast(myintent);
    }

    /**
     * Passes a null bundle, so the started activity gets no extras.
     */
    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    /**
     * Starts pClass from mContext and copies pBundle's extras only when a bundle is given.
     */
    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(mContext, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }
}
