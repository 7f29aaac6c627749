/*
 * Registers a new account in two steps. The verify button asks the app server to send an SMS code
 * and starts a 60-second countdown; the next button validates the form and posts it.
 * checkAndCommit builds the signed registration body from fields that onClick copies out of the
 * views, so it relies on those fields being set first; the SMS SDK handler also calls it when a
 * code submission completes. The registration reply comes back through OnResponse, which closes
 * the screen on code "101". onDestroy unregisters the SMS handler and cancels the countdown.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lidroid.xutils.http.RequestParams;
import com.norvalin.activity.homepage.InformationActivity;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRegister_Activity extends BaseActivity implements HttpListener, View.OnClickListener {
	/**
	 * Field names do not follow the view ids: login_editText1 holds the login_username view and
	 * login_username holds the realname view. The password and its confirmation are read from
	 * login_editText2 and login_editText3.
	 */
	private EditText login_editText1, login_username, login_editText2, login_editText3, et_verification_code, regis_putphone;
	private TextView regis_next, ctv_verify, mAgreement;
	private CheckBox mCheck;
	private ImageView regis_back;
	private TimeCount time;
	private EventHandler eventHandler;

	private C2BHttpRequest c2BHttpRequest;
	private String user_phone;
	private String verification_code;
	private String pwd1;
	private String pwd2;
	int index = 0;

	/**
	 * uName is the generated username sent as USERNAME and used to derive FKEY; userName keeps the
	 * full phone number.
	 */
	private String uName;
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		StatusBarUtils.compat(this, this.getResources().getColor(R.color.theme_color));
		c2BHttpRequest = new C2BHttpRequest(this, this);
		initView();
		initSDK();
	}

	/*** 初始化短信SDK */
	private void initSDK() {
		// SDK results are handed back to the UI thread with runOnUiThread before any toast or
		// submit runs.
		eventHandler = new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				if (result == SMSSDK.RESULT_COMPLETE) {
					// 回调完成
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						// 提交验证码成功
						runOnUiThread(new Runnable() {
							public void run() {
								checkAndCommit();
							}
						});
					} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						// 获取验证码成功
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(MyRegister_Activity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} else {
					((Throwable) data).printStackTrace();
					// On failure, data is treated as a Throwable whose message is parsed as JSON.
					// A non-empty "detail" is toasted; a missing detail or unparsable message is
					// only printed to the log.
					Throwable throwable = (Throwable) data;

					try {
						JSONObject object = new JSONObject(throwable.getMessage());
						final String des = object.optString("detail");
						if (!TextUtils.isEmpty(des)) {
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(MyRegister_Activity.this, des, Toast.LENGTH_SHORT).show();
								}
							});
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		SMSSDK.registerEventHandler(eventHandler); // 注册短信回调
	}

	/** 初始化View */
	private void initView() {
		login_editText1 = (EditText) findViewById(R.id.login_username);
		login_username = (EditText) findViewById(R.id.realname);
		login_editText3 = (EditText) findViewById(R.id.login_editText3);
		login_editText2 = (EditText) findViewById(R.id.login_editText2);
		et_verification_code = (EditText) findViewById(R.id.et_verification_code);
		regis_putphone = (EditText) findViewById(R.id.regis_putphone);

		regis_next = (TextView) findViewById(R.id.regis_next);
		ctv_verify = (TextView) findViewById(R.id.ctv_verify);
		regis_back = (ImageView) findViewById(R.id.regis_back);

		mAgreement = (TextView) findViewById(R.id.mAgreement);
		mCheck = (CheckBox) findViewById(R.id.mCheck);
		mCheck.setChecked(true);

		mAgreement.setOnClickListener(this);
		regis_next.setOnClickListener(this);
		regis_back.setOnClickListener(this);
		ctv_verify.setOnClickListener(this);

	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View view) {
		switch (view.getId()) {
		// 点击获取验证码
		case R.id.ctv_verify:
			// The trimmed number must be non-empty and at least 11 characters, or nothing is
			// requested and no countdown starts.
			user_phone = regis_putphone.getText().toString().trim();
			if (TextUtils.isEmpty(user_phone)) {
				Toast.makeText(MyRegister_Activity.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else if (user_phone.length() < 11) {
				Toast.makeText(MyRegister_Activity.this, "电话号码错误", Toast.LENGTH_SHORT).show();
				return;
			}
			// The countdown starts right after the request is sent, without waiting for the
			// server's answer. The button stays unclickable until TimeCount.onFinish re-enables
			// it.
			getVerificationCode(user_phone);

			index = 1;
			time = new TimeCount(60000, 1000);
			time.start(); // 倒计时开始
			ctv_verify.setClickable(false);
			break;
		case R.id.mAgreement:
			Intent intent = new Intent(this, InformationActivity.class);
			intent.putExtra("url", "http://portal.example/protocol/protocol.html");
			intent.putExtra("title", "用户协议");
			startActivity(intent);
			break;
		// 返回
		case R.id.regis_back:
			finish();
			break;

		// 点击注册
		case R.id.regis_next:
			user_phone = regis_putphone.getText().toString().trim();
			// This step accepts 10 characters, one fewer than the verify button requires.
			if (TextUtils.isEmpty(user_phone) || user_phone.length() < 10) {
				showToast("请输入正确的手机号码");
				return;
			}
			uName = "用户_" + StringUtils.subReString(user_phone, 7);
			userName = user_phone;
			verification_code = et_verification_code.getText().toString();
			pwd1 = login_editText2.getText().toString();
			pwd2 = login_editText3.getText().toString();

			// Checks run in this order: code present, password length 6 to 20 inclusive (5 or 21
			// characters are rejected), then agreement ticked. Matching the confirmation is left
			// to checkAndCommit.
			if (TextUtils.isEmpty(verification_code)) {
				Toast.makeText(MyRegister_Activity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			} else if (pwd1.length() < 6 || pwd1.length() > 20) {
				Toast.makeText(MyRegister_Activity.this, "密码长度应为6-20位", Toast.LENGTH_SHORT).show();
				return;
			} else if (!mCheck.isChecked()) {
				Toast.makeText(MyRegister_Activity.this, "请先阅读并同意i万家服务条款！", Toast.LENGTH_SHORT).show();
				return;
			} else {
				checkAndCommit();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result != null) {
			BaseModel rsRegisterVO = DataPaser.json2Bean(result, BaseModel.class);
			if (rsRegisterVO != null) {
				// On "101" the server message is shown and the screen closes. Any other code shows
				// the message and keeps the form open for another try.
				if (rsRegisterVO.getCode().equals("101")) {
					ToastUtil.showMessage(getApplicationContext(), rsRegisterVO.getMsg());
					finish();
				} else {
					ToastUtil.showMessage(getApplicationContext(), rsRegisterVO.getMsg());
				}

			}
		}
	}

	/**
	 * 检查输入条件，符合则进行提交
	 */
	private void checkAndCommit() {
		// Stops at the first empty field. The confirmation must equal the password exactly, so
		// "abc123" against "abc1234" gives the mismatch toast.
		if ("".equals(user_phone) || user_phone == null) {
			ToastUtil.showMessage1(this, "手机号码不能为空", 1000);
		} else if ("".equals(verification_code) || verification_code == null) {
			ToastUtil.showMessage1(this, "验证码不能为空", 1000);
		} else if ("".equals(pwd1) || pwd1 == null) {
			ToastUtil.showMessage1(this, "密码不能为空", 1000);
		} else if ("".equals(pwd2) || pwd2 == null) {
			ToastUtil.showMessage1(this, "确认密码不能为空", 1000);
		} else if (!pwd2.equals(pwd1)) {
			ToastUtil.showMessage1(this, "两次密码输入不一样", 1000);
		} else {
			RequestParams params = new RequestParams();
			String timestamp = System.currentTimeMillis() + "";
			// The key is derived from the generated username and the millisecond timestamp, and
			// both values go in the body next to it.
			String key = c2BHttpRequest.getKey(uName + "", timestamp);
			params.addBodyParameter("FKEY", key);
			params.addBodyParameter("TIMESTAMP", timestamp);
			params.addBodyParameter("USERNAME", uName);
			params.addBodyParameter("PASSWORD", pwd1);
			params.addBodyParameter("MOBILE", user_phone);
			params.addBodyParameter("MOBILE", user_phone);
			params.addBodyParameter("REALNAME", "");
			params.addBodyParameter("CODE", verification_code);
			// OnResponse ignores reqId, so any reply routed there is handled as a registration
			// result.
			c2BHttpRequest.postHttpResponse("http://portal.example/appcity/registerWithVC", params, 1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops SDK callbacks from reaching this finished activity. Cancelling the
		// timer stops ticks from writing to ctv_verify after destroy.
		SMSSDK.unregisterEventHandler(eventHandler);
		if (time != null) {
			time.cancel();
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@SuppressLint({ "ResourceAsColor", "NewApi" })
		@Override
		public void onFinish() {// 计时完毕时触发
			ctv_verify.setClickable(true);
			ctv_verify.setText("重新获取");
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			// Integer division drops the remainder, so 45800 ms left shows "45秒".
			ctv_verify.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * The code is requested from the app server, not through SMSSDK, with TYPE sent as the fixed
	 * value 3. FKEY is derived from the phone and timestamp, and the reply's message is toasted
	 * whatever its status.
	 */
	void getVerificationCode(final String MOBILE) {
		String timestamp = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey(MOBILE + "", timestamp);
		Map<String, String> params = new HashMap<String, String>();
		params.put("MOBILE", MOBILE);
		params.put("TYPE", "3");
		params.put("TIMESTAMP", timestamp);
		params.put("FKEY", key);
		OkHttpUtils.getInstance().postAsynMap(BaseEntity.class, "http://portal.example/appcity/getVerificationCode", params, new HttpCallBack() {
			@Override
			public void update(Object object) {
				BaseEntity entity = (BaseEntity) object;
				showToast(entity.getMessage());
				if (entity.getStatus() == 101) {
				}
			}
		});
	}
}
