/*
 * Edits one profile field, either the user name or the signature, and sends the result to the
 * server. The caller passes a title, an index and a serialized UserInfo. Index 1 selects the name
 * editor and any other value selects the signature editor. That same index decides when the save
 * button shows, which field is written before posting and which success message appears. Saving
 * posts every profile field from the shared userInfo object along with a key and timestamp. On a
 * "101" reply the values are written to local preferences and the screen closes.
 */
package com.norvalin.ijia;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.ijia.vo.UserInfo;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.widget.ClearEditText;

public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener,HttpListener{
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSave;
    private ClearEditText etUpdate;
    private EditText etSintrue;
    private String title;
    /**
     * 1 means user-name mode and any other value means signature mode; it defaults to 1 when the
     * intent carries no index.
     */
    private int index;
    /**
     * Received from the intent and edited in place on save; OnResponse reads it again, so its
     * values at that time are what get stored locally.
     */
    private UserInfo userInfo;
    private C2BHttpRequest c2bHttpRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_info);
        StatusBarUtils.compat(this,getResources().getColor(R.color.theme_color));
        c2bHttpRequest=new C2BHttpRequest(this,this);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        index = intent.getIntExtra("index",1);
        userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
        tvTitle.setText(title);
        if (index == 1){
            // Requires a non-null userInfo with a non-null name here, or a non-null signature in
            // the other branch, or this throws before the screen is usable.
            etUpdate.setText(userInfo.getUserName());
            // Puts the cursor after the preloaded text, e.g. a 5-character name places it at
            // position 5.
            etUpdate.setSelection(userInfo.getUserName().length());
            etUpdate.setVisibility(View.VISIBLE);
            etSintrue.setVisibility(View.GONE);
        }else {
            etUpdate.setVisibility(View.GONE);
            etSintrue.setVisibility(View.VISIBLE);
            etSintrue.setText(userInfo.getSignature());
            etSintrue.setSelection(userInfo.getSignature().length());
        }
        // Both fields get the watcher, but it reads only the field for the current mode, so edits
        // to the hidden field change nothing.
        etUpdate.addTextChangedListener(mEditText);
        etSintrue.addTextChangedListener(mEditText);
    }

    private void initView() {
        ivBack = ((ImageView) findViewById(R.id.iv_back));
        tvTitle = ((TextView) findViewById(R.id.tv_title));
        tvSave = (TextView) findViewById(R.id.tv_save);
        etUpdate = (ClearEditText) findViewById(R.id.et_update);
        etSintrue = (EditText) findViewById(R.id.et_sintrue);
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // Only the field for the current mode is copied into userInfo; the other fields
                // keep the values passed in by the caller.
                if (index == 1){
                    userInfo.setUserName(etUpdate.getText().toString());
                    if (etUpdate.getText().toString().equals("")){
                        Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else {
                 if (etSintrue.getText().toString().equals("")){
                     Toast.makeText(this, "签名不能为空", Toast.LENGTH_SHORT).show();
                     return;
                 }
                 userInfo.setSignature(etSintrue.getText().toString());
                }
                RequestParams params = new RequestParams();
                // One millisecond string is both signed into the key and sent as TIMESTAMP, so
                // both must come from this single value.
                String millis=System.currentTimeMillis()+"";
                String key = c2bHttpRequest.getKey(userInfo.getUserId()+"",millis);
                // Every profile field is resent, not just the edited one, so fields the user could
                // not touch go back unchanged.
                params.addBodyParameter("USERID", userInfo.getUserId());
                params.addBodyParameter("USERNAME", userInfo.getUserName());
                params.addBodyParameter("HEADIMGURL", userInfo.getHeadImgUrl());
                params.addBodyParameter("SEX", userInfo.getSex());
                params.addBodyParameter("BIRTHDATE", userInfo.getBirthday());
                params.addBodyParameter("EDUCATION",userInfo.getSchool());
                params.addBodyParameter("JOB",userInfo.getJob());
                params.addBodyParameter("SIGNATURE", userInfo.getSignature());
                params.addBodyParameter("REALNAME", userInfo.getRealName());
                params.addBodyParameter("FKEY", key);
                params.addBodyParameter("TIMESTAMP", millis);
                c2bHttpRequest.postHttpResponse("http://api.example/appcity/perfectAppUser",params,1);
                break;
            default:
                break;

        }
    }
    /**
     * 监听EditText的文本
     */
    TextWatcher mEditText=new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            // Save shows only while the text is non-empty and differs from the stored value;
            // typing and then restoring the original name hides it again.
            if (index == 1){
                if (!userInfo.getUserName().equals(etUpdate.getText().toString()) && !etUpdate.getText().toString().equals("")){
                    tvSave.setVisibility(View.VISIBLE);
                }else {
                    tvSave.setVisibility(View.GONE);
                }
            }else {
                if (!userInfo.getSignature().equals(etSintrue.getText().toString())
                        && !etSintrue.getText().toString().equals("")){
                    tvSave.setVisibility(View.VISIBLE);
                }else {
                    tvSave.setVisibility(View.GONE);
                }
                // The toast appears after each edit while the text is longer than 50 characters,
                // e.g. at 51, 52 and so on.
                if (etSintrue.getText().toString().length() > 50){
                    Toast.makeText(UpdateUserInfoActivity.this, "最多只能输入50个字符", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public void OnResponse(String result, int reqId) {
        if (result != null) {
            BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
            // Only code "101" is treated as success; any other code shows the server's message and
            // leaves the screen open.
            if ("101".equals(baseModel.getCode())){
                // The stored values come from userInfo, which already holds the edited field from
                // onClick.
                PrefrenceUtils.saveUser("REALNAME",userInfo.getRealName(),this);
                PrefrenceUtils.saveUser("USERNAME",userInfo.getUserName(),this);
                PrefrenceUtils.saveUser("SEX",userInfo.getSex(),this);
                PrefrenceUtils.saveUser("BIRTHDATE",userInfo.getBirthday(),this);
                PrefrenceUtils.saveUser("EDUCATION",userInfo.getSchool(),this);
                PrefrenceUtils.saveUser("JOB",userInfo.getJob(),this);
                PrefrenceUtils.saveUser("SIGNATURE",userInfo.getSignature(),this);
                // finish() does not return from this method, so the toast below still shows.
                finish();
                if (index == 1){
                    Toast.makeText(this, "修改用户名成功!", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this, "修改个性签名成功!", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
