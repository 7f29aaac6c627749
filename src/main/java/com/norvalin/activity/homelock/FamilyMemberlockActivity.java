/*
 * Shows the members of the user's house in a one-column list and, after confirmation, registers
 * the tapped member as a special user of a lock. The lock id, name and telephone arrive as intent
 * extras and are forwarded unchanged with that request. onCreate wires the views, then the
 * adapter, then starts the member request. The adapter and the request callback share one list
 * instance, which is filled in place, and a successful registration closes the screen.
 */
package com.norvalin.activity.homelock;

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
import com.norvalin.adapter.FamilyMemberlockAdapter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.FamilyMemberlockEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.FamilyMemberlock;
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

public class FamilyMemberlockActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    ImageView mBack;
    TextView mTitle;
    LinearLayout mWdata;
    RecyclerView mRecycler;
    BaseQuickAdapter homeAdapter;
    /**
     * The adapter is built over this exact list, so it must be changed in place, cleared and
     * refilled, rather than reassigned, or the adapter would keep showing the old one.
     */
    private List<FamilyMemberlock> list = new ArrayList<>();
    /**
     * Extras from the launching intent; any that is missing stays null.
     */
    private String name, lockId, telelphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_memberlock);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // initView must run first because initAdapter sets the adapter on mRecycler; the request
        // comes last so its callback finds the adapter ready.
        initView();
        initAdapter();
        getHouseUserList();
    }

    private void initAdapter() {
        homeAdapter = new FamilyMemberlockAdapter(R.layout.item_familymember, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(homeAdapter);
    }

    void initView() {
        name = getIntent().getStringExtra("name");
        lockId = getIntent().getStringExtra("lockId");
        telelphone = getIntent().getStringExtra("telelphone");
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("选择要绑定的用户");
        mBack.setOnClickListener(this);
        mWdata = (LinearLayout) findViewById(R.id.mWdata);
        // Item spacing of 1 dp and top offset of 3 dp, converted to pixels for the decoration.
        int space = dip2px(1.0f);
        int top = dip2px(3.0f);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // A grid with span count 1 lays items out as a single column.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(space, top, getResources().getColor(R.color.cff000000)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    public int dip2px(float dpValue) {
        // applyDimension multiplies by the display density and the cast truncates: at density 1.5,
        // 3 dp gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    //获取屋内成员
    void getHouseUserList() {
        Map<String, Object> map = new HashMap<>();
        // The house id saved for the user under UNITID selects whose members are listed.
        map.put("houseId", PrefrenceUtils.getStringUser("UNITID", FamilyMemberlockActivity.this));
        GreenDaoUtil.insert(((App) getApplication()), "https://smart-home.example/api/lock/getHouseUserList");
        OkHttpUtils.getInstance().postAsynJsom(FamilyMemberlockEntity.class, "https://smart-home.example/api/lock/getHouseUserList", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                FamilyMemberlockEntity entity = (FamilyMemberlockEntity) object;
                // The message is toasted on success and failure alike; the list is only replaced
                // on success, so a failed request keeps what was shown.
                showToast(entity.getMessage());
                if (entity.isSuccess()) {
                    list.clear();
                    list.addAll(entity.getData());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    void addAbnormalUser(final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("houseId", PrefrenceUtils.getStringUser("UNITID", FamilyMemberlockActivity.this));
        map.put("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", FamilyMemberlockActivity.this));
        // position indexes the shared list, which matches the adapter's rows since the adapter was
        // built on it.
        map.put("uid", list.get(position).getUid());
        map.put("lockId", lockId);
        map.put("username", name);
        map.put("notifyTelephone", telelphone);

        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://smart-home.example/api/lock/addAbnormalUser", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                showToast(entity.getMessage());
                if (entity.isSuccess()) {
                    // On success the screen closes; on failure it stays open for another choice.
                    FamilyMemberlockActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FamilyMemberlockActivity.this);
        builder.setMessage("确定设置该成员为特殊用户？");
        // The position is copied into a final local so the anonymous listener can capture it.
        final int finalI = position;
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                addAbnormalUser(finalI);
            }
        });
        // The empty negative handler relies on the dialog closing itself when a button is pressed.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }
}
