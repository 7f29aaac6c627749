/*
 * Completes registration after a WeChat sign-in. The caller passes an OPENID, and the user enters
 * a phone number, an SMS code and a password twice. The verify button requests a code from the app
 * server through OkHttpUtils and starts a 60-second countdown that disables the button.
 * Separately, an SMSSDK event handler relays SDK results through a main-thread Handler to
 * handleMessage, which shows toasts. Tapping next validates the inputs in a fixed order and posts
 * them, keyed on the OPENID and a timestamp, to the registration endpoint; onDestroy unregisters
 * the SDK handler and cancels the countdown.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lidroid.xutils.http.RequestParams;
import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.DataPaser;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Use: 微信注册
 */
public class WXRegister_Activity extends BaseActivity implements HttpListener, View.OnClickListener, Handler.Callback {
    private ClearEditText login_username,login_editText2,login_editText3,et_verification_code,regis_putphone;
    private TextView regis_next,ctv_verify;
    private ImageView regis_back;
    /**
     * The form values are read again on each tap of next; OPENID is set once in onCreate from the
     * intent and is null if the caller omits it.
     */
    private String user_phone,verification_code,pwd1,pwd2,userName,OPENID;
    private int verify_code;
    private C2BHttpRequest c2BHttpRequest;
    private EventHandler eventHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxregister);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        c2BHttpRequest = new C2BHttpRequest(this, this);
        //获取传入的openid
        OPENID=getIntent().getStringExtra("OPENID");
        initView();
        initSDK();
    }
    private void initSDK() {
        try {
            // Built on the thread running onCreate, which is the main thread, with this activity
            // as its callback, so SDK events end up in handleMessage, where views can be touched.
            Handler handlerMsg = new Handler(this);
            eventHandler = new EventHandler() {
                @Override
                public void afterEvent(int event, int result, Object data) {
                    // The event, result code and payload travel in arg1, arg2 and obj;
                    // handleMessage unpacks them from the same slots.
                    Message msg = new Message();
                    msg.arg1 = event;
                    msg.arg2 = result;
                    msg.obj = data;
                    handlerMsg.sendMessage(msg);
                }
            };
            // onDestroy undoes this registration, so the SDK stops delivering events to a
            // destroyed activity.
            SMSSDK.registerEventHandler(eventHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        if (eventHandler != null) {
            SMSSDK.unregisterEventHandler(eventHandler);
        }
        // Cancelling keeps onTick and onFinish from touching the views of a destroyed activity.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
    private void initView() {
        login_username= (ClearEditText) findViewById(R.id.login_username);//用户名
        login_editText3= (ClearEditText) findViewById(R.id.login_editText3);//再次输入密码
        login_editText2= (ClearEditText) findViewById(R.id.login_editText2);//密码
        et_verification_code= (ClearEditText) findViewById(R.id.et_verification_code);//短信验证码
        regis_putphone= (ClearEditText) findViewById(R.id.regis_putphone);//手机电话
        regis_next = (TextView) findViewById(R.id.regis_next);//下一步事件
        ctv_verify = (TextView) findViewById(R.id.ctv_verify);//验证码
        regis_back = (ImageView) findViewById(R.id.regis_back);//返回键
        //点击监听事件
        regis_next.setOnClickListener(this);
        regis_back.setOnClickListener(this);
        ctv_verify.setOnClickListener(this);
    }
    @SuppressLint({"NewApi", "ShowToast"})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ctv_verify:
                // Trimmed here, whereas the next button reads the number untrimmed.
                user_phone=regis_putphone.getText().toString().trim();
                if (TextUtils.isEmpty(user_phone)){
                    Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
                }else if(user_phone.length()<11){
                    Toast.makeText(this, "电话号码错误", Toast.LENGTH_SHORT).show();
                }else{
                    getVerificationCode(user_phone);
                    index=1;
                    // A new timer is made on each accepted tap; the button stays unclickable until
                    // onFinish re-enables it, which keeps one countdown running at a time.
                    time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
                    time.start();// 开始计时
                    ctv_verify.setClickable(false);//防止重复点击
                }
                break;
            case R.id.regis_back://返回键
                finish();
                break;
            case  R.id.regis_next://点击注册按钮
                user_phone=regis_putphone.getText().toString();//获取用户输入的手机号码
                verification_code=et_verification_code.getText().toString();//获取输入的验证码
                pwd1=login_editText2.getText().toString();//获取输入的密码
                pwd2=login_editText3.getText().toString();//获取再次输入的密码
                // This gate accepts 10 characters, one fewer than the verify button requires.
                if (TextUtils.isEmpty(user_phone)||user_phone.length() < 10){
                    showToast("请输入正确的手机号码");
                }else {
                    if (!StringUtils.isEmpty(user_phone)){
                        // The name is fixed text plus whatever subReString returns for the number
                        // and 7; the user does not type it.
                        userName = "用户_" + StringUtils.subReString(user_phone,7);
                    }

                    // The checks run in order and stop at the first failure, so each tap shows at
                    // most one message.
                    if (TextUtils.isEmpty(verification_code)) {
                        showToast("请输入验证码");
                    }else if ("".equals(user_phone) || user_phone == null) {
                        ToastUtil.showMessage1(this, "手机号码不能为空", 1000);
                    }else if ("".equals(userName) || userName == null) {
                        ToastUtil.showMessage1(this, "真实姓名不能为空", 1000);
                    }  else if ("".equals(pwd1) || pwd1 == null) {
                        ToastUtil.showMessage1(this, "密码不能为空", 1000);
                    }  else if ("".equals(pwd2) || pwd2 == null) {
                        showToast("确认密码不能为空");
                    }  else if (pwd1.length() < 6 || pwd1.length() > 20) {
                        showToast("密码长度应为6-20位");
                    }  else if (!pwd2.equals(pwd1)){
                        showToast("两次密码输入不一样");
                    } else {
                        RequestParams params=new RequestParams();
                        // This local time shadows the TimeCount field of the same name inside this
                        // block only.
                        String time = System.currentTimeMillis() + "";
                        // The key is derived from the OPENID and this timestamp, and both are also
                        // sent as parameters.
                        String key = c2BHttpRequest.getKey(OPENID + "", time);
                        params.addBodyParameter("FKEY", key);
                        params.addBodyParameter("TIMESTAMP",time);
                        params.addBodyParameter("OPENID",OPENID);
                        params.addBodyParameter("PASSWORD",pwd1+"");
                        params.addBodyParameter("CODE",verification_code+"");
                        // REALNAME is always sent empty from this screen.
                        params.addBodyParameter("REALNAME","");
                        params.addBodyParameter("MASTERMOBILE",user_phone+"");
                        params.addBodyParameter("USERNAME",userName+"");
                        c2BHttpRequest.postHttpResponse("https://api.example/appcity/wxregisterWithVC",params,1);
                    }
                }
                break;
        }
    }

    @Override
    public void OnResponse(String result, int reqId) {
        if (result != null) {
            BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
            Log.e("result",result);
            if (baseModel != null) {//判断解析结果是否为空
                // The server message is shown for every parsed reply; on code "101" it is shown a
                // second time before the success text and finish().
                ToastUtil.showMessage(getApplicationContext(), baseModel.getMsg());
                Log.e("fdsss", baseModel.getMsg());
                if (baseModel.getCode().equals("101")) {
                    ToastUtil.showMessage(getApplicationContext(), baseModel.getMsg());
                    DisplayToast("绑定成功!");
                    finish();
                }
            }
        }
    }

    /**
     * Receives the message sent for event 3 in handleMessage; its handleMessage only defers to the
     * base class.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @Override
    public boolean handleMessage(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        // -1: 完成, 0: 出错
        if (result == -1) {
            // 3: 提交验证码, 2: 获取验证码
            if (event == 3) {
                handler.sendEmptyMessage(1);
            } else if (event == 2) {
                Toast.makeText(this,"发送验证码成功",Toast.LENGTH_SHORT).show();
            }
        } else if (result == 0) {
            try {
                Throwable throwable = (Throwable) data;
                throwable.printStackTrace();
                // The SDK error message is parsed as JSON. The detail text is shown only when
                // status is positive and detail is non-empty, and any parse failure is silently
                // dropped.
                JSONObject object = new JSONObject(throwable.getMessage());
                String des = object.optString("detail");
                int status = object.optInt("status");
                if (status > 0 && !TextUtils.isEmpty(des)) {
                    Toast.makeText(this, des, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // handlerMsg.
        return false;
    }
    /**
     * 获取验证码
     */
    void getVerificationCode(String MOBILE) {
        // The number and this timestamp feed getKey, and both are sent in the request as well.
        String time = System.currentTimeMillis() + "";
        String key = c2BHttpRequest.getKey(MOBILE + "", time);
        Map<String, String> params = new HashMap<>();
        params.put("MOBILE", MOBILE);
        params.put("TYPE", "7");
        params.put("TIMESTAMP", time);
        params.put("FKEY", key);
        // The reply is mapped to BaseEntity, and its message is toasted whether or not the status
        // is 101.
        OkHttpUtils.getInstance().postAsynMap(BaseEntity.class, "http://api.example/appcity/getVerificationCode", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                final BaseEntity entity = (BaseEntity) object;
                showToast(entity.getMessage());
                if (entity.getStatus() == 101) {
                }
            }
        });
    }
    /**
     * Holds the current countdown so onDestroy can cancel it; it stays null until the first code
     * request.
     */
    TimeCount time;
    int index = 0;

    /**
     * Drives the verify button's label while a code request is pending, ticking once per second.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        @SuppressLint({"ResourceAsColor", "NewApi"})
        public void onFinish() {// 计时完毕时触发
            // Re-enables the button that onClick disabled once the 60 seconds run out.
            ctv_verify.setClickable(true);
            ctv_verify.setText("重新获取");
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the fraction, e.g. 42700 ms left shows as 42秒.
            ctv_verify.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
