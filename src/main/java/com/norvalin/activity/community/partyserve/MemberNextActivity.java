/*
 * Shows the details of one member chosen in MemberActivity. initView reads the memberId extra, and
 * classMemberDetails then posts it and fills six labels and a photo from the response. initView
 * must run first in onCreate because the request reads memberId.
 */
package com.norvalin.activity.community.partyserve;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvalin.entity.MemberNextEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class MemberNextActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack, mImage;
    private TextView mTitle, mName, mName1, mName2, mName3, mName4, mName5;

    String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_next);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        classMemberDetails();
    }

    void initView() {
        // Read as a String extra. If the extra is missing, or is stored under another type,
        // getStringExtra returns null and memberId is null when the request is built.
        memberId = getIntent().getStringExtra("memberId");
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mName2 = findViewById(R.id.mName2);
        mName3 = findViewById(R.id.mName3);
        mName4 = findViewById(R.id.mName4);
        mName5 = findViewById(R.id.mName5);
        mName1 = findViewById(R.id.mName1);
        mName = findViewById(R.id.mName);
        mImage = findViewById(R.id.mImage);

        mTitle.setText("详细信息");
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    void classMemberDetails() {
        Map<String, Object> partyParams = new HashMap<>();
        partyParams.put("memberId", memberId);
        Map<String, Object> params = new HashMap<>();
        params.put("params", partyParams);

        OkHttpUtils.getInstance().postAsynJsom(MemberNextEntity.class, "http://building.example:9000/api/v1.0/partyMember/classMemberDetails", params, new HttpCallBack() {
            @Override
            public void update(Object entity) {
                MemberNextEntity entity1 = (MemberNextEntity) entity;
                if (entity1.isSuccess()) {
                    // These four labels have no null check, so a null field appears as the word
                    // null after its prefix, by Java string concatenation.
                    mName.setText("姓名： " + entity1.getData().getMemberName());
                    mName1.setText("性别： " + entity1.getData().getMemberSex());
                    mName2.setText("名族： " + entity1.getData().getMemberNation());
                    mName3.setText("岗位： " + entity1.getData().getMemberStation());
                    // Telephone and email are optional: when either is null, its label keeps
                    // whatever text the layout gives it.
                    if (entity1.getData().getMemberTelephone() != null){
                        mName4.setText("电话： " + entity1.getData().getMemberTelephone());
                    }
                    if (entity1.getData().getMemberEmail() != null){
                        mName5.setText("邮箱： " + entity1.getData().getMemberEmail());
                    }
                    // The image path from the response is appended to the server root to form the
                    // URL, and the placeholder drawable shows while Glide loads it.
                    Glide.with(MemberNextActivity.this).load("http://building.example:9000" + entity1.getData().getMemberImage()).placeholder(R.drawable.first_image).into(mImage);
                }
            }
        });
    }
}
