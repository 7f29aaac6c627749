/*
 * Shows one HTML detail page in a WebView, choosing its source from the integer "id" extra read in
 * initView. For ids 1–5 and 7–12, each branch posts to its own endpoint; id 6 loads the
 * "dynamicStateId" extra directly as HTML. Most loaders send that extra as the item id under an
 * endpoint-specific key, while frameworkDiagram uses the stored community id instead. On success
 * each callback rewrites the content, usually forcing img tags to a fixed height and full width,
 * and loads it with loadDataWithBaseURL. The WebViewClient then runs imgReset after every finished
 * page, and an id that matches no branch leaves a blank title and an empty page.
 */
package com.norvalin.activity.community.partyserve;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.entity.PartyEventNextEntity;
import com.norvalin.entity.PartyTructureEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class PartyEventNextActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private WebView mWebView;
    /**
     * Holds the "dynamicStateId" extra, which is an item id for most branches and the HTML body
     * for id 6; frameworkDiagram does not use it.
     */
    private String dynamicStateId;
    /**
     * Selects the branch in onCreate, and defaults to -200 when the extra is absent.
     */
    private int id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_event_next);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // initView must run before the branch below, because it reads id and dynamicStateId;
        // without it id stays 0 and no branch matches.
        initView();
        if (id == 1) {
            mTitle.setText("党建动态");
            dynamicStateDetails();
        } else if (id == 2) {
            mTitle.setText("党员风采");
            partyMemberMienDetails();
        } else if (id == 3) {
            mTitle.setText("公示公告");
            announcementDetails();
        } else if (id == 4) {
            mTitle.setText("我的服务");
            serverDetails();
        } else if (id == 5) {
            mTitle.setText("民主评议");
            civiliansDiscussDetails();
        } else if (id == 6) {
            mTitle.setText("社区公告");
            // Here the extra carries the HTML content itself
            String content = dynamicStateId.replace("<img", "<img height=\"220px\"; width=\"100%\"");
            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else if (id == 7) {
            // The title stays blank until liveInforDetailed replaces it with the response's title.
            mTitle.setText("");
            liveInforDetailed();
        }else if (id == 8) {
            mTitle.setText("组织架构");
            frameworkDiagram();
        }else if (id == 9) {
                // Ids 9 to 12 set no fixed title here; each loader sets it from the response.
                infoDetailed();
        }else if (id == 10) {
            guideDetailed();
        }else if (id == 11) {
            policyDetailed();
        }  else if (id == 12) {
            getNewsDetails();
        }
    }

    void initView() {
        dynamicStateId = getIntent().getStringExtra("dynamicStateId");
        // A missing extra gives -200, which matches none of the branches in onCreate.
        id = getIntent().getIntExtra("id", -200);
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mWebView = (WebView) findViewById(R.id.mWebView);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(false);// 不设置webView推荐使用的窗口
        webSettings.setLoadWithOverviewMode(true);// 设置webView加载的页面的模式
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        // JavaScript must be enabled for the javascript: URL in imgReset to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);//是否支持缩放
        webSettings.setBuiltInZoomControls(true);//是否使用内置缩放机制
        webSettings.setDisplayZoomControls(false);//是否显示原生缩放按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // onPageFinished also fires for content loaded through loadDataWithBaseURL, so imgReset
        // runs after every branch's page. Its inline height "auto" takes precedence over the
        // height attribute added by the replace calls.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                imgReset();}
        });
        // The title starts blank, and a branch in onCreate or a loader's callback fills it in.
        mTitle.setText("");
        mBack.setOnClickListener(this);
    }





    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            default:
                break;
        }
    }

    void dynamicStateDetails() {
        Map<String, Object> params = new HashMap<>();
        // Sends the extra as dynamicStateId; the other loaders send the same value under their own
        // keys.
        params.put("dynamicStateId", dynamicStateId);
        Map<String, Object> params1 = new HashMap<>();
        params1.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyEventNextEntity.class,
                "http://service.example:9000/api/v1.0/partyMember/dynamicStateDetails", params1, new
                HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        PartyEventNextEntity stringBaseEntity = (PartyEventNextEntity) object;
                        if (stringBaseEntity.isSuccess()) {
                            // Ids 1 to 4 force images to 250px height, while ids 5, 6 and 8 to 12
                            // use 220px.
                            String content = stringBaseEntity.getData().getContent().replace("<img", "<img height=\"250px\"; width=\"100%\"");
                            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    }
                });

    }

    void partyMemberMienDetails() {
        Map<String, Object> params = new HashMap<>();
        // Same request and rendering as dynamicStateDetails, with the id sent as mienId.
        params.put("mienId", dynamicStateId);
        Map<String, Object> params1 = new HashMap<>();
        params1.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyEventNextEntity.class,
                "http://service.example:9000/api/v1.0/partyMember/partyMemberMienDetails", params1, new
                HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        PartyEventNextEntity stringBaseEntity = (PartyEventNextEntity) object;
                        if (stringBaseEntity.isSuccess()) {
                            String content = stringBaseEntity.getData().getContent().replace("<img", "<img height=\"250px\"; width=\"100%\"");
                            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    }
                });

    }

    void announcementDetails() {
        Map<String, Object> params = new HashMap<>();
        // Sent as announcementId to the partyHome endpoint.
        params.put("announcementId", dynamicStateId);
        Map<String, Object> params1 = new HashMap<>();
        params1.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyEventNextEntity.class,
                "http://service.example:9000/api/v1.0/partyHome/announcementDetails", params1, new
                HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        PartyEventNextEntity stringBaseEntity = (PartyEventNextEntity) object;
                        if (stringBaseEntity.isSuccess()) {
                            String content = stringBaseEntity.getData().getContent().replace("<img", "<img height=\"250px\"; width=\"100%\"");
                            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    }
                });

    }//公告

    void serverDetails() {
        Map<String, Object> params = new HashMap<>();
        // Sent as serverId.
        params.put("serverId", dynamicStateId);
        Map<String, Object> params1 = new HashMap<>();
        params1.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyEventNextEntity.class,
                "http://service.example:9000/api/v1.0/partyHome/serverDetails", params1, new
                HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        PartyEventNextEntity stringBaseEntity = (PartyEventNextEntity) object;
                        if (stringBaseEntity.isSuccess()) {
                            String content = stringBaseEntity.getData().getContent().replace("<img", "<img height=\"250px\"; width=\"100%\"");
                            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    }
                });

    }

    void civiliansDiscussDetails() {
        Map<String, Object> params = new HashMap<>();
        // Sent as discussId; this branch pins images at 220px rather than 250px.
        params.put("discussId", dynamicStateId);
        Map<String, Object> params1 = new HashMap<>();
        params1.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyEventNextEntity.class,
                "http://service.example:9000/api/v1.0/partyHome/civiliansDiscussDetails", params1, new
                HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        PartyEventNextEntity stringBaseEntity = (PartyEventNextEntity) object;
                        if (stringBaseEntity.isSuccess()) {
                            String content = stringBaseEntity.getData().getContent().replace("<img", "<img height=\"220px\"; width=\"100%\"");
                            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    }
                });

    }

    void liveInforDetailed() {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", dynamicStateId);
        // The map is posted without the "params" wrapper the other loaders use, so the body is
        // just {"liveId": id}.
        OkHttpUtils.getInstance().postAsynJsom(PartyEventNextEntity.class,
                "http://service.example:9000/api/v1.0/liveInformation/liveInformationDetailed", params, new
                HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        PartyEventNextEntity stringBaseEntity = (PartyEventNextEntity) object;
                        if (stringBaseEntity.isSuccess()) {
                            String title = stringBaseEntity.getData().getTitle();
                            // The page title comes from the response, which replaces the blank
                            // title set in onCreate.
                            mTitle.setText(title);
                            // Only removes that exact attribute text when it appears verbatim, and
                            // img tags are not rewritten here, so imgReset alone sizes the images.
                            String content = stringBaseEntity.getData().getContent().replace("style=\"display: flex;\" class=\"left-info-wrap\"", "");
                            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    }
                });

    }

    void frameworkDiagram() {
        Map<String, Object> params = new HashMap<>();
        // Ignores dynamicStateId and sends the stored "COMMUNITYID" preference, so the diagram
        // depends only on the user's community.
        params.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        Map<String, Object> params1 = new HashMap<>();
        params1.put("params", params);
        // Ids 8 to 12 parse their replies as PartyTructureEntity, while ids 1 to 5 and 7 use
        // PartyEventNextEntity.
        OkHttpUtils.getInstance().postAsynJsom(PartyTructureEntity.class,
                "http://service.example:9000/api/v1.0/partyMember/frameworkDiagram", params1, new
                HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        PartyTructureEntity stringBaseEntity = (PartyTructureEntity) object;
                        if (stringBaseEntity.isSuccess()) {
                            String content = stringBaseEntity.getData().getContent().replace("<img", "<img height=\"220px\"; width=\"100%\"");
                            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    }
                });

    }

    void infoDetailed() {
        Map<String, Object> params = new HashMap<>();
        // Sent under the plain key id, as in guideDetailed and policyDetailed.
        params.put("id", dynamicStateId);
        Map<String, Object> params1 = new HashMap<>();
        params1.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyTructureEntity.class,
                "http://service.example:9000/api/v1.0/governmentService/infoDetailed", params1, new
                HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        PartyTructureEntity stringBaseEntity = (PartyTructureEntity) object;
                        if (stringBaseEntity.isSuccess()) {
                            // Replaces the blank title with the title from the response before the
                            // body loads.
                            mTitle.setText(stringBaseEntity.getData().getTitle());
                            String content = stringBaseEntity.getData().getContent().replace("<img", "<img height=\"220px\"; width=\"100%\"");
                            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    }
                });

    }

    void guideDetailed() {
        Map<String, Object> params = new HashMap<>();
        // Same request shape as infoDetailed, sent to the guideDetailed endpoint.
        params.put("id", dynamicStateId);
        Map<String, Object> params1 = new HashMap<>();
        params1.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyTructureEntity.class,
                "http://service.example:9000/api/v1.0/governmentService/guideDetailed", params1, new
                HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        PartyTructureEntity stringBaseEntity = (PartyTructureEntity) object;
                        if (stringBaseEntity.isSuccess()) {
                            mTitle.setText(stringBaseEntity.getData().getTitle());
                            String content = stringBaseEntity.getData().getContent().replace("<img", "<img height=\"220px\"; width=\"100%\"");
                            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    }
                });

    }

    void policyDetailed() {
        Map<String, Object> params = new HashMap<>();
        // Same request shape as infoDetailed, sent to the policyDetailed endpoint.
        params.put("id", dynamicStateId);
        Map<String, Object> params1 = new HashMap<>();
        params1.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyTructureEntity.class,
                "http://service.example:9000/api/v1.0/governmentService/policyDetailed", params1, new
                HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        PartyTructureEntity stringBaseEntity = (PartyTructureEntity) object;
                        if (stringBaseEntity.isSuccess()) {
                            mTitle.setText(stringBaseEntity.getData().getTitle());
                            String content = stringBaseEntity.getData().getContent().replace("<img", "<img height=\"220px\"; width=\"100%\"");
                            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    }
                });

    }

    void getNewsDetails() {
        Map<String, Object> params = new HashMap<>();
        // Sent as newsId to the news endpoint; the title and body are handled as in infoDetailed.
        params.put("newsId", dynamicStateId);
        Map<String, Object> params1 = new HashMap<>();
        params1.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyTructureEntity.class,
                "http://service.example:9000/api/v1.0/news/getNewsDetails", params1, new
                HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        PartyTructureEntity stringBaseEntity = (PartyTructureEntity) object;
                        if (stringBaseEntity.isSuccess()) {
                            mTitle.setText(stringBaseEntity.getData().getTitle());
                            String content = stringBaseEntity.getData().getContent().replace("<img", "<img height=\"220px\"; width=\"100%\"");
                            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    }
                });

    }


    // Scales every image in the loaded page down to the view width
    private void imgReset() {
        // Running a javascript: URL executes the function inside the page already loaded, so it
        // has to run after the page finishes loading.
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

}
