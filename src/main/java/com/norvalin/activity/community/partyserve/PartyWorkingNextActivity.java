/*
 * Displays the detail of one work-system entry as HTML. initView reads the workId extra supplied
 * by the list screen. workSystemDetails then posts that id and, on success, renders the returned
 * content string in the WebView. The reply is parsed with the same entity class that event details
 * use.
 */
package com.norvalin.activity.community.partyserve;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.entity.PartyEventNextEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class PartyWorkingNextActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private WebView mWebView;
    private String workId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_working_next);
        StatusBarUtils.compat(this,getResources().getColor(R.color.theme_color));
        initView();
        workSystemDetails();
    }
    void initView() {
        // If the extra is missing or not a String, getStringExtra returns null, and null is then
        // posted as workId.
        workId = getIntent().getStringExtra("workId");
        mBack = (ImageView)findViewById(R.id.mBack);
        mTitle = (TextView)findViewById(R.id.mTitle);
        mWebView = (WebView)findViewById(R.id.mWebView);
        mTitle.setText("工作制度");
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    /**
     * 工作制度-详情
     */
    void workSystemDetails(){
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("workId",workId);
        Map<String,Object> paramsJson = new HashMap<String, Object>();
        paramsJson.put("params",params);
        OkHttpUtils.getInstance().postAsynJsom(PartyEventNextEntity.class, "http://api.example:9000/api/v1.0/partyMember/workSystemDetails", paramsJson, new HttpCallBack(){
            @Override
            public void update(Object object) {
                PartyEventNextEntity entity = (PartyEventNextEntity) object;
                // A failed reply leaves the WebView blank and shows no message.
                if(entity.isSuccess()){
                    // With a null base URL the page loads as about:blank, so relative links and
                    // images in the content do not resolve; the text is read as UTF-8 HTML.
                    mWebView.loadDataWithBaseURL(null, entity.getData().getContent(), "text/html", "utf-8", null);
                }
            }
        });
    }
}
