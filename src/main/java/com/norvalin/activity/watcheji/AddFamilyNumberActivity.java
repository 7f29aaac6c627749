/*
 * Edits one family phone number for the watch identified by the imei extra, either adding a new
 * entry or updating an existing one. The "id" extra decides the mode. When it is absent it
 * defaults to -200 and Save posts a new entry; otherwise the fields are prefilled and Save sends
 * an update carrying that id. Both requests add the stored userId, a millisecond timestamp and an
 * fkey derived from the imei and that timestamp. Both also show a loading dialog and close the
 * screen when the reply status is 101.
 */
package com.norvalin.activity.watcheji;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class AddFamilyNumberActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mOperator;
    private C2BHttpRequest c2BHttpRequest = null;


    private String imei, name, number;
    private EditText mPhoneNumber, mName;
    private int id, type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family_number);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();

    }


    void initView() {
        imei = getIntent().getStringExtra("imei");
        name = getIntent().getStringExtra("name");
        number = getIntent().getStringExtra("number");
        // -200 is the sentinel for "no id passed" and later selects add over update. type uses the
        // same default but only affects the title.
        id = getIntent().getIntExtra("id", -200);
        type = getIntent().getIntExtra("type", -200);
        c2BHttpRequest = new C2BHttpRequest();
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mOperator = (TextView) findViewById(R.id.mOperator);
        mPhoneNumber = (EditText) findViewById(R.id.mPhoneNumber);
        mName = (EditText) findViewById(R.id.mName);
        // The title comes from type while the request mode comes from id, so the two extras are
        // read independently of each other.
        if (type == 2) {
            mTitle.setText("修改号码");
        } else {
            mTitle.setText("新增号码");
        }
        mOperator.setText("保存");

        // Fields are prefilled only in update mode; in add mode the name and number extras are
        // ignored.
        if (id != -200) {
            mPhoneNumber.setText(number);
            mName.setText(name);
        }


        mBack.setOnClickListener(this);
        mOperator.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                // These locals shadow the name field, so the values sent are whatever is in the
                // inputs, not the extras.
                String name = mName.getText().toString();
                String mobileNo = mPhoneNumber.getText().toString();
                // The name is checked before the number. Either one being empty shows a toast and
                // returns without sending anything.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入姓名");
                    return;

                }

                if (TextUtils.isEmpty(mobileNo)) {
                    showToast("请输入电话号码");
                    return;

                }


                if (id == -200) {
                    setFamilyNumber(name, mobileNo);
                } else {
                    putFamilyNumber(name, mobileNo, id);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Adds a new entry. No id is put in params, which is what distinguishes this request from
     * putFamilyNumber.
     */
    void setFamilyNumber(String name, String mobileNo) {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = "" + System.currentTimeMillis();
        // The key is computed from the same timestamp string that is sent, so fkey and timestamp
        // belong together for this one request.
        String key = c2BHttpRequest.getKey(imei, timestamp);

        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("name", name);
        params.put("mobileNo", mobileNo);


        params.put("timestamp", timestamp);
        params.put("fkey", key);

        showLoading("请求中...");


        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "http://watch.example/api/watch/familyNumber", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                // The loading dialog is dismissed on every reply, and the server's message is
                // shown whatever the status.
                dismissLoading();
                BaseEntity entity = (BaseEntity) object;
                showToast(entity.getMessage());
                // Only status 101 counts as success and closes the screen. Any other status leaves
                // the form open for another try.
                if (entity.getStatus() == 101) {

                    finish();

                }


            }
        });

    }

    /**
     * Same request as setFamilyNumber plus the entry's id, sent through postAsynJsomPut instead of
     * postAsynJsom.
     */
    void putFamilyNumber(String name, String mobileNo, int id) {
        String USERID = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = "" + System.currentTimeMillis();
        String key = c2BHttpRequest.getKey(imei, timestamp);

        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("name", name);
        params.put("mobileNo", mobileNo);
        params.put("id", id);


        params.put("timestamp", timestamp);
        params.put("fkey", key);

        showLoading("请求中...");


        OkHttpUtils.getInstance().postAsynJsomPut(BaseEntity.class, "http://watch.example/api/watch/familyNumber", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                dismissLoading();
                BaseEntity entity = (BaseEntity) object;
                showToast(entity.getMessage());
                if (entity.getStatus() == 101) {

                    finish();

                }


            }
        });

    }


}
