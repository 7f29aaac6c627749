/*
 * Shows one online studio. The header fields and photo come from a detail request keyed by the
 * atelierId that the list screen passed in, while the list below is built from local arrays. In
 * onCreate, initView must read the intent before atelierDetailed sends the id, and initData must
 * fill list before initAdapte hands it to the adapter. The request runs asynchronously and fills
 * the text views and photo only when the response reports success.
 */
package com.norvalin.activity.community.partyserve;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.adapter.PartyOnlinestudioAdapter;
import com.norvalin.entity.PartyOnlineNextEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.PartyOnlinestudio;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网上工作室详情
 */
public class PartyOnlinestudioNextActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mBack;
    private TextView mTitle;
    private TextView mName,mGender,mNation,mPosition;
    private ImageView mPhoto;
    private RecyclerView mRecycler;

    private List<PartyOnlinestudio> list=new ArrayList<>();
    /**
     * Parallel arrays read by the same index in initData. The length of sname sets how many rows
     * are built, so stime and scontent must be at least as long.
     */
    private String [] sname = {"用户1000001","用户1000002"};
    private String[] stime = {"2018.06.15", "2018.07.11"};
    private String[] scontent = {"该同志是一个好同志，全心全意为人民服务","该同志是一个好同志，有很强的学习能力，为大家树立了学习榜样"};
    String name,gender,position;
    int photo;
    private String atelierId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_onlinestudio_next);
        StatusBarUtils.compat(PartyOnlinestudioNextActivity.this,getResources().getColor(R.color.theme_color));
        initView();
        initData();
        initAdapte();
        atelierDetailed();
    }

    void initView(){
        name = getIntent().getStringExtra("name");
        gender = getIntent().getStringExtra("gender");
        position = getIntent().getStringExtra("position");
        photo = getIntent().getIntExtra("photo",0);
        // Read here so that atelierDetailed can send it. If the extra is absent, the request
        // carries a null id.
        atelierId = getIntent().getStringExtra("atelierId");
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mName = (TextView) findViewById(R.id.mName);
        mGender = (TextView) findViewById(R.id.mGender);
        mNation = (TextView) findViewById(R.id.mNation);
        mPosition = (TextView) findViewById(R.id.mPosition);
        mPhoto = (ImageView) findViewById(R.id.mPhoto);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler.setLayoutManager(new GridLayoutManager(this,1));
        // Separates rows with a SpacesItemDecoration. Both of its sizes come from
        // StringUtils.dip22px for 1, and its colour is cf0f0f0.
        mRecycler.addItemDecoration(new SpacesItemDecoration(StringUtils.dip22px(this, 1), StringUtils.dip22px(this,1), getResources().getColor(R.color.cf0f0f0)));
        mTitle.setText("网上工作室");
        mBack.setOnClickListener(this);

    }

    private void initData(){
        for (int i = 0; i<sname.length;i++) {
            PartyOnlinestudio goodsinfo = new PartyOnlinestudio();
            goodsinfo.setTime(stime[i]);
            goodsinfo.setContent(scontent[i]);
            goodsinfo.setName(sname[i]);
            list.add(goodsinfo);
        }
    }

    void initAdapte(){
        // The adapter is local and is never notified again, so the rows stay as initData built
        // them.
        BaseQuickAdapter<PartyOnlinestudio, BaseViewHolder> homeAdapter = new PartyOnlinestudioAdapter(R.layout.item_partyonlinestudio, list);
        homeAdapter.openLoadAnimation();
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mBack:
                finish();
                break;
        }
    }

    void atelierDetailed(){
        Map<String, Object> params = new HashMap<String, Object>();
        // Only the studio id is sent, nested under a "params" key.
        params.put("atelierId", atelierId);
        Map<String, Object> paramss = new HashMap<String, Object>();
        paramss.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyOnlineNextEntity.class, "http://api.example:9000/api/v1.0/onlineAtelier/atelierDetailed", paramss, new HttpCallBack(){
            @Override
            public void update(Object object) {
                PartyOnlineNextEntity rs = (PartyOnlineNextEntity) object;
                if (rs.isSuccess()) {
                    // Each label is joined to the returned value by string concatenation, so a
                    // null field appears as the text "null" after its label.
                    String name = rs.getData().getAtelierName();
                    String gender = rs.getData().getAtelierSex();
                    String nation = rs.getData().getAtelierNation();
                    String position = rs.getData().getAtelierStation();
                    mName.setText("姓名："+name);
                    mGender.setText("性别："+gender);
                    mNation.setText("民族："+nation);
                    mPosition.setText("党内职务："+position);
                    // The image path from the response is appended to the server's base address.
                    // The placeholder drawable shows until Glide finishes loading.
                    Glide.with(PartyOnlinestudioNextActivity.this).load("http://api.example:9000"+rs.getData().getAtelierImage()).placeholder(R.drawable.first_image).into(mPhoto);
                }
            }
        });
    }
}
