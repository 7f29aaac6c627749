/*
 * Collects a visitor's name and phone and a stay of 1, 3 or 7 days. It makes a random six-digit
 * password and posts all of it with the user's unit and community to REDUCEGUESTPASSWORD. On a
 * "101" reply it shows that password in a dialog that closes the screen. The password field links
 * the request to the reply, since OnResponse shows the value stored at submit time.
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.Http;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A new visitor pass: a six-digit door password for the visitor, registered with the property for the chosen days. */
public class GuestPassAddActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    private EditText etName, etPhone;
    private RadioGroup rgDays;
    /**
     * Last password sent. OnResponse displays it, so it is set in onClick before the request goes
     * out.
     */
    private String password;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_pass_add);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        ((TextView) findViewById(R.id.mTitle)).setText("添加访客");
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        rgDays = (RadioGroup) findViewById(R.id.rg_days);
        findViewById(R.id.mBack).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        c2BHttpRequest = new C2BHttpRequest(this, this);
    }

    @Override
    public void onClick(View v) {
        // Only mBack and tv_submit have listeners, so every click other than back is a submit.
        if (v.getId() == R.id.mBack) {
            finish();
            return;
        }
        String name = etName.getText().toString().trim();
        if (name.isEmpty()) {
            showToast("请输入访客姓名");
            return;
        }
        // rb_day7 gives 7 and rb_day3 gives 3. Any other button, or none checked (-1), gives 1.
        int days = rgDays.getCheckedRadioButtonId() == R.id.rb_day7 ? 7 : rgDays.getCheckedRadioButtonId() == R.id.rb_day3 ? 3 : 1;
        // nextInt(1000000) yields 0..999999, and %06d pads it to six digits. For example, 4821
        // becomes "004821".
        password = String.format(Locale.ROOT, "%06d", new SecureRandom().nextInt(1000000));
        String userId = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        RequestParams params = new RequestParams();
        params.addBodyParameter("USERID", userId);
        params.addBodyParameter("UNITID", PrefrenceUtils.getStringUser("UNITID", this));
        params.addBodyParameter("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", this));
        params.addBodyParameter("GUESTNAME", name);
        params.addBodyParameter("GUESTMOBILE", etPhone.getText().toString().trim());
        params.addBodyParameter("PASSWORD", password);
        // The end time is now plus days in milliseconds, formatted in the device's time zone. For
        // example, 3 days adds 259200000 ms. The L keeps the product in long arithmetic.
        params.addBodyParameter("ENDTIME", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(System.currentTimeMillis() + days * 86400000L)));
        params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, timestamp));
        params.addBodyParameter("TIMESTAMP", timestamp);
        c2BHttpRequest.postHttpResponse(Http.REDUCEGUESTPASSWORD, params, 1);
    }

    @Override
    public void OnResponse(String result, int reqId) {
        BaseModel model = result == null ? null : DataPaser.json2Bean(result, BaseModel.class);
        if (model != null && "101".equals(model.getCode())) {
            // The dialog can't be cancelled, so the user must tap the button, which also finishes
            // the screen.
            new AlertDialog.Builder(this).setTitle("访客密码").setMessage(password).setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        } else {
            showToast(model == null ? "网络异常" : model.getMsg());
        }
    }
}
