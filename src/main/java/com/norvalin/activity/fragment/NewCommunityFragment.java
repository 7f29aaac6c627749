/*
 * Community tab that shows either a native layout or a server-chosen H5 page in a WebView. The
 * native layout has shortcut entries and a news list that does not scroll by itself. onCreateView
 * reuses the inflated view, wires views and WebView settings in preFindView, binds the news
 * adapter, requests the first news page and passes "user_main_c" to GreenDaoUtil.insert. Every
 * onResume calls getCustomPage, whose reply decides which layout is visible and which URL the
 * WebView loads. Page titles drive mTitle1 and the in-page back arrow, and onKeyDown walks WebView
 * history before a double-press exit.
 */
package com.norvalin.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.activity.community.governmentservice.NewsTrendsActivity;
import com.norvalin.activity.community.partyserve.GovernmentServiceActivity;
import com.norvalin.activity.community.partyserve.OnlineQueryActivity;
import com.norvalin.activity.community.partyserve.PartyEventNextActivity;
import com.norvalin.activity.community.partyserve.PartyWindowActivity;
import com.norvalin.activity.community.partyserve.SocialOrganizationActivity;
import com.norvalin.activity.homepage.MessageCenterActivity;
import com.norvalin.activity.main.BaseFragment;
import com.norvalin.adapter.NewsTrendsAdapter;
import com.norvalin.entity.CustomPageEntity;
import com.norvalin.entity.RecordsEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.Records;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：社区 首页-社区
 */
public class NewCommunityFragment extends BaseFragment implements View.OnClickListener {

    TextView mTitle;
    ImageView mBackhome;
    private Context mContext;

    /*** webview跳转开始 ***/
    private C2BHttpRequest c2BHttpRequest = null;
    private WebView mWebView;
    private ProgressBar pg1;
    private RelativeLayout mRelative;
    private RelativeLayout mRelative1;
    TextView mTitle1;
    LinearLayout mLinear;
    ImageView mBackH;
    /**
     * Time in ms of the last Back press that showed the exit toast. Starts at 0, so the first
     * press always shows the toast.
     */
    long exitTime = 0;// 记录双击退出时间
    ScrollView mScrollView;
    /*** webview跳转结束 ***/

    RecyclerView mRecycler;

    View view;

