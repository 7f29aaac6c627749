/*
 * Shows up to 50 community notices for the user's community and house, fetched once when the
 * screen is created. appGetNotice builds a keyed form request, and its callback replaces the
 * contents of list1, which backs the adapter. Tapping a notice opens the party event detail screen
 * with that notice's content.
 */
package com.norvalin.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.activity.community.partyserve.PartyEventNextActivity;
import com.norvalin.adapter.AppNoticeAdapter;
import com.norvalin.entity.AppNoticeEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.AppNotice;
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

public class NewNoticesActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;
    /**
     * Created in initView before appGetNotice runs, because appGetNotice needs it to compute FKEY.
     */
    private C2BHttpRequest c2BHttpRequest = null;
    BaseQuickAdapter homeAdapter;
    private List<AppNotice> list1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_notices);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
        // Called only here, so the list is not refreshed when the user comes back to this screen.
        appGetNotice();
    }

    void initView() {
        c2BHttpRequest = new C2BHttpRequest();
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mTitle.setText("社区公告");
        mBack.setOnClickListener(this);
        mRecycler = findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 1), StringUtils.dip22px(this, 1), getResources().getColor(R.color.cf0f0f0)));
    }

    private void initAdapter() {
        homeAdapter = new AppNoticeAdapter( list1);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Intent intent1 = new Intent(this, PartyEventNextActivity.class);
        // The notice's content, not an id, is sent under the "dynamicStateId" key, along with a
        // fixed "id" of 6.
        intent1.putExtra("dynamicStateId", list1.get(i).getContent());
        intent1.putExtra("id", 6);
        startActivity(intent1);
    }

    void appGetNotice() {
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        // One millisecond timestamp is both sent as TIMESTAMP and used to derive FKEY, so both
        // must come from this single value.
        String TIMESTAMP = "" + System.currentTimeMillis();
        String HOUSEID = PrefrenceUtils.getStringUser("UNITID", this);
        // FKEY is derived from the community id and the timestamp through C2BHttpRequest.getKey.
        String FKEY = c2BHttpRequest.getKey(COMMUNITYID, TIMESTAMP);
        Map<String, String> params = new HashMap<>();
        params.put("COMMUNITYID", COMMUNITYID);
        params.put("HOUSEID", HOUSEID);
        params.put("FKEY", FKEY);
        params.put("TIMESTAMP", TIMESTAMP);
        // Page 0 with size 50 asks for a single page, so notices past the first 50 are not loaded.
        params.put("PAGENUM", "0");
        params.put("PAGESIZE", "50");
        OkHttpUtils.getInstance().postAsynMap(AppNoticeEntity.class, "http://citycenter.example/appcity/appGetNotice", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                AppNoticeEntity entity = (AppNoticeEntity) object;
                // The rows are read from data.list, and on failure the list is left unchanged.
                if (entity.isSuccess()) {
                    list1.clear();
                    list1.addAll(entity.getData().getList());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
