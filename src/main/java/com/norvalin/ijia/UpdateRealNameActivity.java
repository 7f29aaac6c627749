/*
 * Screen for changing the user's real name, guarded by an SMS code sent to the user's phone.
 * Get-code calls SMSSDK and starts a 60-second countdown; Save checks the inputs and submits the
 * code. SMSSDK results arrive in afterEvent, are wrapped into Messages and handled in
 * handleMessage. Event 3 with result -1 triggers the profile post through the handler field, and
 * OnResponse saves the values locally when the code is "101". The user record comes from the
 * "userInfo" intent extra and supplies every other profile field sent.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lidroid.xutils.http.RequestParams;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.ijia.vo.UserInfo;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.widget.ClearEditText;

import org.json.JSONObject;

public class UpdateRealNameActivity extends BaseActivity implements
		View.OnClickListener, Handler.Callback, HttpListener {
	private ImageView ivBack;
	private TextView tvSave;
	private TextView tvPhone;
	private TextView tvGetVerify;
	private ClearEditText cetRealName;
	private ClearEditText cetVerifyCode;
	private TimeCount time;
	private C2BHttpRequest c2bHttpRequest;
	private UserInfo userInfo;
	private String verifyCode;
	/**
	 * Set once a code has been requested; Save refuses to submit until then.
	 */
	private boolean isGet;
	private EventHandler eventHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_real_name);
		StatusBarUtils.compat(this,
				getResources().getColor(R.color.theme_color));
		// The activity is the HttpListener, so post results come back to OnResponse.
		c2bHttpRequest = new C2BHttpRequest(this, this);
		initView();
		iniData();
		initEvent();
		// Registered last, when the views and userInfo already exist, because result handling
		// reads both.
		initSDK();
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		// Unregistering stops SMSSDK from delivering results to this finished activity.
		if (eventHandler != null) {
			SMSSDK.unregisterEventHandler(eventHandler);
		}
		super.onDestroy();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvSave = (TextView) findViewById(R.id.tv_save);
		tvGetVerify = (TextView) findViewById(R.id.tv_get_verify);
		cetRealName = (ClearEditText) findViewById(R.id.cet_real_name);
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		cetVerifyCode = (ClearEditText) findViewById(R.id.cet_verify_code);
	}

	private void iniData(){
    	userInfo=(UserInfo)getIntent().getSerializableExtra("userInfo");
    	cetRealName.setText(userInfo.getRealName());
    	tvPhone.setText(userInfo.getUserPhone());
    }
    private void initEvent() {
		ivBack.setOnClickListener(this);
    	tvSave.setOnClickListener(this);
    	tvGetVerify.setOnClickListener(this);
    	cetRealName.setSelection(userInfo.getRealName().length());
    	cetRealName.addTextChangedListener(mEditText);
	}

	TextWatcher mEditText = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// Save is shown only when the name is non-empty and differs from the stored one; for
			// example, typing back to the original name hides it again.
			if (userInfo.getRealName().equals(
					cetRealName.getText().toString())
					|| cetRealName.getText().toString().equals("")) {
				tvSave.setVisibility(View.GONE);
			} else {
				tvSave.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_get_verify:
			// 86 is the country code passed with the phone number.
			SMSSDK.getVerificationCode("86",userInfo.getUserPhone());
			isGet=true;
            // 60000 ms counted in 1000 ms ticks; the button stays unclickable until onFinish.
            time = new TimeCount(60 * 1000, 1000);
            time.start();
            tvGetVerify.setClickable(false);
			break;
		case R.id.tv_save:
			if(cetRealName.getText().toString().equals("")){
				Toast.makeText(this,"真实姓名不能为空",Toast.LENGTH_SHORT).show();
				return;
			}
			verifyCode=cetVerifyCode.getText().toString();
			if(!isGet){
				Toast.makeText(this,"请获取验证码",Toast.LENGTH_SHORT).show();
				return;
			}
			if(verifyCode.equals("")){
				Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
				return;
			}
			// The outcome is not known here; it arrives later through afterEvent and
			// handleMessage.
			SMSSDK.submitVerificationCode("86",userInfo.getUserPhone(), verifyCode);
			break;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Resends every profile field from userInfo unchanged; only REALNAME comes from the
			// edit box.
			RequestParams params = new RequestParams();
			String timestamp = System.currentTimeMillis() + "";
			// c2bHttpRequest derives FKEY from the user id and this timestamp, and both values are
			// sent so the server sees the same pair.
			String key = c2bHttpRequest.getKey(userInfo.getUserId(), timestamp);
			params.addBodyParameter("USERID", userInfo.getUserId());
			params.addBodyParameter("USERNAME", userInfo.getUserName());
			params.addBodyParameter("HEADIMGURL", userInfo.getHeadImgUrl());
			params.addBodyParameter("SEX", userInfo.getSex());
			params.addBodyParameter("BIRTHDATE", userInfo.getBirthday());
			params.addBodyParameter("EDUCATION", userInfo.getSchool());
			params.addBodyParameter("JOB", userInfo.getJob());
			params.addBodyParameter("SIGNATURE", userInfo.getSignature());
			params.addBodyParameter("REALNAME", cetRealName.getText().toString());
			params.addBodyParameter("FKEY", key);
			params.addBodyParameter("TIMESTAMP", timestamp);
			c2bHttpRequest.postHttpResponse("http://app.example/appcity/perfectAppUser", params, 1);
		}
	};

	@Override
	public boolean handleMessage(Message msg) {
		int event = msg.arg1;
		int result = msg.arg2;
		Object data = msg.obj;
		// A result of -1 is success and 0 is failure; other values do nothing.
		if (result == -1) {
			if (event == 3) {
				//提交用户资料
				handler.sendEmptyMessage(1);
			} else if (event == 2) {
				//请求验证码成功
				Toast.makeText(this, "发送验证码成功", Toast.LENGTH_SHORT).show();
			}
		} else if( result == 0){
			//根据服务器返回的网络错误，给toast提示
			try {
				Throwable throwable = (Throwable) data;
				throwable.printStackTrace();
				// The failure message is parsed as JSON. A toast with its detail appears only when
				// status > 0 and detail is non-empty, and any parsing error falls back to a
				// generic toast.
				JSONObject object = new JSONObject(throwable.getMessage());
				String des = object.optString("detail");
				int status = object.optInt("status");
				if (status > 0 && !TextUtils.isEmpty(des)) {
					Toast.makeText(this, des, Toast.LENGTH_SHORT).show();
					return false;
				}
			} catch (Exception e) {
				Toast.makeText(this, "验证码发送或验证失败", Toast.LENGTH_SHORT).show();
			}
		}
		
		// Returning false lets the Handler go on to its own handleMessage, which does nothing
		// here.
		return false;
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result != null) {
			BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
			// Code "101" means success: the values sent are saved to the user preferences before
			// the screen closes.
			if (baseModel.getCode().equals("101")) {
				PrefrenceUtils.saveUser("REALNAME", cetRealName.getText().toString(), UpdateRealNameActivity.this);
				PrefrenceUtils.saveUser("USERNAME", userInfo.getUserName(), UpdateRealNameActivity.this);
				PrefrenceUtils.saveUser("SEX", userInfo.getSex(), UpdateRealNameActivity.this);
				PrefrenceUtils.saveUser("BIRTHDATE", userInfo.getBirthday(), UpdateRealNameActivity.this);
				PrefrenceUtils.saveUser("EDUCATION", userInfo.getSchool(), UpdateRealNameActivity.this);
				PrefrenceUtils.saveUser("JOB", userInfo.getJob(), UpdateRealNameActivity.this);
				PrefrenceUtils.saveUser("SIGNATURE", userInfo.getSignature(), UpdateRealNameActivity.this);
				finish();
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(UpdateRealNameActivity.this, baseModel.getMsg(),0).show();
			} else {
				Toast.makeText(UpdateRealNameActivity.this, baseModel.getMsg(),0).show();
			}
		}
	}

	class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint({"ResourceAsColor", "NewApi"})
		@Override
        public void onFinish() {//计时完毕时触发
            tvGetVerify.setClickable(true);
            tvGetVerify.setText("重新获取");
        }

        @SuppressLint("ResourceAsColor")
		@Override
        public void onTick(long millisUntilFinished) {//计时过程显示
        	// Whole seconds left, rounded down: 45300 ms shows 45.
        	tvGetVerify.setText(millisUntilFinished / 1000 + "秒");
        }
    }
	
	//初始化短信sdk
	 private void initSDK() {
	        try {
	            //短信回调handler
	            Handler handlerMsg = new Handler(this);
	            //EventHandler回调接口，在afterEvent方法中处理操作结果
	            eventHandler = new EventHandler() {
	                public void afterEvent(int event, int result, Object data) {
	                    Message msg = new Message();
	                    //消息对应事件
	                    msg.arg1 = event;
	                    //消息对应结果
	                    msg.arg2 = result;
	                    msg.obj = data;
	                  	handlerMsg.sendMessage(msg);
	                }
	            };
	          //注册一个事件回调，用于处理SMSSDK接口请求的结果
	            SMSSDK.registerEventHandler(eventHandler);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

}
