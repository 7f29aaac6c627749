/*
 * Changes the signed-in user's password. The submit button checks that the old password is present
 * and that the new one is 6–20 characters and typed the same twice. It then posts the user id,
 * both passwords and a signed timestamp. OnResponse shows the server's message and closes the
 * screen on code "101".
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.Http;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

/** 修改密码 (from SetActivity and MemberInfoActivity): the old password and a new one twice (editPassword). */
public class SetPwdActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    private EditText etOld, etNew, etNew2;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // Created before any click, because onClick uses it for both the key and the POST.
        c2BHttpRequest = new C2BHttpRequest(this, this);
        ((TextView) findViewById(R.id.mTitle)).setText("修改密码");
        etOld = (EditText) findViewById(R.id.et_old_pwd);
        etNew = (EditText) findViewById(R.id.login_editText2);
        etNew2 = (EditText) findViewById(R.id.login_editText3);
        findViewById(R.id.mBack).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mBack) {
            finish();
            return;
        }
        // Passwords are not trimmed, so leading or trailing spaces are part of them.
        String old = etOld.getText().toString(), pwd = etNew.getText().toString();
        if (old.isEmpty()) {
            showToast("请输入原密码");
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            showToast("密码长度应为6-20位");
        } else if (!pwd.equals(etNew2.getText().toString())) {
            showToast("两次密码输入不一样");
        } else {
            String userId = PrefrenceUtils.getStringUser("userId", this);
            String timestamp = System.currentTimeMillis() + "";
            RequestParams params = new RequestParams();
            params.addBodyParameter("USERID", userId);
            params.addBodyParameter("OLDPASSWORD", old);
            params.addBodyParameter("PASSWORD", pwd);
            // The key is derived from the same userId and timestamp sent in the body.
            params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, timestamp));
            params.addBodyParameter("TIMESTAMP", timestamp);
            c2BHttpRequest.postHttpResponse(Http.EDITPASSWORD, params, 1);
        }
    }

    @Override
    public void OnResponse(String result, int reqId) {
        // A null result is handled like an unparsed reply: a network-error toast, and the screen
        // stays open.
        BaseModel model = result == null ? null : DataPaser.json2Bean(result, BaseModel.class);
        if (model == null) {
            showToast("网络异常");
            return;
        }
        showToast(model.getMsg());
        // Any other code leaves the screen open with the form intact.
        if ("101".equals(model.getCode())) finish();
    }
}
