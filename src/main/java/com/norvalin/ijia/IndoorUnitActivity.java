/*
 * Lists the indoor units tied to the stored user and unit, and lets the user pick, register or
 * delete one. Three requests share one callback, told apart by reqId: 1 loads the list into
 * rsIndoor, 2 deletes an entry, and 3 registers a new MAC and then reloads through initData.
 * Tapping a row stores its MAC and INDOORUNITID in preferences and closes the screen through the
 * handler. A long press opens a dialog whose choice comes back in getChoiceData. Deletion depends
 * on rsIndoor holding the list that was shown and on the position field set before request 2 is
 * sent.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.adapter.IndoorUnitAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.model.RsIndoor;
import com.norvalin.ijia.view.CommonHintDialog;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.DataPaser;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 室内主机列表
 */
@SuppressLint("NewApi")
public class IndoorUnitActivity extends MBaseActivity implements View.OnClickListener,
        HttpListener, CommonHintDialog.onCheckedChanged {

    private ListView message_listView1;

    private SwipeRefreshLayout main_srl_view;

    private IndoorUnitAdapter myadapter;

    private C2BHttpRequest c2BHttpRequest;

    /**
     * Holds the latest raw reply from OnResponse and is read only within that call.
     */
    private String onResponseResult;

    public class myOnitemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
            // Positions match rsIndoor's list because the adapter is built straight from that list
            // in OnResponse.
            RsIndoor.Indoor data = rsIndoor.getData().get(position);
            // Prefixing "" turns any value into a string before it is saved.
            PrefrenceUtils.saveUser("MAC", "" + data.getMAC(), IndoorUnitActivity.this);
            PrefrenceUtils.saveUser("INDOORUNITID", "" + data.getINDOORUNITID(), IndoorUnitActivity.this);
            // Goes through the handler so the toast, the loading-dialog dismissal and finish
            // happen together in one place.
            handler.sendEmptyMessage(1);
        }

    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                // Message 1 follows a row tap: after the toast it returns to the previous screen
                // with the new choice already in preferences.
                case 1:
                    ToastUtil.showMessage(getApplicationContext(), "切换成功");
                    Util.dismissLoadDialog();
                    finish();
                    break;
                // Message 2 reports the result without closing the screen.
                case 2:
                    ToastUtil.showMessage(getApplicationContext(), "认证成功");
                    Util.dismissLoadDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set by request 1 and read by the row tap, the long-press choice and the delete reply, so
     * those actions assume a list has loaded.
     */
    RsIndoor rsIndoor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.indoor_unit_layout);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));

        initView();
        c2BHttpRequest = new C2BHttpRequest(this, IndoorUnitActivity.this);
        // Called before initData so the first request is already made with this setting.
        c2BHttpRequest.setShow(true);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String USERID = PrefrenceUtils.getStringUser("userId", IndoorUnitActivity.this);
        String UNITID = PrefrenceUtils.getStringUser("UNITID", IndoorUnitActivity.this);
        // The key is derived from USERID and this timestamp, and both go into the query together.
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(USERID, timestamp);
        // Values are appended as they are, without URL encoding.
        c2BHttpRequest.getHttpResponse("http://portal.example/appIndoorUnit/getIndoorUnit.do?USERID=" + USERID + "&UNITID=" + UNITID + "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 1);

    }

    /**
     * 初始化界面
     */
    private void initView() {

        main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits two seconds, then stops the spinner and reloads.
                main_srl_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after the activity is gone, so it checks first
                        // and skips the reload in that case.
                        if (!isDestroyed()) {
                            main_srl_view.setRefreshing(false);
                            initData();
                        }
                    }
                }, 2000);
            }
        });
        main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
        main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

        message_listView1 = (ListView) findViewById(R.id.message_listView1);
        message_listView1.setOnItemClickListener(new myOnitemClick());
        message_listView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is given the row position and passes it back through getChoiceData
                // when a choice is made.
                CommonHintDialog dialog = new CommonHintDialog(IndoorUnitActivity.this, R.style.dialog, 7);
                dialog.setPosition(position);
                dialog.setOnCheckedChanged(IndoorUnitActivity.this);
                dialog.show();
                // Returning true consumes the long press so the normal item click does not also
                // fire.
                return true;
            }
        });
        findViewById(R.id.add_housing).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.add_housing: {
                final EditText et = new EditText(this);
                new AlertDialog.Builder(this).setTitle("请输入室内机mac").setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String input = et.getText().toString();
                                // An empty MAC is rejected here and no request is sent; the dialog
                                // still closes.
                                if (input.equals("")) {
                                    Toast.makeText(getApplicationContext(),
                                            "室内主机的mac不能为空！" + input, Toast.LENGTH_LONG).show();
                                } else {
                                    String userId = PrefrenceUtils.getStringUser("userId", getApplicationContext());
                                    String UNITID = PrefrenceUtils.getStringUser("UNITID", getApplicationContext());
                                    String BLOCKID = PrefrenceUtils.getStringUser("BLOCKID", getApplicationContext());
                                    String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", getApplicationContext());

                                    RequestParams params = new RequestParams();

                                    String timestamp = System.currentTimeMillis() + "";
                                    // The key is built from the user id and the same timestamp
                                    // that is sent as TIMESTAMP.
                                    String key = c2BHttpRequest.getKey(userId + "", timestamp);

                                    params.addBodyParameter("FKEY", key);
                                    params.addBodyParameter("TIMESTAMP", timestamp);
                                    params.addBodyParameter("USERID", userId);
                                    params.addBodyParameter("UNITID", UNITID);
                                    params.addBodyParameter("BLOCKID", BLOCKID);
                                    params.addBodyParameter("COMMUNITYID", COMMUNITYID);
                                    params.addBodyParameter("MAC", input);

                                    // Sent as a POST with form body fields, unlike the other two
                                    // requests, which use query strings; its reply comes back as
                                    // reqId 3.
                                    c2BHttpRequest.postHttpResponse("http://portal.example/appIndoorUnit/register.do", params, 3);
                                }
                            }
                        })
                        .setNegativeButton("取消", null).show();
                break;
            }
            case R.id.regis_back:
                finish();
                break;
        }
    }

    @Override
    public void OnResponse(String result, int reqId) {
        // Null replies are ignored for all three request ids.
        onResponseResult = result;
        if (onResponseResult != null) {
            switch (reqId) {
                case 1:
                    rsIndoor = DataPaser.json2Bean(onResponseResult, RsIndoor.class);
                    if (rsIndoor != null) {
                        if ("101".equals(rsIndoor.getCode())) {
                            // An empty list still gets an adapter, so any old rows are replaced by
                            // an empty view.
                            if (rsIndoor.getData().size() == 0) {
                                ToastUtil.showMessage1(IndoorUnitActivity.this, "当前没有消息数据！", 1000);
                            }
                            myadapter = new IndoorUnitAdapter(IndoorUnitActivity.this, rsIndoor.getData());
                            message_listView1.setAdapter(myadapter);// 适配器
                        } else {
                            ToastUtil.showMessage1(IndoorUnitActivity.this, rsIndoor.getMsg(), 1000);
                        }
                    }
                    break;

                case 2:
                    BaseModel reply = DataPaser.json2Bean(result, BaseModel.class);
                    if (reply != null) {
                        if ("101".equals(reply.getCode())) {
                            ToastUtil.showMessage(IndoorUnitActivity.this, reply.getMsg());
                            // The MAC is read before the row is removed, because removal shifts
                            // later items down and position would then point at a different entry.
                            String mac = rsIndoor.getData().get(position).getMAC();
                            // After the portal confirms the deletion, a separate unbind call goes
                            // to the cloud service with this MAC.
                            unBindLock(mac);
                            rsIndoor.getData().remove(position);
                            // The adapter is handed the same list after removal, so the row
                            // disappears without a reload.
                            myadapter.setDate(rsIndoor.getData());
                        } else {
                            ToastUtil.showMessage(IndoorUnitActivity.this, reply.getMsg());
                        }
                    }
                    break;
                case 3:
                    BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
                    if (baseModel != null) {
                        if ("101".equals(baseModel.getCode())) {
                            ToastUtil.showMessage(IndoorUnitActivity.this, baseModel.getMsg());
                            // After a new unit is registered, the whole list is fetched again so
                            // it shows up.
                            initData();
                        } else {
                            ToastUtil.showMessage(IndoorUnitActivity.this, baseModel.getMsg());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Written by getChoiceData and read back when the delete reply for reqId 2 arrives, so it
     * names the row that request was sent for.
     */
    private int position;

    @Override
    public void getChoiceData(int position) {
        this.position = position;
        // The server deletes by INDOORUNITID, while the row index is kept only to update the local
        // list.
        int INDOORUNITID = rsIndoor.getData().get(position).getINDOORUNITID();


        String USERID = PrefrenceUtils.getStringUser("userId", IndoorUnitActivity.this);
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(USERID + "", timestamp);
        c2BHttpRequest.getHttpResponse("http://portal.example/appIndoorUnit/delIndoorUnit.do?USERID=" + USERID + "&INDOORUNITID=" + INDOORUNITID + "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 2);
    }

    /**
     * 解绑设备
     *
     * @param mac
     */
    void unBindLock(String mac) {
        // The body is built as a map posted through OkHttpUtils; its keys are camelCase, unlike
        // the upper-case portal parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", getApplicationContext()));
        map.put("macAddr", mac);
        map.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        map.put("ownerId", PrefrenceUtils.getStringUser("userId", this));
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://cloud.example/api/indoorUnit/unBindIndoorUnit", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                // The callback receives a BaseEntity and shows its message whatever the outcome.
                BaseEntity entity = (BaseEntity) object;
                Toast.makeText(IndoorUnitActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
