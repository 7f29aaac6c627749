/*
 * Shows the pass records for the signed-in user's house in a pull-to-refresh list, and opens the
 * detail or add screens from it. onCreate builds the views, binds ReleasePass2Adapter to the list
 * field and runs a first load behind a loading dialog. A pull gesture runs the same request
 * without the dialog. Both requests ask for page 1 with 60 rows, and each successful reply
 * replaces the whole contents of the list.
 */
package com.norvalin.activity.propertymanagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvalin.adapter.ReleasePass2Adapter;
import com.norvalin.entity.ReleasePassEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.ReleasePass;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleasePassActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener {
    ImageView mBack;
    TextView mTitle;
    TextView mOperator;
    ListView mListview;
    ReleasePass2Adapter adapter;
    /**
     * Owned by this activity and handed to the adapter by reference. The loaders refill it in
     * place with clear and addAll rather than reassigning it, so the adapter still sees the same
     * list when notifyDataSetChanged is called.
     */
    private List<ReleasePass> list = new ArrayList<>();
    RefreshLayout refreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_pass);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        // initView has to run first, because initAdapter sets the adapter on mListview and
        // initView is where that view is looked up.
        initAdapter();
       getPassCardList();
    }

    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mOperator = (TextView) findViewById(R.id.mOperator);

        mTitle.setText("放行条");
        mOperator.setText("添加");

        mBack.setOnClickListener(this);
        mOperator.setOnClickListener(this);
        mListview = (ListView) findViewById(R.id.mListview);
        mListview.setOnItemClickListener(this);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initAdapter() {
        adapter = new ReleasePass2Adapter(this, list);
        mListview.setAdapter(adapter);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                startActivity(new Intent(this, ReleaseAddActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ReleaseDetailActivity.class);
        // position indexes the same list the adapter renders, so the tapped row's id goes to the
        // detail screen under the "id" extra.
        intent.putExtra("id", list.get(position).getId());
        startActivity(intent);
    }

    void getPassCardList() {
        showWBLoading("加载中..");

        Map<String, Object> params = new HashMap<>();
        // The house is read from the stored user preference UNITID and sent as houseId, together
        // with a fixed first page of 60 rows.
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        params.put("pageNum", 1);
        params.put("pageSize", 60);

        OkHttpUtils.getInstance().postAsynJsom(ReleasePassEntity.class, "http://203.0.113.10:714/api/getPassCardListByHouseId", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                ReleasePassEntity entity = (ReleasePassEntity) object;
                // The dialog is dismissed before the success check, so it closes on both the
                // success path and the error path.
                dismissWBLoading();
                if (entity.isSuccess()) {
                    list.clear();
                    // A successful reply replaces the rows instead of appending to them, since
                    // only page 1 is ever requested.
                    list.addAll(entity.getData().getList());
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(entity.getMessage());
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Uses the variant without a dialog, so the refresh header is the only progress indicator
        // during a pull.
        getPassCardList1();
        // The header closes after a fixed 2000 ms delay, whether or not the request has completed
        // by then.
        refreshlayout.finishRefresh(2000);
    }

    /**
     * Same request and result handling as getPassCardList, minus the loading dialog show and
     * dismiss calls.
     */
    void getPassCardList1() {
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));
        params.put("pageNum", 1);
        params.put("pageSize", 60);
        OkHttpUtils.getInstance().postAsynJsom(ReleasePassEntity.class, "http://203.0.113.10:714/api/getPassCardListByHouseId", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                ReleasePassEntity entity = (ReleasePassEntity) object;
                if (entity.isSuccess()) {
                    list.clear();
                    list.addAll(entity.getData().getList());
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(entity.getMessage());
                }
            }
        });
    }
}
