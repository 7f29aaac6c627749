/*
 * Shows the house's alarm records in a paged list with pull-to-refresh and load-more. getAlarmList
 * posts a request for ten records of a page, for the house id stored in preferences. On success it
 * adds the records to the list backing AlarmlogAdapter, clearing the list first for page 1, and
 * stores the next page number in pageNum. Tapping an item opens the detail screen with that
 * record.
 */
package com.norvalin.ijia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvalin.activity.homepage.AlarmrecordDetailsActivity;
import com.norvalin.adapter.AlarmlogAdapter;
import com.norvalin.entity.AlarmlogEntity;
import com.norvalin.model.Alarmlog;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 智能安防列表，及其相关操作
 *
 */
public class SmartHomeActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener, AdapterView.OnItemClickListener {

    private static final String TAG = "SmartHomeActivity";
    private ListView lv_record;
    private RefreshLayout refreshLayout;
    /**
     * Next page to request, taken from the server's nextPage. onLoadmore treats 0 as no more data.
     */
    private  int pageNum;
    private List<Alarmlog> list = new ArrayList<>();
    private AlarmlogAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_home_security_layout);

        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));

        initView();
        getAlarmList(1);
    }

    private void initView() {
        pageNum = 1;
        lv_record = (ListView) findViewById(R.id.lv_record);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new AlarmlogAdapter(this, list);
        lv_record.setAdapter(mAdapter);
        lv_record.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getAlarmList(1);
        // The refresh animation ends after a fixed 2000 ms delay, not when the response arrives.
        refreshlayout.finishRefresh(2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // When pageNum is 0 there is nothing more to fetch, so a toast and an 800 ms finish
        // replace the request.
        if (pageNum == 0) {
            showToast("暂无更多数据");
            refreshlayout.finishLoadmore(800);
        } else {
            getAlarmList(pageNum);
            refreshlayout.finishLoadmore(2000);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent = new Intent(this, AlarmrecordDetailsActivity.class);
        // The position indexes list directly, because the adapter was built on the same list.
        Alarmlog alarmlog = list.get(position);
        mIntent.putExtra("alarmlog", alarmlog);
        startActivity(mIntent);
    }

    void getAlarmList(int page) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", this));

        OkHttpUtils.getInstance().postAsynJsom(AlarmlogEntity.class,
                "https://home.example/api/alarm/getAlarmListByHouseId", params, new HttpCallBack() {

                    @Override
                    public void update(Object object) {
                        AlarmlogEntity entity = (AlarmlogEntity) object;
                        // A failed reply leaves both list and pageNum unchanged.
                        if (entity.isSuccess()) {
                            // Only page 1 clears the list, so a refresh replaces the records while
                            // load-more appends to them. For example, with ten records shown and
                            // nextPage 2, load-more fetches page 2 and adds its records after the
                            // first ten.
                            if (page == 1) {
                                list.clear();
                            }
                            pageNum = entity.getData().getNextPage();
                            list.addAll(entity.getData().getList());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

}
