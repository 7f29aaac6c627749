/*
 * Signs a party member in: the account and password fields are checked for emptiness, then posted
 * together with the device id to the token endpoint. On success the credentials are saved for
 * later reuse, the token is saved only when the remember box is ticked, and the screen is replaced
 * by PartyHouseActivity. A register link opens PartyRegisterActivity.
 */
package com.norvalin.activity.community.partyserve;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.entity.StringBaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 党员登录界面
 */

public class PartyLoginActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mBack;
    private TextView mTitle,tv_register;
    private EditText et_name,et_pwd;
    private Button btn_login;
    private CheckBox checkBox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_login);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }
    void initView(){
        mBack=findViewById(R.id.mBack);
        mTitle=findViewById(R.id.mTitle);
        tv_register=findViewById(R.id.tv_register);
        et_name=findViewById(R.id.et_username);
        et_pwd=findViewById(R.id.et_userpassword);
        btn_login=findViewById(R.id.btn_login);
        checkBox=findViewById(R.id.cb_remember);
        tv_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        mTitle.setText("党建登录");
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mBack:
                finish();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this,PartyRegisterActivity.class));
                break;
            case R.id.btn_login:
              partyLogin();
                break;
        }
    }
    /**
     * Reads both fields and the device id before validating, so the device id is looked up even
     * when the form is rejected.
     */
    void partyLogin() {
        String telephone = et_name.getText().toString();
        String password = et_pwd.getText().toString();
        TelephonyManager	telephonyManager=	(TelephonyManager)   this.getSystemService(this.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        Log.e("imei", "==" + imei);
        // Empty checks run in order: a missing account is reported first, and the password is only
        // checked once the account is filled in. The request is sent only when both are non-empty.
        if (TextUtils.isEmpty(telephone)) {
            showToast("请输入账号");
        }else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            Map	<String,Object>bodyMap	=new	HashMap<>();
            bodyMap.put("telephone", telephone);
            bodyMap.put("password", password);
            bodyMap.put("imei", imei);
            Map	<String,Object>map	=new	HashMap<>();
            map.put("params", bodyMap);
            OkHttpUtils.getInstance().postAsynJsom(StringBaseEntity.class, "http://service.example:9000/api/v1.0/user/token", map, new HttpCallBack() {
                @Override
                public void update(Object object) {
                    StringBaseEntity	entity=(StringBaseEntity)object;
                    // The server's message is shown whether or not the login succeeded.
                    showToast(entity.getMessage());
                    if(entity.isSuccess()){
                        String token=entity.getData();
                        // The token is persisted only when the remember box is ticked, but
                        // telephone and password are always saved. PartyHouseActivity reads them
                        // back under these keys to log in again.
                        if (checkBox.isChecked()){
                            PrefrenceUtils.saveUser("partyToken", token, PartyLoginActivity.this);

                        }
                        PrefrenceUtils.saveUser("partyTelephone", telephone, PartyLoginActivity.this);
                        PrefrenceUtils.saveUser("partyPassword", password, PartyLoginActivity.this);

                        startActivity(new Intent(PartyLoginActivity.this,PartyHouseActivity.class));
                        // finish removes the login screen from the back stack, so pressing back
                        // from the party home does not return here.
                        finish();
                    }
                }
            });
        }

    }

}
