/*
 * Shows the signed-in user's submitted feedback as a list loaded from the server. onResume calls
 * initData, which builds a signed GET request with reqId 1 through c2BHttpRequest. OnResponse
 * parses the reply into rsFeedBack and fills message_listView1 with a FeedBackAdapter.
 * Pull-to-refresh and returning to the screen both reload through the same initData path.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvalin.ijia.adapter.FeedBackAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.vo.RsFeedBackVO;
import com.norvalin.util.DataPaser;
import com.norvalin.util.JsonFormat;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

@SuppressLint("NewApi")
public class FeedbackList extends MBaseActivity implements View.OnClickListener, HttpListener {

    private ListView message_listView1;
    private FeedbackList mContext;
    private C2BHttpRequest c2BHttpRequest;
    private SwipeRefreshLayout main_srl_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feed_back_laout);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        mContext = this;
        // Created before onResume, the first point where initData uses it; both arguments are this
        // activity, which implements HttpListener.
        c2BHttpRequest = new C2BHttpRequest(this, this);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate refreshes the list each time the screen comes back
        // to the front, for example after the FeedbackActivity opened from add_maintain is closed.
        initData();
    }


    private void initData() {
        String userId = PrefrenceUtils.getStringUser("userId", mContext);

        String timestamp = System.currentTimeMillis() + "";
        // The same timestamp string goes into getKey and into the TIMESTAMP parameter, so the FKEY
        // sent is computed from the time sent beside it.
        String key = c2BHttpRequest.getKey(userId, timestamp);
        c2BHttpRequest.getHttpResponse("http://app-server.example/appcity/getMySuggestion.do?USERID=" + userId + "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 1);
    }

    private void initView() {
        message_listView1 = (ListView) findViewById(R.id.message_listView1);
        findViewById(R.id.add_maintain).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
        message_listView1.setOnItemClickListener(new myOnitemClick());
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays for 2000 ms before it is hidden and data is requested again;
                // the isDestroyed check keeps the delayed task from touching the view or sending a
                // request if the activity is gone by then.
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            main_srl_view.setRefreshing(false);
                            initData();
                        }
                    }
                }, 2000);
            }
        });
        // 设置颜色
        main_srl_view.setColorSchemeResources(R.color.black, R.color.black,R.color.black);
        // 设置背景
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
    }

    public class myOnitemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_maintain:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.regis_back:
                finish();
                break;
            default:

                break;
        }
    }

    RsFeedBackVO rsFeedBack;

    @Override
    public void OnResponse(String result, int reqId) {
        if (result != null) {
            Log.e("lll", JsonFormat.format(result));
            rsFeedBack = DataPaser.json2Bean(result, RsFeedBackVO.class);
            if (rsFeedBack != null) {
                // Only a code of "101" reaches the list; any other code, an unparsable reply or a
                // null result leaves the screen unchanged with no message.
                if ("101".equals(rsFeedBack.getCode())) {
                    // An empty list only shows a toast for 1000 ms; an adapter set by an earlier
                    // load stays in place.
                    if (rsFeedBack.getData().size() == 0) {
                        ToastUtil.showMessage1(FeedbackList.this,
                                "当前没有消息数据！", 1000);
                    } else {
                        FeedBackAdapter myadapter = new FeedBackAdapter(FeedbackList.this, rsFeedBack.getData());
                        message_listView1.setAdapter(myadapter);

                    }
                }
            }
        }
    }
}
