/*
 * Shows the family numbers of the watch named by the "imei" extra in a one-column list, and lets
 * the user add, edit or delete them. Adding and editing both open AddFamilyNumberActivity. An edit
 * also passes the entry's id, name, number and type 2, while an add passes only the imei. Deletion
 * goes through a confirmation dialog, then a delete request, then a fresh fetch. The adapter and
 * the fetch callbacks share one list object, which is cleared and refilled in place.
 */
package com.norvalin.activity.watcheji;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.FamilyNumberAdapter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.FamilyNumberEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.FamilyNumber;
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

public class FamilyNumberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the launching intent in initView. It goes into every request, into the key
     * computation and into the intents for the add and edit screens.
     */
    private String imei;
    private ImageView mBack;
    private TextView mTitle, mOperator;
    /**
     * Created in initView and used here only for getKey, so initView must run before any request
     * is sent.
     */
    private C2BHttpRequest c2BHttpRequest = null;
    private RecyclerView mRecycler;
    BaseQuickAdapter homeAdapter;
    /**
     * Backing list handed to the adapter in initAdapter. Because the adapter keeps this reference,
     * updates must change this object in place rather than assign a new list.
     */
    List<FamilyNumber> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_number);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        // Must follow initView, because initAdapter attaches the adapter to mRecycler, which
        // initView looks up.
        initAdapter();
    }

    void initView() {
        imei = getIntent().getStringExtra("imei");
        c2BHttpRequest = new C2BHttpRequest(); mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mOperator = (TextView) findViewById(R.id.mOperator);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        // A span count of 1 makes the grid a single vertical column.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 2), StringUtils.dip22px(this, 2), getResources().getColor(R.color.cff000000)));
        mTitle.setText("亲情号码");
        mOperator.setText("新增");
        mBack.setOnClickListener(this);
        mOperator.setOnClickListener(this);
    }

    private void initAdapter() {
        homeAdapter = new FamilyNumberAdapter(R.layout.item_familynumber, list);
        homeAdapter.openLoadAnimation();
        mRecycler.setAdapter(homeAdapter);
        //条目中的点击事件
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mAlter:
                        Intent intent = new Intent(FamilyNumberActivity.this, AddFamilyNumberActivity.class);
                        intent.putExtra("imei", imei);
                        intent.putExtra("id", list.get(position).getId());
                        intent.putExtra("name", list.get(position).getName());
                        intent.putExtra("number", list.get(position).getMobileNo());
                        // Together with id, name and number, type 2 separates the edit launch from
                        // the add launch in onClick, which sends only the imei.
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    case R.id.mDelete:
                        showAlertDialog(list.get(position).getId());
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list every time the screen returns
        // from the add or edit screen. It also covers the first display, since onResume follows
        // onCreate.
        getFamilyNumber();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                Intent intent = new Intent(this, AddFamilyNumberActivity.class);
                intent.putExtra("imei", imei);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取亲情号码
     */
    void getFamilyNumber() {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        // The same millisecond string is sent as timestamp and passed to getKey, so fkey and
        // timestamp are built from one value.
        String time1 = System.currentTimeMillis() + "";
        String fkey = c2BHttpRequest.getKey(imei, time1);
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("timestamp", time1);
        params.put("fkey", fkey);
        // The callback replaces the list contents only when the status is 101. Any other status
        // leaves the current rows untouched.
        OkHttpUtils.getInstance().postAsynJsom(FamilyNumberEntity.class, "https://watch-api.example/api/watch/familyNumber/list", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                FamilyNumberEntity familyNumberEntity = (FamilyNumberEntity) object;
                if (familyNumberEntity.getStatus() == 101) {
                    // Clearing before addAll keeps repeated fetches, one per onResume, from
                    // stacking duplicate rows.
                    list.clear();
                    list.addAll(familyNumberEntity.getData());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 删除亲情号码
     */
    void putFamilyNumber(int id) {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String time1 = System.currentTimeMillis() + "";
        String fkey = c2BHttpRequest.getKey(imei, time1);
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("id", id);
        params.put("timestamp", time1);
        params.put("fkey", fkey);
        OkHttpUtils.getInstance().postAsynJsomDelete(BaseEntity.class, "https://watch-api.example/api/watch/familyNumber", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity baseEntity = (BaseEntity) object;
                // The server message is toasted on every response. A second toast and a refetch
                // follow only on status 101.
                showToast(baseEntity.getMessage());
                if (baseEntity.getStatus() == 101) {
                    showToast("删除成功");
                    // Refetching instead of removing the row locally keeps the list equal to what
                    // the server now holds.
                    getFamilyNumber();
                }
            }
        });
    }

    /**
     * 提示弹窗
     */
    private void showAlertDialog(final int id) {
        // id is final so the anonymous confirm listener can capture it. The cancel button's empty
        // handler just lets the dialog close without a request.
        Dialog safeBox = new AlertDialog.Builder(this).setTitle(R.string.qinqinghaoma)
                .setMessage(R.string.qinqinghaomamessage).setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {//添加取消
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {//添加确定
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                putFamilyNumber(id);
                            }
                        }).create();
        safeBox.show();
    }
}
