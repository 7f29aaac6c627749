/*
 * Resets a forgotten password in two steps on one screen. The verify button posts the phone with
 * TYPE 2 to request a code and starts a 60-second countdown. The next button checks the form, then
 * posts the phone, code and new password. Both requests sign the phone through params() and report
 * the server's message through post(). Only the reset request closes the screen, and only on
 * status 101.
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.Http;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

/** 忘记密码 (from Login_Activity): a code sent to the phone (getVerificationCode), then a new password with it
 *  (resetPasswordWithVC); back to login when the server takes it. */
public class ResetPwd_Activity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone, etCode, etPwd, etPwd2;
    private TextView ctvVerify;
    /**
     * Built with no arguments because it is used only for getKey; the requests themselves go
     * through OkHttpUtils.
     */
    private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        etPhone = (EditText) findViewById(R.id.regis_putphone);
        etCode = (EditText) findViewById(R.id.et_verification_code);
        etPwd = (EditText) findViewById(R.id.login_editText2);
        etPwd2 = (EditText) findViewById(R.id.login_editText3);
        ctvVerify = (TextView) findViewById(R.id.ctv_verify);
        ctvVerify.setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);
        findViewById(R.id.regis_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including back, because both request branches need it.
        String phone = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.ctv_verify:
                // Only the length is checked, so any eleven or more characters pass, for example
                // "12345678901".
                if (phone.length() < 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                Map<String, String> params = params(phone);
                params.put("TYPE", "2");
                post(Http.getVerificationCode, params, false);
                // The button is disabled as soon as the request is sent, whatever the reply, and
                // enabled again only when the 60-second timer ends. Each tick shows whole seconds,
                // so 42,300 ms left shows "42秒".
                ctvVerify.setClickable(false);
                new CountDownTimer(60000, 1000) {
                    public void onTick(long left) {
                        ctvVerify.setText(left / 1000 + "秒");
                    }

                    public void onFinish() {
                        ctvVerify.setClickable(true);
                        ctvVerify.setText("重新获取");
                    }
                }.start();
                break;
            case R.id.regis_next:
                String code = etCode.getText().toString().trim(), pwd = etPwd.getText().toString();
                if (phone.length() < 11) {
                    showToast("请输入正确的手机号码");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (pwd.length() < 6 || pwd.length() > 20) {
                    showToast("密码长度应为6-20位");
                } else if (!pwd.equals(etPwd2.getText().toString())) {
                    showToast("两次密码输入不一样");
                } else {
                    Map<String, String> p = params(phone);
                    p.put("CODE", code);
                    p.put("PASSWORD", pwd);
                    post(Http.resetPasswordWithVC, p, true);
                }
                break;
        }
    }

    private Map<String, String> params(String phone) {
        // A new timestamp is taken on each call, so the code request and the reset request carry
        // different FKEY values.
        String timestamp = System.currentTimeMillis() + "";
        Map<String, String> params = new HashMap<>();
        params.put("MOBILE", phone);
        params.put("TIMESTAMP", timestamp);
        params.put("FKEY", c2BHttpRequest.getKey(phone, timestamp));
        return params;
    }

    private void post(String url, Map<String, String> params, final boolean done) {
        OkHttpUtils.getInstance().postAsynMap(BaseEntity.class, url, params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                showToast(entity.getMessage());
                // done is false for the code request, so its reply never closes the screen; for
                // the reset, status 101 finishes this screen.
                if (done && entity.getStatus() == 101) finish();
            }
        });
    }
}
