/*
 * Asks for a lock number and an admin password, posts them with app_id and lockId to obtain a
 * temporary key, and on success opens ExtemKeyActivity with that key. The lock number is saved in
 * preferences under "locktemppw" whenever Save passes validation, and it is filled back in the
 * next time unless the stored value is "0".
 */
package com.norvalin.activity.homelock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norvalin.entity.ExtemKeyEntity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class TemporaryPasActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView mBack;
    TextView mSave;
    TextView mTitle, mLockID, mPassW;
    /**
     * Both come from Intent extras in initView and are sent only by getExtemKey.
     */
    String appId, lockId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temporary_pas);
        StatusBarUtils.compat(TemporaryPasActivity.this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mLockID = (TextView) findViewById(R.id.mLockID);
        mPassW = (TextView) findViewById(R.id.mPassW);
        mSave = (TextView) findViewById(R.id.mSave);

        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);

        mTitle.setText("临时密码");

        appId = getIntent().getStringExtra("app_id");
        lockId = getIntent().getStringExtra("lockId");

        // A stored value of "0" counts as no saved number, and the field is left empty in that
        // case.
        if (!PrefrenceUtils.getStringUser("locktemppw", this).equals("0")){
            mLockID.setText(PrefrenceUtils.getStringUser("locktemppw", this));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mSave:
                // The number is checked before the password, so only the first missing field is
                // reported.
                if (StringUtils.isEmpty(mLockID.getText().toString())) {
                    Toast.makeText(TemporaryPasActivity.this, "请输入编号", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(mPassW.getText().toString())) {
                    Toast.makeText(TemporaryPasActivity.this, "请输入管理员密码", Toast.LENGTH_SHORT).show();
                } else {
                    // The number is saved before the request is sent, so it is remembered even if
                    // the server rejects the password.
                    PrefrenceUtils.saveUser("locktemppw", mLockID.getText().toString(), this);
                    getExtemKey();
                }
                break;
        }
    }

    void getExtemKey() {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("lockId", lockId);
        // The values sent are the current text of the two fields, not the stored preference.
        map.put("lock_num", mLockID.getText().toString());
        map.put("lock_key", mPassW.getText().toString());
        map.put("key", "wb_appID");

        OkHttpUtils.getInstance().postAsyn("http://www.lockcloud.example/wb/getExtemKey", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                String result = (String) object;
                // An empty response is ignored; otherwise err 0 passes the returned key to
                // ExtemKeyActivity as extra "mima", and any other err shows the server's err_msg.
                if (!TextUtils.isEmpty(result)) {
                    ExtemKeyEntity entity = new Gson().fromJson(result, ExtemKeyEntity.class);
                    if (entity.getErr() == 0) {
                        Intent intent = new Intent(TemporaryPasActivity.this, ExtemKeyActivity.class);
                        intent.putExtra("mima", entity.getMember().getKey());
                        startActivity(intent);
                    } else {
                        Toast.makeText(TemporaryPasActivity.this, entity.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