    // 初始化fragment的布局。加载布局和findViewByid的操作通常在此函数内完成，  
    //但是不建议执行耗时的操作，比如读取数据库数据列表。  
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across calls. It is detached from any old parent first,
        // because a View can have only one parent. preFindView, initAdapte and getNewsList still
        // run every time, so listeners, settings and the news request are applied again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_new_community, null);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        preFindView(view);
        initAdapte();
        getNewsList();
        GreenDaoUtil.insert((App) getActivity().getApplication(), "user_main_c");
        return view;
    }

    ImageView mOther;

    public void preFindView(View view) {
        // Kept for openActivity, which builds its Intent from this context.
        mContext = this.getActivity();
        c2BHttpRequest = new C2BHttpRequest();
        mBackhome = (ImageView) view.findViewById(R.id.mBackhome);

        mBackhome.setOnClickListener(this);
        mTitle = (TextView) view.findViewById(R.id.mTitle);
        mTitle.setText("社区");
        mTitle1 = (TextView) view.findViewById(R.id.mTitle1);

        mMore = (TextView) view.findViewById(R.id.mMore);
        mDangJian = (TextView) view.findViewById(R.id.mDangJian);
        mZengWu = (TextView) view.findViewById(R.id.mZengWu);
        mBackH = (ImageView) view.findViewById(R.id.mBackH);
        mSheHui = (TextView) view.findViewById(R.id.mSheHui);
        mZhaiXian = (TextView) view.findViewById(R.id.mZhaiXian);
        mOther = (ImageView) view.findViewById(R.id.mOther);

        mBackH.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mDangJian.setOnClickListener(this);
        mZengWu.setOnClickListener(this);
        mSheHui.setOnClickListener(this);
        mZhaiXian.setOnClickListener(this);
        mOther.setOnClickListener(this);

        mWebView = (WebView) view.findViewById(R.id.mWebView);
        mLinear = (LinearLayout) view.findViewById(R.id.mLinear);
        pg1 = (ProgressBar) view.findViewById(R.id.progressBar1);
        mScrollView = (ScrollView) view.findViewById(R.id.mScrollView);
        mRelative = (RelativeLayout) view.findViewById(R.id.mRelative);
        mRelative1 = (RelativeLayout) view.findViewById(R.id.mRelative1);

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//js
        webSettings.setAppCacheEnabled(true);//设置缓存
        // Even with app cache enabled, LOAD_NO_CACHE makes every load fetch from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);//支持HTML5本地Storage
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Before KitKat, images start switched off and onPageFinished turns them on after the
        // first page finishes, so text appears before images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        //二、load加载web页面。
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果页面中链接，如果希望点击链接继续在当前browser中响应，而不是新开Android的系统browser中响应该链接，必须覆盖webview的WebViewClient对象。
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });

        //三、configure。如果你想进度条显示网页加载的进度，需要设置WebChromeClient。
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and otherwise shown with the current percentage.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    pg1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    pg1.setProgress(newProgress);//设置进度值
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    // Titles starting with "iccp" are skipped, so the previous title stays. The
                    // title "社区" counts as the root page and hides mBackH, and any other title
                    // shows it.
                    if (!title.startsWith("iccp")) {
                        Log.e("bbb", "bbb===" + title);
                        mTitle1.setText(title);
                        if (title.equals("社区")) {
                            mBackH.setVisibility(View.GONE);
                        } else {
                            mBackH.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // Asks the loaded page, through a javascript: URL, to run its postTitle() function.
        mWebView.loadUrl("javascript:postTitle()");

        /*** 新闻动态集合 start ***/
        mRecycler = (RecyclerView) view.findViewById(R.id.mRecycler);
        // Span count 1 makes the grid a single vertical column, and scrolling is switched off in
        // the layout manager itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1) {//vertical 垂直
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setFocusable(false);
        // Spacing of 1 dp, converted to pixels, drawn in the divider colour.
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(getActivity(), 1), StringUtils.dip22px(getActivity(), 1), getResources().getColor(R.color.ce6e6e6)));
    }


    TextView mMore;
    TextView mDangJian;
    TextView mZengWu;
    TextView mSheHui;
    TextView mZhaiXian;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBackhome:
                sendBroadcase();
                break;
            case R.id.mMore:
                startActivity(new Intent(getActivity(), NewsTrendsActivity.class));
                break;
            case R.id.mDangJian:
                startActivity(new Intent(getActivity(), PartyWindowActivity.class));
                break;
            case R.id.mZengWu:
                startActivity(new Intent(getActivity(), GovernmentServiceActivity.class));
                break;
            case R.id.mZhaiXian:
                startActivity(new Intent(getActivity(), OnlineQueryActivity.class));
                break;
            case R.id.mSheHui:
                Intent intent = new Intent(getActivity(), SocialOrganizationActivity.class);
                // SocialOrganizationActivity is opened with the extra "type" set to 1.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.mBackH:
                // Steps back in the WebView's history. onReceivedTitle hides this arrow on the
                // "社区" page.
                mWebView.goBack();
                break;

            case R.id.mOther:
                openActivity(MessageCenterActivity.class);
                break;
        }
    }

    // 当Fragment可见时被调用  
    @Override
    public void onResume() {
        super.onResume();
        Log.e("onstart", "==onstart");
        // Runs on every resume, so the server's choice between the H5 page and the native layout
        // is applied again each time the tab comes back.
        getCustomPage();
    }

    //主页侧滑 点击首页
    void sendBroadcase() {
        Intent intent = new Intent();
        // Sends an implicit broadcast with action "com.norvalin.drawer" and no extras, for a
        // receiver elsewhere to handle.
        intent.setAction("com.norvalin.drawer");
        getActivity().sendBroadcast(intent);
    }

    //首页（自定义H5）
    void getCustomPage() {
        String UNITID = PrefrenceUtils.getStringUser("UNITID", getActivity());
        // The timestamp is in milliseconds. Together with UNITID it is passed to
        // C2BHttpRequest.getKey to produce FKEY, and all three are posted as form fields.
        String TIMESTAMP = "" + System.currentTimeMillis();
        String FKEY = c2BHttpRequest.getKey("" + UNITID, TIMESTAMP);
        Map<String, String> params = new HashMap<>();
        params.put("UNITID", UNITID);
        params.put("TIMESTAMP", TIMESTAMP);
        params.put("FKEY", FKEY);

        Log.e("dddddd", "ddddff");
        OkHttpUtils.getInstance().postAsynMap(CustomPageEntity.class, "http://portal.example/api/custom/getCustomPage", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                CustomPageEntity eee = (CustomPageEntity) object;
                // Only status 101 changes anything, and any other status leaves the current layout
                // as it is. With data present, mLinear and mRelative1 are shown, mScrollView and
                // mRelative are hidden, and the WebView loads pageUrl. With null data the four
                // views are set the other way round.
                if (eee.getStatus() == 101) {
                    if (eee.getData() != null) {
                        mLinear.setVisibility(View.VISIBLE);//自定义H5布局
                        mScrollView.setVisibility(View.GONE);
                        mRelative.setVisibility(View.GONE);//原有布局
                        mRelative1.setVisibility(View.VISIBLE);

                        mWebView.loadUrl(eee.getData().getPageUrl());
                    } else {
                        mLinear.setVisibility(View.GONE);//自定义H5布局
                        mScrollView.setVisibility(View.VISIBLE);
                        mRelative.setVisibility(View.VISIBLE);//原有布局
                        mRelative1.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed here, so the cached view is dropped as well. The next
        // onCreateView then inflates a fresh layout instead of reusing one that holds a destroyed
        // WebView.
        if (mWebView != null) {
            mWebView.destroy();
        }
        view = null;
    }

    /**
     * Only Back is handled. While the WebView has history, each press goes back one page, and only
     * at its start does goBack's exit logic run.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack(); // goBack()表示返回WebView的上一页面
                Log.e("tagggg", "fggggg");
            } else {
                Log.e("tagggg", "fggggg111");
                goBack();
            }
        }
    }

    //再按一次返回键退出程序
    private void goBack() {
        // A second press within 2000 ms of the toast exits. For example, a press at t=10000 stamps
        // exitTime, a press at 11500 (1500 ms later) finishes the activity and ends the process,
        // and a press at 12500 would show the toast again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(getActivity(), "再按一次退出程序！", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            getActivity().finish();
            System.exit(0);
        }
    }

    /*** 新闻资讯 start ***/
    BaseQuickAdapter homeAdapter;

    void initAdapte() {
        // The adapter holds this same list instance. getNewsList fills it later with clear and
        // addAll, so the field must never be reassigned or the adapter would keep showing the old
        // list.
        homeAdapter = new NewsTrendsAdapter(R.layout.item_partyevent, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), PartyEventNextActivity.class);
                // position indexes the list shown by the adapter. The extra "id" is always 12 for
                // entries opened from here.
                intent.putExtra("dynamicStateId", list.get(position).getNewsId());
                intent.putExtra("id", 12);
                startActivity(intent);
            }
        });
        mRecycler.setAdapter(homeAdapter);
    }

    /*** 新闻资讯 end ***/
    List<Records> list = new ArrayList<>();

    // 获取新闻资讯 新闻动态
    void getNewsList() {
        Map<String, Object> params = new HashMap<>();
        // Requests page "1" (sent as a string) with 10 items, wrapped as
        // {"params":{"pageNum":"1","pageSize":10}}.
        params.put("pageNum", "1");
        params.put("pageSize", 10);

        Map<String, Object> params1 = new HashMap<>();
        params1.put("params", params);

        OkHttpUtils.getInstance().postAsynJsom(RecordsEntity.class, "http://news.example:9000/api/v1.0/news/getNewsList", params1, new HttpCallBack() {
            @Override
            public void update(Object object) {
                RecordsEntity recordsEntity = (RecordsEntity) object;
                // On success the list's contents are replaced and the adapter refreshed. Otherwise
                // the server message is toasted and the old items stay.
                if (recordsEntity.isSuccess()) {
                    list.clear();
                    list.addAll(recordsEntity.getData().getRecords());
                    homeAdapter.notifyDataSetChanged();
                } else {
                    showToast(recordsEntity.getMessage());
                }
            }
        });
    }

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    /**
     * The Bundle is optional, and when it is null the Intent carries no extras.
     */
    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(mContext, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

}
