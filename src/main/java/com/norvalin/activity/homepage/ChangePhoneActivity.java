/*
 * Changes the account's phone number in two server steps, each signed with a timestamped key.
 * Tapping the verify text validates the new number and asks checkTelephone whether it may be used;
 * on status 101 it requests an SMS code and starts a 60-second countdown that disables the button.
 * Tapping confirm sends the old number, new number, user ID and code to updateTelephone. On status
 * 101 that call runs Util.exit, closes every activity and opens the login screen.
 */
package com.norvalin.activity.homepage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;

import com.norvalin.activity.main.Login_Activity;
import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.MyActivityManager;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.Util;

import java.util.HashMap;
import java.util.Map;

public class ChangePhoneActivity  extends BaseActivity implements View.OnClickListener {
    private C2BHttpRequest c2bHttpRequest;
    private ImageView mBack;

    private TextView mTitle;
    private TextView mPhone;
    private TextView ctv_verify;
    private Button mSure;
    private EditText newPhone;
    private EditText mCode;
    /**
     * Current number from the launching Intent's "phone" extra; it is sent as MOBILE and signs the
     * update request.
     */
    private String phoen;

    private String user_phone;
    private String user_yzm;
    private TimeCount time;

    private EventHandler eventHandler;

    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView(){
        c2bHttpRequest = new C2BHttpRequest();
        phoen = getIntent().getStringExtra("phone");
        mBack = (ImageView)findViewById(R.id.mBack);
        mTitle = (TextView)findViewById(R.id.mTitle);
        mPhone = (TextView)findViewById(R.id.mPhone);
        mSure = (Button)findViewById(R.id.mSure);
        ctv_verify = (TextView) findViewById(R.id.ctv_verify);
        newPhone = (EditText) findViewById(R.id.newPhone);
        mCode = (EditText) findViewById(R.id.code);

        mTitle.setText("更换手机号");
        // Masks the middle four digits of an 11-digit run, so 13812345678 becomes 138****5678; a
        // missing extra makes phoen null and this throws NullPointerException.
        mPhone.setText(phoen.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        mBack.setOnClickListener(this);
        mSure.setOnClickListener(this);
        ctv_verify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ctv_verify:
                user_phone = newPhone.getText().toString().trim();//手机号
                if (TextUtils.isEmpty(user_phone)) {
                    showToast("电话号码不能为空");
                } else if (user_phone.length() < 11) {
                    showToast("电话号码错误");
                } else {
                    checkTelephone(user_phone);
                }
                break;
            case R.id.mBack:finish(); break;
            case R.id.mSure:
                user_phone = newPhone.getText().toString().trim();//手机号
                user_yzm = mCode.getText().toString().trim();//验证码
                if (TextUtils.isEmpty(user_phone)) {
                    showToast("电话号码不能为空");
                } else if (TextUtils.isEmpty(user_yzm)) {
                    showToast("验证码不能为空");
                } else {
                    // Only emptiness is checked on this path; the length rule above applies to the
                    // verify tap alone.
                    updateTelephone(user_yzm);
                }
                break;
        }
    }

    void checkTelephone(final String user_phone){
        String NEWMOBILE = newPhone.getText().toString().trim();
        String TIMESTAMP = System.currentTimeMillis()+"";
        // The key is computed from the new number and the same millisecond timestamp that is sent
        // alongside it.
        String fkey = c2bHttpRequest.getKey(NEWMOBILE + "", TIMESTAMP);
        Map<String,String> params = new HashMap<>();
        params.put("NEWMOBILE",NEWMOBILE);
        params.put("TIMESTAMP",TIMESTAMP);
        params.put("FKEY",fkey);
        OkHttpUtils.getInstance().postAsynMap(BaseEntity.class, "http://iccp.example/appcity/checkTelephone", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity)object;
                // 101 is the success status here: only then is the code requested and the resend
                // button locked; any other status just shows the server message.
                if(entity.getStatus() == 101){
                    getVerificationCode(user_phone);
                    index = 1;
                    // 60000 ms total in 1000 ms steps gives about sixty ticks before onFinish
                    // re-enables the button.
                    time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
                    time.start();
                    ctv_verify.setClickable(false);
                }else{
                    showToast(entity.getMessage());
                }
            }
        });
    }

    void updateTelephone(String user_yzm){
        String NEWMOBILE = newPhone.getText().toString().trim();
        String MOBILE = phoen;
        String USERID = PrefrenceUtils.getStringUser("userId",this);
        String TIMESTAMP = System.currentTimeMillis()+"";//时间戳
        // Unlike checkTelephone, this request is keyed on the old number MOBILE, not the new one.
        String fkey = c2bHttpRequest.getKey(MOBILE + "", TIMESTAMP);
        Map<String,String> params = new HashMap<>();
        params.put("NEWMOBILE",NEWMOBILE);
        params.put("MOBILE",MOBILE);
        params.put("USERID",USERID);
        params.put("CODE",user_yzm);
        params.put("TIMESTAMP",TIMESTAMP);
        params.put("FKEY",fkey);
        OkHttpUtils.getInstance().postAsynMap(BaseEntity.class, "http://iccp.example/appcity/updateTelephone", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity)object;
                showToast(entity.getMessage());
                if(entity.getStatus() == 101){
                    // Util.exit runs first, then every activity is closed and the login screen is
                    // opened, so no earlier screen remains behind it.
                    Util.exit(ChangePhoneActivity.this);
                    MyActivityManager.killAllActivity();
                    openActivity(Login_Activity.class);
                }
            }
        });
    }

    void getVerificationCode(String MOBILE){
        String TIMESTAMP = System.currentTimeMillis()+"";//时间戳
        String fkey = c2bHttpRequest.getKey(MOBILE + "", TIMESTAMP);
        Map<String,String> params = new HashMap<>();
        params.put("MOBILE",MOBILE);
        params.put("TYPE","1");
        params.put("TIMESTAMP",TIMESTAMP);
        params.put("FKEY",fkey);
        OkHttpUtils.getInstance().postAsynMap(BaseEntity.class, "http://iccp.example/appcity/getVerificationCode", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity)object;
                showToast(entity.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick/onFinish calls that would update ctv_verify after the
        // screen is gone; time is null if no code was ever requested.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the resend countdown on ctv_verify; it is created only after a successful
     * checkTelephone.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        @SuppressLint({ "ResourceAsColor", "NewApi" })
        public void onFinish() {
            ctv_verify.setClickable(true);
            ctv_verify.setText("重新获取");
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remainder, so 45500 ms left shows "45秒".
            ctv_verify.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
