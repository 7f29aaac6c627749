/*
 * Lists the user's guest passes whose status is "O" and lets one be deleted after confirmation.
 * onResume and pull-to-refresh call initData, which sends a signed request with reqId 1;
 * OnResponse filters the entries and binds them to message_listView1. delete shows a
 * CommonHintDialog with this activity registered as its onCheckedChanged listener, and
 * getChoiceData sends a status update with reqId 2. A "101" reply to that update calls initData
 * again, so the list is reloaded from the server.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.norvalin.ijia.adapter.GuestPassListAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.view.CommonHintDialog;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.ijia.vo.RsGuestPass;
import com.norvalin.util.DataPaser;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class GuestPassActivity extends MBaseActivity implements View.OnClickListener, HttpListener, CommonHintDialog.onCheckedChanged {

    private ListView message_listView1;
    private GuestPassActivity mContext;
    private C2BHttpRequest c2BHttpRequest;
    private SwipeRefreshLayout main_srl_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guest_pass_laout);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        mContext = this;
        initView();
        // Set after initView but still before onResume, the first point where initData uses it.
        c2BHttpRequest = new C2BHttpRequest(this, this);
    }

    /**
     * Takes the record id of a pass and hands it to the confirmation dialog through setPosition
     * before showing it.
     */
    public void delete(int rid) {
        CommonHintDialog dialog = new CommonHintDialog(this, R.style.dialog, 4);
        dialog.setPosition(rid);
        dialog.setOnCheckedChanged(this);
        dialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();

        initData();
    }

    private void initData() {

        String userId = PrefrenceUtils.getStringUser("userId", mContext);
        String timestamp = System.currentTimeMillis() + "";
        // The same timestamp string is used for getKey and for TIMESTAMP, so the FKEY matches the
        // time sent with it.
        String key = c2BHttpRequest.getKey(userId, timestamp);
        c2BHttpRequest.getHttpResponse("http://app-server.example/appcity/getMyGuest.do?USERID=" + userId + "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 1);
        // The URL passed to GreenDaoUtil.insert ends before the query string, so it carries no
        // user id, key or timestamp.
        GreenDaoUtil.insert((App)getApplication(), "http://app-server.example/appcity/getMyGuest.do?");

    }

    private void initView() {
        message_listView1 = (ListView) findViewById(R.id.message_listView1);
        findViewById(R.id.add_maintain).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
        // 下拉刷新
        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 2000 ms, then hides the spinner and reloads; the isDestroyed check keeps
                // the task from running against a finished activity.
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


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_maintain:
                openActivity(GuestPassAddActivity.class);
                break;
            case R.id.regis_back:
                finish();
                break;
            default:

                break;
        }
    }

    RsGuestPass guestPass;
    @Override
    public void OnResponse(String result, int reqId) {
        if (result != null) {
            // reqId tells the two requests apart: 1 is the list load from initData and 2 is the
            // update from getChoiceData; any other id is ignored.
            switch (reqId) {
                case 1:
                    guestPass = DataPaser.json2Bean(result, RsGuestPass.class);
                    if (guestPass != null) {
                        if ("101".equals(guestPass.getCode())) {
                            if (guestPass.getData().size() == 0) {
                                // Clearing the adapter removes passes shown by an earlier load, so
                                // the toast and the empty list agree.
                                message_listView1.setAdapter(null);
                                ToastUtil.showMessage1(GuestPassActivity.this,
                                        "当前没有创建的访客密码！", 1000);
                            } else {
                                // 只显示状态为 "O" 的访客密码
                                List<RsGuestPass.GuestPass> data = new ArrayList<>();
                                for(RsGuestPass.GuestPass i : guestPass.getData()){
                                    // Entries with any other status are dropped; if none has "O",
                                    // the adapter gets an empty list and no toast is shown.
                                    if(i.getSTATUE().equals("O")){
                                        data.add(i);
                                    }
                                }
                                // The adapter receives this activity, its launch intent and only
                                // the filtered list.
                                GuestPassListAdapter myadapter = new GuestPassListAdapter(this, getIntent(), data);
                                message_listView1.setAdapter(myadapter);
                            }

                        }
                    }
                    break;
                case 2:
                    BaseModel reply = DataPaser.json2Bean(result, BaseModel.class);
                    if (reply != null) {
                        if ("101".equals(reply.getCode())) {
                            ToastUtil.showMessage(GuestPassActivity.this, reply.getMsg());
                            // After a successful update the whole list is fetched again instead of
                            // removing a row locally, so the display follows the server's data.
                            initData();
                        } else {
                            ToastUtil.showMessage(GuestPassActivity.this, reply.getMsg());
                        }
                    }
                    break;
            }


        }

    }


    @Override
    public void getChoiceData(int position) {
        String timestamp = System.currentTimeMillis() + "";
        // The key is computed from the record id rather than a user id; for example, position 42
        // gives getKey("42", timestamp) and RID=42 in the URL, with the same timestamp in
        // TIMESTAMP.
        String key = c2BHttpRequest.getKey(position + "", timestamp);
        c2BHttpRequest.getHttpResponse("http://app-server.example/appcity/updateGuestStatus.do?RID="+position+"&FKEY=" + key + "&TIMESTAMP=" + timestamp, 2);

    }
}
