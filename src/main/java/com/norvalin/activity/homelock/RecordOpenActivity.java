/*
 * Shows the open records of one lock for the current year. onCreate reads app_id, lockId and id
 * from the Intent and starts the record request at the end of initView, and a successful response
 * replaces the contents of the list the adapter displays. If the response carries err 50003,
 * updateLockAppId is called; when that call succeeds, the screen closes and asks the user to enter
 * again.
 */
package com.norvalin.activity.homelock;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norvalin.adapter.RecordOpenAdapter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.LockEntity;
import com.norvalin.entity.RecordOpenEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.RecordOpen;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordOpenActivity extends BaseActivity implements View.OnClickListener {


    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;
    LinearLayout mWdata;
    BaseQuickAdapter homeAdapter;
    String appId;
    String lockId;
    /**
     * Intent extra "id", which defaults to 0 when absent; it is sent only by updateLockAppId.
     */
    int id;
    List<RecordOpen> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_open);
        StatusBarUtils.compat(RecordOpenActivity.this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
    }

    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("开门记录");
        mBack.setOnClickListener(this);
        mWdata = (LinearLayout) findViewById(R.id.mWdata);

        int spanCount = 1;
        // The decoration gets spacings of 1dp and 3dp, converted to pixels with dip2px and painted
        // in the cff000000 color.
        int spacing = dip2px(1);
        int spacing2 = dip2px(3);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, spanCount));
        mRecycler.addItemDecoration(new SpacesItemDecoration(spacing, spacing2, getResources().getColor(R.color.cff000000)));

        appId = getIntent().getStringExtra("app_id");
        lockId = getIntent().getStringExtra("lockId");
        id = getIntent().getIntExtra("id", 0);
        // The records request starts here, at the end of initView, and onCreate calls initAdapter
        // right after, so its response handler writes to homeAdapter.
        getLockRecord();
    }

    private void initAdapter() {
        homeAdapter = new RecordOpenAdapter(R.layout.item_recordopen, list);
        //动画，默认渐显
        homeAdapter.openLoadAnimation();
        mRecycler.setAdapter(homeAdapter);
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
     * applyDimension multiplies by the screen density, and the int cast truncates; for example,
     * 1dp at density 1.5 gives 1.5, which becomes 1px.
     */
    public int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    void getLockRecord() {
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR); // 获取当前年份
        Log.e("atatt", "==" + mYear + "appId" + appId + "lockId" + lockId);
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("lockId", lockId);
        // The "day" parameter carries only the current calendar year as a string, so each request
        // asks for the whole year's records.
        map.put("day", mYear + "");
        map.put("key", "wb_appID");
        OkHttpUtils.getInstance().postAsyn("http://www.lockcloud.example/wb/getLockRecord", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                String result = (String) object;
                Log.e("tag", "result==" + result);
                if (!TextUtils.isEmpty(result)) {
                    // The same response is parsed twice: once as LockEntity just to read err, then
                    // as RecordOpenEntity for the rows. When err is 50003, updateLockAppId starts
                    // and the second parse still runs; since err is not 0, the err_msg toast also
                    // appears.
                    LockEntity entity1 = new Gson().fromJson(result, LockEntity.class);
                    if (entity1.getErr() == 50003) {
                        updateLockAppId();
                    }
                    RecordOpenEntity entity = new Gson().fromJson(result, RecordOpenEntity.class);
                    if (entity.getErr() == 0) {

                        // Clearing before addAll makes each response replace the rows instead of
                        // adding to them.
                        list.clear();
                        list.addAll(entity.getData());
                        homeAdapter.notifyDataSetChanged();
                    } else {
                        showToast(entity.getErr_msg());
                    }

                }
            }
        });
    }

    //更新门锁id
    void updateLockAppId() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // houseId is read from stored user preferences under "UNITID", not from the Intent.
        params.put("houseId", PrefrenceUtils.getStringUser("UNITID", RecordOpenActivity.this));
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://home.smartlock.example/api/lock/updateLockAppId", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                // Only on success does the screen finish and tell the user to enter again; on
                // failure nothing happens and the earlier error toast stays the only feedback.
                if (entity.isSuccess()) {
                    finish();
                    Toast.makeText(RecordOpenActivity.this, "请求失败，请重新进入", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
