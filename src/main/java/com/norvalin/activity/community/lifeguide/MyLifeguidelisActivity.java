/*
 * Shows the signed-in user's own life-guide posts in a single-column list, opens a detail screen
 * on tap and offers deletion on long press. The list field is the adapter's backing store:
 * getLifeInfoListByUser clears and refills it from the server and then notifies the adapter, so
 * initAdapter must run in onCreate before any response arrives. The list reloads on every
 * onResume, so coming back from the detail screen refreshes it. A successful delete triggers
 * another full reload rather than removing the row locally.
 */
package com.norvalin.activity.community.lifeguide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.MyLifeguidelisAdapter;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.MyLifeguidelisEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.MyLifeguidelis;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的生活指南
 */

public class MyLifeguidelisActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecycler;
    private BaseQuickAdapter homeAdapter;
    /**
     * Shared with the adapter by reference; it is changed in place and never reassigned, so the
     * adapter always sees the current rows.
     */
    private List<MyLifeguidelis> list = new ArrayList<>();
    private ImageView mBack;
    private TextView mTitle,mOperator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lifeguidelis);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initAdapter();
    }
    void initView(){
        mBack=findViewById(R.id.mBack);
        mTitle=findViewById(R.id.mTitle);
        mOperator=findViewById(R.id.mOperator);
        mTitle.setText("我的生活指南");
        mBack.setOnClickListener(this);
        mRecycler = findViewById(R.id.mRecycler);
        // A grid with a span count of 1 lays the items out as a plain vertical list.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        // Both spacing values are 1 dp converted to pixels for the current screen density.
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 1), StringUtils.dip22px(this, 1), getResources().getColor(R.color.cff000000)));
    }

    private void initAdapter() {
        // The adapter gets the same list instance that later responses clear and refill.
        homeAdapter = new MyLifeguidelisAdapter(R.layout.item_mylifeguidelis,list);
        homeAdapter.openLoadAnimation();
        mRecycler.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the tapped row's fields into extras under fixed keys; extras are looked
                // up by key on the receiving side, so the spellings, including "contnet", have to
                // stay as they are.
                Intent intent=new Intent(MyLifeguidelisActivity.this,LifeGuidedetailsActivity.class);
                String title="我的生活指南";
                String name=list.get(position).getName();
                String address=list.get(position).getAddress();
                String phone=list.get(position).getTelephone();
                String contnet=list.get(position).getDescription();
                List<String> image=list.get(position).getImage();
                intent.putExtra("title",title);
                intent.putExtra("name",name);
                intent.putExtra("address",address);
                intent.putExtra("phone",phone);
                intent.putExtra("contnet",contnet);
                // The cast is checked at runtime, so it only succeeds if getImage returns a List
                // implementation that is Serializable, such as ArrayList.
                intent.putExtra("image", (Serializable) image);
                startActivity(intent);
            }
        });

        homeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's server id is passed rather than its position, so the delete targets
                // the same item even if a reload reorders the list while the dialog is open.
                showAlertDialog(list.get(position).getId());
                // Returning true consumes the long press so it is not also handled as a click.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mBack:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than only in onCreate keeps the list current after returning from
        // another screen.
        getLifeInfoListByUser();
    }
    private void showAlertDialog(final int id) {
        AlertDialog safeBox  = new AlertDialog.Builder(this)
                .setMessage("是否删除此条发布信息")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // The cancel handler does nothing because an AlertDialog button dismisses the
                    // dialog by itself.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request is sent only from the confirm button.
                        delLifeInfo(id);
                    }
                }).create();
        safeBox.show();
    }
    void delLifeInfo(int id){
        Map<String,Object> params=new HashMap<>();
        params.put("id",id);
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class,
                "https://home.app.example/api/life/delLifeInfo", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                // The server's message is shown whether or not the delete succeeded, but only a
                // success reloads the list.
                showToast(entity.getMessage());
                if (entity.isSuccess()){
                    getLifeInfoListByUser();
                }
            }
        });
    }
    void getLifeInfoListByUser(){
        Map<String,Object> params=new HashMap<>();
        // The user id is read from stored preferences, which limits the list to that user's posts.
        params.put("userId", PrefrenceUtils.getStringUser("userId",getApplicationContext()));
        OkHttpUtils.getInstance().postAsynJsom(MyLifeguidelisEntity.class,
                "https://home.app.example/api/life/getLifeInfoListByUserId", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                MyLifeguidelisEntity entity = (MyLifeguidelisEntity) object;
                if (entity.isSuccess()){
                    // Clearing before adding keeps repeated reloads from duplicating rows; on a
                    // failed response the old rows stay on screen.
                    list.clear();
                    list.addAll(entity.getData());
                    homeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
