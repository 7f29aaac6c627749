/*
 * Lets the user confirm the phone number saved in preferences by requesting an SMS code, entering
 * it, and moving on to LCBindCameraActivity once the server accepts it. initView reads and masks
 * the number. Tapping the verify text starts a 60-second TimeCount, disables the text and calls
 * userBindSms. The confirm button works only after that tap and with a non-empty code, and then
 * calls userBind. Both requests send a signed JSON envelope asynchronously and show the reply's
 * result message as a toast.
 */
package com.norvalin.activity.ezuikit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norvalin.entity.LCBaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LCBindphoneActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mPhone;//手机
    private TextView ctv_verify;//验证码
    private EditText mCode;//验证码
    private Button mSure;
    /**
     * The countdown from the latest verify tap, kept so onDestroy can cancel it before it writes
     * to views of a finished activity.
     */
    private TimeCount time;

    private String userPhone;

    /**
     * Starts at 0 and becomes 1 on the first verify tap. Nothing sets it back, so it stays 1 even
     * if the SMS request fails.
     */
    int index = 0;//没有点验证的时候，不能点确定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lcbindphone);
        StatusBarUtils.compat(LCBindphoneActivity.this, getResources().getColor(R.color.theme_color));
        initView();
    }

    @Override
    protected void onDestroy() {
        // Null when verify was never tapped.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    void initView(){
        // Used both for the masked display and as the phone field in both signed requests.
        userPhone=PrefrenceUtils.getStringUser("MOBILE",this);

        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mPhone = (TextView) findViewById(R.id.mPhone);
        ctv_verify = (TextView) findViewById(R.id.ctv_verify);
        mCode = (EditText) findViewById(R.id.mCode);
        mSure = (Button) findViewById(R.id.mSure);

        mTitle.setText("验证手机号");
        // Masks the middle four digits of an 11-digit number, for example "13812345678" becomes
        // "138****5678". Text that has no 11-digit run is shown unchanged.
        mPhone.setText(""+userPhone.replaceAll( "(\\d{3})\\d{4}(\\d{4})","$1****$2" ));

        mBack.setOnClickListener(this);
        ctv_verify.setOnClickListener(this);
        mSure.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.ctv_verify:
                index=1;
                // 60000 ms in 1000 ms steps, so onTick counts down once a second and onFinish
                // re-enables the text after a minute.
                time = new TimeCount(60000, 1000);//构造CountDownTimer对象
                time.start();
                // Stops a second tap from starting another timer and another SMS request while the
                // countdown runs. TimeCount.onFinish makes the text clickable again.
                ctv_verify.setClickable(false);
                userBindSms();
                break;
            case R.id.mSure:
                if (index==0){
                    Toast.makeText(LCBindphoneActivity.this,"请先获取验证码",Toast.LENGTH_SHORT).show();
                }else {
                    String code=mCode.getText().toString();
                    if (TextUtils.isEmpty(code)){
                        Toast.makeText(LCBindphoneActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                    }else {
                        userBind();
                    }
                }
                break;
        }
    }

    //绑定账户 获取验证码
    void userBindSms() {
        // Time in whole seconds. The same string goes into the signed text and into system.time so
        // the server can rebuild the sign.
        String time = "" + (int) (System.currentTimeMillis() / 1000);
        String nonce = StringUtils.createData(32);
        // The field order phone, time, nonce, appSecret is part of the signature. The MD5 of this
        // text becomes "sign", so any change to the sent fields must be mirrored here.
        String md5 = "phone:" + userPhone + ",time:" + time + ",nonce:" + nonce + ",appSecret:YOUR_APP_SECRET";
        String sign = StringUtils.MD5Encode(md5);

        Map<String, Object> paramSystem = new HashMap<>();
        paramSystem.put("ver", "1.0");
        paramSystem.put("appId", "YOUR_APP_ID");
        paramSystem.put("time", time);
        paramSystem.put("sign", sign);
        paramSystem.put("nonce", nonce);

        Map<String, Object> paramParams = new HashMap<>();
        paramParams.put("phone", userPhone);

        Map<String, Object> paramAA = new HashMap<>();
        paramAA.put("system", paramSystem);
        paramAA.put("params", paramParams);
        // The body becomes {"system":{ver, appId, time, sign,
        // nonce},"params":{"phone":...},"id":1}.
        paramAA.put("id", 1);
        String paramAAAA = new Gson().toJson(paramAA);
        Log.e("rrrrr", "paramsAAAA==" + paramAAAA);

        OkHttpUtils.getInstance().postAsynJson("https://openapi.lechange.cn:443/openapi/userBindSms", paramAAAA, new HttpCallBack() {
            @Override
            public void update(Object object) {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject("" + object);
                    // Only replies that carry a "result" key are mapped to LCBaseEntity. A reply
                    // that is not JSON throws JSONException, which is printed and otherwise
                    // ignored.
                    if (jsonObject.has("result")) {
                        LCBaseEntity ecccc = gson.fromJson("" + object, LCBaseEntity.class);
                        showToast(ecccc.getResult().getMsg());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //绑定账户 绑定 验证码
    void userBind() {
        String time = "" + (int) (System.currentTimeMillis() / 1000);
        String nonce = StringUtils.createData(32);
        String code=mCode.getText().toString();
        // For binding, smsCode sits between phone and time in the signed text, matching the extra
        // field in params.
        String md5 = "phone:" + userPhone + ",smsCode:" + code+",time:" + time + ",nonce:" + nonce + ",appSecret:YOUR_APP_SECRET";
        String sign = StringUtils.MD5Encode(md5);

        Map<String, Object> paramSystem = new HashMap<>();
        paramSystem.put("ver", "1.0");
        paramSystem.put("appId", "YOUR_APP_ID");
        paramSystem.put("time", time);
        paramSystem.put("sign", sign);
        paramSystem.put("nonce", nonce);

        Map<String, Object> paramParams = new HashMap<>();
        paramParams.put("phone", userPhone);
        paramParams.put("smsCode", code);

        Map<String, Object> paramAA = new HashMap<>();
        paramAA.put("system", paramSystem);
        paramAA.put("params", paramParams);
        paramAA.put("id", 1);
        String paramAAAA = new Gson().toJson(paramAA);
        Log.e("rrrrr", "paramsAAAA==" + paramAAAA);

        OkHttpUtils.getInstance().postAsynJson("https://openapi.lechange.cn:443/openapi/userBind", paramAAAA, new HttpCallBack() {
            @Override
            public void update(Object object) {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject("" + object);
                    if (jsonObject.has("result")) {
                        LCBaseEntity ecccc = gson.fromJson("" + object, LCBaseEntity.class);
                        showToast(ecccc.getResult().getMsg());
                        // The message is toasted whatever the outcome. Only the string code "0"
                        // opens the camera binding screen and finishes this one, so Back does not
                        // return here.
                        if(ecccc.getResult().getCode().equals("0")){
                            startActivity(new Intent(LCBindphoneActivity.this,LCBindCameraActivity.class));
                            finish();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @SuppressLint({"ResourceAsColor", "NewApi"})
        @Override
        public void onFinish() {// 计时完毕时触发
            ctv_verify.setClickable(true);
            ctv_verify.setText("重新获取");
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the remainder, for example 59999 ms left shows "59秒".
            ctv_verify.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
