/*
 * Lists the geofences of the watch whose imei arrives in the Intent, and lets the user toggle or
 * delete each one or open a screen to add another. The list field is shared by reference with
 * WatcheRailAdapter, so each reload clears and refills it in place and then notifies the adapter.
 * getFencelist runs from onResume, which also refreshes the list after returning from the add
 * screen; the toggle and delete requests call it again only when the server answers status 101.
 * Each request is signed with C2BHttpRequest.getKey over the imei and a millisecond timestamp,
 * sent as fkey.
 */
package com.norvalin.activity.watcheji;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.WatcheRailAdapter;
import com.norvalin.entity.FencelistEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.Fencelist;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatcheRailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitle, mOperator;
    private ImageView mBack, mStatus;
    private RecyclerView mRecycler;
    private String imei;

    private C2BHttpRequest c2BHttpRequest = null;
    BaseQuickAdapter homeAdapter;
    /**
     * The same list object the adapter holds; replacing it instead of refilling it would stop the
     * adapter from seeing new data.
     */
    List<Fencelist> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watche_rail);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
    }

    void initView() {
        imei = getIntent().getStringExtra("imei");
        c2BHttpRequest = new C2BHttpRequest();
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mOperator = findViewById(R.id.mOperator);
        mRecycler = findViewById(R.id.mRecycler);
        // A single-span grid, so fences appear one per row.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        // Adds 2 dp spacing between items in the given colour.
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 2), StringUtils.dip22px(this, 2), getResources().getColor(R.color.cff000000)));
        mTitle.setText("智能围栏");
        mOperator.setText("新增");
        mBack.setOnClickListener(this);
        mOperator.setOnClickListener(this);
    }

    private void initAdapter() {
        homeAdapter = new WatcheRailAdapter(R.layout.item_watcherail, list);
        homeAdapter.openLoadAnimation();
        mRecycler.setAdapter(homeAdapter);
        // Only clicks on child views inside an item are handled; position indexes into list.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mStatus:
                        //on/off:  0为status打开，改为关闭， 1为status关闭，改为打开
                        int status = 1;
                        if (list.get(position).getStatus().equals("ON")) {
                            status = 0;
                        }
                        putFencelist(status, list.get(position).getId());
                        break;
                    case R.id.mDelete:
                        // Deletion goes through a confirmation dialog first.
                        showAlertDialog(list.get(position).getId());
                        break;
                    default:
                        break;

                }
            }
        });
    }

    /**
     * Reloading here covers both the first display and coming back from AddRailActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getFencelist();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                Intent intent = new Intent(this, AddRailActivity.class);
                intent.putExtra("imei", imei);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the list contents with the server data on status 101; any other status shows the
     * server message and leaves the list as it was.
     */
    void getFencelist() {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(imei, timestamp);
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("timestamp", timestamp);
        params.put("fkey", key);
        OkHttpUtils.getInstance().postAsynJsom(FencelistEntity.class, "http://watch.service.example/api/watch/fence/list", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                FencelistEntity entity = (FencelistEntity) object;
                if (entity.getStatus() == 101) {
                    list.clear();
                    list.addAll(entity.getData());
                    homeAdapter.notifyDataSetChanged();
                } else{
                    showToast(entity.getMessage());
                }
            }
        });
    }


    /**
     * Sends a DELETE for one fence id and reloads the list when the server answers 101; the
     * message is shown in every case.
     */
    void deleteFencelist(int id) {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(imei, timestamp);
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("id", id);
        params.put("timestamp", timestamp);
        params.put("fkey", key);

        Log.e("tagg","timestamp=="+timestamp+"id"+id);

        OkHttpUtils.getInstance().postAsynJsomDelete(FencelistEntity.class, "http://watch.service.example/api/watch/fence", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                FencelistEntity entity = (FencelistEntity) object;
                showToast(entity.getMessage());
                if (entity.getStatus() == 101) {
                    getFencelist();
                }
            }
        });
    }


    /**
     * Sends a PUT with the new status for one fence id, then reloads on 101 so the row shows the
     * server's state rather than a local guess.
     */
    void putFencelist(int status, int id) {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(imei, timestamp);
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("id", id);
        params.put("status", status);
        params.put("timestamp", timestamp);
        params.put("fkey", key);

        OkHttpUtils.getInstance().postAsynJsomPut(FencelistEntity.class, "http://watch.service.example/api/watch/fence", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                FencelistEntity entity = (FencelistEntity) object;
                showToast(entity.getMessage());
                if (entity.getStatus() == 101) {
                    getFencelist();
                }

            }
        });
    }

    /**
     * The id is final so the click listener can capture it for the delete call.
     */
    private void showAlertDialog(final int id) {
        Dialog safeBox = new AlertDialog.Builder(this)
                .setTitle(R.string.weilantitle)
                .setMessage(R.string.weilanmessage)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFencelist(id);
                    }
                }).create();
        safeBox.show();
    }
}
