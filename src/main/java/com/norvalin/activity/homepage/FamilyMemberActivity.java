/*
 * Lists the members registered to the current user's unit, and a long press can delete one of
 * them. onCreate builds the views, then the adapter over `list`, then calls getUnitUser.
 * getUnitUser posts the UNITID stored in preferences and replaces `list` with the returned members
 * when the status is 101. A confirmed long press passes that row's RID to delOnitUser. On a 101
 * status the whole list is reloaded through getUnitUser, so the screen refreshes from the server
 * rather than removing the row locally.
 */
package com.norvalin.activity.homepage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.FamilyMemberAdapter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.FamilyMemberEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.FamilyMember;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家庭成员管理
 */

public class FamilyMemberActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemLongClickListener {
    ImageView mBack;
    TextView mTitle;
    RecyclerView mRecycler;
    LinearLayout mWdata;
    /**
     * Wraps the same `list` instance. Updates go through clear/addAll on that instance followed by
     * notifyDataSetChanged, not through a new list.
     */
    BaseQuickAdapter homeAdapter;
    private List<FamilyMember> list = new ArrayList<>();
    /**
     * Only getKey is used from this helper here. The network calls go through OkHttpUtils instead.
     */
    private C2BHttpRequest c2bHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        // The order matters: initView creates mRecycler and c2bHttpRequest, which initAdapter and
        // getUnitUser then use.
        initAdapter();
        getUnitUser();
    }

    private void initAdapter() {
        homeAdapter = new FamilyMemberAdapter(R.layout.item_familymember, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemLongClickListener(this);
        mRecycler.setAdapter(homeAdapter);
    }

    void initView() {
        c2bHttpRequest = new C2BHttpRequest();
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("家庭成员");
        mBack.setOnClickListener(this);
        mWdata = (LinearLayout) findViewById(R.id.mWdata);
        // Item spacing in dp converted to pixels. At density 2.0 this gives 2 px left/right and 6
        // px top/bottom.
        int leftRight = dip2px(1);
        int topBottom = dip2px(3);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // A grid with one span lays the members out as a single column.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(
                new SpacesItemDecoration(leftRight, topBottom,getResources().getColor(R.color.cff000000)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除成员");
        builder.setMessage("确定删除该成员吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The position is captured when the dialog opens, but the RID is read from `list`
                // only when the user confirms.
                delUnitUser(list.get(position).getRID());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog ad = builder.create();
        ad.show();
        return false;
    }

    /**
     * applyDimension multiplies by the display density, and the int cast truncates. For example,
     * 1.5 dp at density 1.5 gives 2.25, then 2.
     */
    public int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getResources().getDisplayMetrics());
    }

    void getUnitUser() {
        String UNITID = PrefrenceUtils.getStringUser("UNITID", this);
        String TIMESTAMP = System.currentTimeMillis() + "";
        // FKEY is derived from UNITID and this TIMESTAMP, and all three are posted together.
        String FKEY = c2bHttpRequest.getKey(UNITID + "", TIMESTAMP);
        Map<String, String> params = new HashMap<>();
        params.put("UNITID", UNITID);
        params.put("TIMESTAMP", TIMESTAMP);
        params.put("FKEY", FKEY);
        GreenDaoUtil.insert((App) getApplication(), "http://iccp.example/appcity/getUnitUserByUnitId");
        OkHttpUtils.getInstance().postAsynMap(FamilyMemberEntity.class, "http://iccp.example/appcity/getUnitUserByUnitId", params, new HttpCallBack() {
            @Override
            public void update(Object o) {
                FamilyMemberEntity entity = (FamilyMemberEntity) o;
                // Status 101 means success. Otherwise the server message is shown and the current
                // list stays as it was.
                if (entity.getStatus() == 101) {
                    list.clear();
                    list.addAll(entity.getData());
                    homeAdapter.notifyDataSetChanged();
                } else {
                    showToast(entity.getMessage());
                }
            }
        });
    }

    void delUnitUser(int RID) {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String mRID = RID + "";
        String TIMESTAMP = System.currentTimeMillis() + "";
        // Here the key is built from the member RID being deleted, not from the user id.
        String FKEY = c2bHttpRequest.getKey(mRID + "", TIMESTAMP);
        Map<String, String> params = new HashMap<>();
        params.put("USERID", USERID);
        params.put("RID", mRID);
        params.put("TIMESTAMP", TIMESTAMP);
        params.put("FKEY", FKEY);
        OkHttpUtils.getInstance().postAsynMap(BaseEntity.class, "http://iccp.example/appcity/delUnitUserById", params, new HttpCallBack() {
            @Override
            public void update(Object o) {
                BaseEntity entity = (BaseEntity) o;
                // The server message is shown for both success and failure.
                showToast(entity.getMessage());
                if (entity.getStatus() == 101) {
                    // After a successful delete, the list is fetched again so it matches the
                    // server.
                    getUnitUser();
                }
            }
        });
    }
}
