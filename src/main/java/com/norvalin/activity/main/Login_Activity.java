/*
 * Signs the user in by mobile and password or through WeChat authorization, stores the returned
 * profile and housing data in preferences, and opens Main_Activity. A password login posts to
 * login.do with request id 1. A WeChat login goes through the code broadcast and three chained GET
 * requests with ids 3, 4 and 5. Every response comes back through OnResponse, which dispatches on
 * the request id and parks the raw JSON in onResponseResult for putlogin to parse. The status
 * argument of putlogin tells the two paths apart: 0 for password and 1 for WeChat. The fields
 * openId, UserName and Password carry values between the steps.
 */
package com.norvalin.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvalin.activity.homepage.InformationActivity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.MyRegister_Activity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.ResetPwd_Activity;
import com.norvalin.ijia.WXRegister_Activity;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.CommMeth;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.vo.RsHousing;
import com.norvalin.ijia.vo.RsSUserVO;
import com.norvalin.ijia.vo.WxCodeVO;
import com.norvalin.util.DataPaser;
import com.norvalin.util.MobileInfoUtil;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.Util;
import com.norvalin.widget.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_Activity extends BaseActivity implements View.OnClickListener,
		HttpListener {

	private Login_Activity mContext;
	private static final String TAG = "Login_Activity";
	private TextView mAgreement;
	private TextView login_textView02, login_textView03, login_textView04;
	/**
	 * Both are filled from the edit texts on each login click. putlogin(0) reads them later to
	 * store the mobile and the remembered password.
	 */
	private String UserName = "", Password = "";
	private ClearEditText login_editText1, login_editText2;
	private CheckBox ckRemberPwd, mCheck;

	RsSUserVO rsSUserInfoResultVO;

	/**
	 * This activity is both context and listener, so every request it starts answers in OnResponse
	 * under the id passed with it.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
	private String onResponseResult = "";// http请求返回的json

	/**
	 * Set from the token response (id 3) and reused in the userinfo and wxlogin.do URLs. If the
	 * server rejects the WeChat login, it is passed to WXRegister_Activity.
	 */
	private String openId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		setContentView(R.layout.login);
		StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
		// A stored ISLOGIN of "true" skips this screen. finish() does not end onCreate, so the
		// view setup and receiver registration below still run and are undone in onDestroy.
		if (PrefrenceUtils.getStringUser_("ISLOGIN", this).equals("true")) {
			startActivity(new Intent(this, Main_Activity.class));
			finish();
		}
		initView();
		// The receiver must be registered here so the WeChat authorization result can reach this
		// activity while it is alive.
		IntentFilter intentFilter = new IntentFilter();  
	      intentFilter.addAction("BROADCASTVAR_WINXINLGGIN"); 
		registerReceiver(receiver,intentFilter);
	}

	String u = "";
	String p = ""; 
	/**
	 * Receives the authorization code after the WeChat request sent in onClick. It starts the
	 * token exchange only for a non-null, non-empty code.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 微信授权的返回
			Log.e("TAG","WEIXN=="+"onReceive");
			String action = intent.getAction();
			if (action.equals("BROADCASTVAR_WINXINLGGIN")) {
				String code = intent.getStringExtra("code");
				if(code!=null&&!code.equals("")){
					getToken(String.valueOf(code));
				}
			}
		}
	};
	
	/**
	 * Parses the last response into RsSUserVO and, on code "101", saves the session to preferences
	 * and moves to Main_Activity. status 0 means password login and status 1 means WeChat login;
	 * it picks where MOBILE and userId come from and what to do when the server refuses.
	 */
	private void putlogin(int status) {
		if (onResponseResult != null) {
			rsSUserInfoResultVO=DataPaser.json2Bean(onResponseResult, RsSUserVO.class);//把json串解析成javabean
			if (rsSUserInfoResultVO != null) {
				// Only "101" counts as success; any other code goes to the failure branch at the
				// end.
				if(rsSUserInfoResultVO.getCode().equals("101")){
					PrefrenceUtils.saveUser("PTNADDUP",rsSUserInfoResultVO.getMap().getPTNADDUP(), mContext);
					PrefrenceUtils.saveUser("SERVICEPHONE",rsSUserInfoResultVO.getMap().getSERVICEPHONE(), mContext);
					PrefrenceUtils.saveUser("ISLOGIN", "true", mContext);
					PrefrenceUtils.saveUser("REALNAME",rsSUserInfoResultVO.getMap().getREALNAME(), mContext);
					PrefrenceUtils.saveUser("USERNAME",rsSUserInfoResultVO.getMap().getUSERNAME(), mContext);
					PrefrenceUtils.saveUser("SEX",rsSUserInfoResultVO.getMap().getSEX(), mContext);
					PrefrenceUtils.saveUser("BIRTHDATE",rsSUserInfoResultVO.getMap().getBIRTHDATE(), mContext);
					PrefrenceUtils.saveUser("EDUCATION",rsSUserInfoResultVO.getMap().getEDUCATION(), mContext);
					PrefrenceUtils.saveUser("JOB",rsSUserInfoResultVO.getMap().getJOB(), mContext);
					PrefrenceUtils.saveUser("SIGNATURE",rsSUserInfoResultVO.getMap().getSIGNATURE(), mContext);
					PrefrenceUtils.saveUser("ABOUT",rsSUserInfoResultVO.getMap().getABOUT(), mContext);
					PrefrenceUtils.saveUser("COMPANYNAME",rsSUserInfoResultVO.getMap().getCOMPANYNAME(), mContext);
					PrefrenceUtils.saveUser("COPYRIGHT",rsSUserInfoResultVO.getMap().getCOPYRIGHT(), mContext);
					PrefrenceUtils.saveUser("TELPHONE",rsSUserInfoResultVO.getMap().getTELPHONE(), mContext);
					// The saved "state" value is "1" when the user has no housing or the first
					// housing is not in state "N", and "2" when the first housing is in state "N".
					// Only the first entry of the data list is looked at.
					if(rsSUserInfoResultVO.getData().size()==0){
						PrefrenceUtils.saveUser("state", "1", mContext);
					}else{
						RsHousing.Housing infoVO = rsSUserInfoResultVO.getData().get(0);
						if(infoVO.getSTATE().equals("N")){
							PrefrenceUtils.saveUser("state", "2", mContext);
							// A null cell name becomes "" so it does not show up as text. For
							// example, community "A", block "B", no cell and unit "101" give
							// "AB101室".
							PrefrenceUtils.saveUser("HOUSING",infoVO.getCOMMUNITYNAME()+infoVO.getBLOCKNAME()+(infoVO.getCEllNAME() == null?"":infoVO.getCEllNAME())+infoVO.getUNITNO()+"室", mContext);
							PrefrenceUtils.saveUser("HOUSINGF",  infoVO.getCOMMUNITYNAME()+infoVO.getUNITNO(), mContext);
							PrefrenceUtils.saveUser("HOUSINGBYNO",  infoVO.getCOMMUNITYID()+infoVO.getBLOCKNO()+(infoVO.getCELLNO() == null?"":infoVO.getCELLNO())+infoVO.getUNITNO(), mContext);
							PrefrenceUtils.saveUser("BLOCKNO", infoVO.getBLOCKNO()+"", mContext);
							PrefrenceUtils.saveUser("OPERID", infoVO.getOPERID()+"", mContext);
							PrefrenceUtils.saveUser("UNITAREA", infoVO.getUNITAREA()+"", mContext);
							PrefrenceUtils.saveUser("UNITID", infoVO.getUNITID()+"", mContext);
							PrefrenceUtils.saveUser("BLOCKID", infoVO.getBLOCKID()+"", mContext);
							PrefrenceUtils.saveUser("COMMUNITYID", infoVO.getCOMMUNITYID()+"", mContext);
							PrefrenceUtils.saveUser("CELLID", infoVO.getCELLID()+"", mContext);
							// Here the null check is not done. A missing cell number is stored as
							// the text "null", unlike in HOUSINGBYNO above.
							PrefrenceUtils.saveUser("CELLNO", infoVO.getCELLNO()+"", mContext);
							PrefrenceUtils.saveUser("CELLNAME", infoVO.getCEllNAME()+"", mContext);
							PrefrenceUtils.saveUser("CALLINFO", infoVO.getCOMMUNITYID()+infoVO.getBLOCKNO()+infoVO.getCELLNO()+infoVO.getUNITNO(), mContext);
							PrefrenceUtils.saveUser("LOGINTOKEN", rsSUserInfoResultVO.getMap().getLOGINTOKEN()+"", mContext);
							PrefrenceUtils.saveUser("OPENID", rsSUserInfoResultVO.getMap().getOPENID()+"", mContext);
							String  choosehouse = infoVO.getCOMMUNITYNAME()+infoVO.getBLOCKNAME()+(infoVO.getCEllNAME() == null?"":infoVO.getCEllNAME())+infoVO.getUNITNO()+"室";  
							PrefrenceUtils.saveUser("choosehouse",choosehouse, getApplicationContext());
							// This broadcast is sent only in the bound-housing case, after
							// choosehouse is stored, so receivers can read the new house.
							sendBroadcast(new Intent("YZXLOGIIN"));
						}else{
							PrefrenceUtils.saveUser("choosehouse","", mContext);
							PrefrenceUtils.saveUser("state", "1", mContext);
						}
					} 
					// For password login the mobile is the text the user typed and the id is the
					// top-level rid. For WeChat login both come from the returned map.
					if(status == 0){
						PrefrenceUtils.saveUser("MOBILE", UserName, mContext);
						PrefrenceUtils.saveUser("userId", rsSUserInfoResultVO.getRid()+"", mContext);
					}else{
						PrefrenceUtils.saveUser("MOBILE", rsSUserInfoResultVO.getMap().getMOBILE(), mContext);
						PrefrenceUtils.saveUser("userId", rsSUserInfoResultVO.getMap().getRID() + "", mContext);
					}
					// 保存头像
					PrefrenceUtils.saveUser("photo", rsSUserInfoResultVO.getMap().getHEADIMGURL()+ "", mContext);
					Log.i("image", rsSUserInfoResultVO.getMap().getHEADIMGURL() + "");
					sendBroadcast(new Intent("JPush"));
					ToastUtil.showMessage(mContext,rsSUserInfoResultVO.getMsg());
					Util.dismissLoadDialog();
					// The login mobile and password are remembered only for password login.
					// Unchecking "remember" clears the stored password so initView leaves the
					// field empty next time.
					if (status == 0) {
						PrefrenceUtils.saveUser("LOGIN_MOBILE", UserName, mContext);
						if (ckRemberPwd.isChecked()) {
							PrefrenceUtils.saveUser("LOGIN_PWD", Password, mContext);
						} else {
							PrefrenceUtils.saveUser("LOGIN_PWD", "", mContext);
						}
					}
	
	
					// finish() removes this screen, so Back from the main screen does not come
					// back here.
					startActivity(new Intent(this, Main_Activity.class));
					finish();
				}else{
					// A refused WeChat login is taken as an unregistered account and leads to
					// WXRegister_Activity with the openid, not to an error toast.
					if(status == 0){
						ToastUtil.showMessage(mContext,rsSUserInfoResultVO.getMsg());
					}else{
						Intent intent = new Intent(this, WXRegister_Activity.class);
						intent.putExtra("OPENID", openId);
						startActivity(intent);
					}
				}
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in onCreate. It runs even when onCreate finished early
		// for a logged-in user, because registration still happened there.
		unregisterReceiver(receiver);
	}

	private void initView() {
		login_textView02 = (TextView) this.findViewById(R.id.login_textView02);
		login_textView02.setOnClickListener(this);
		login_textView03 = (TextView) this.findViewById(R.id.login_textView03);
		login_textView03.setOnClickListener(this);
		login_textView04 = (TextView) this.findViewById(R.id.login_textView04);
		mAgreement = (TextView) this.findViewById(R.id.mAgreement);
		this.findViewById(R.id.wxlogin).setOnClickListener(this);
		login_textView04.setOnClickListener(this);
		mAgreement.setOnClickListener(this);
		login_editText1 = (ClearEditText) this.findViewById(R.id.login_editText1);
		login_editText2 = (ClearEditText) this.findViewById(R.id.login_editText2);
		login_editText2.setFocusable(true);
		login_editText2.setFocusableInTouchMode(true);
		login_editText2.requestFocus();


		ckRemberPwd = (CheckBox) findViewById(R.id.ck_rember_pwd);
		mCheck = (CheckBox) findViewById(R.id.mCheck);
		mCheck.setChecked(true);

		findViewById(R.id.regis_back).setOnClickListener(this);

		// The last successful password-login mobile is prefilled. A stored non-empty password also
		// ticks "remember" and fills the password field.
		login_editText1.setText(PrefrenceUtils.getStringUser_("LOGIN_MOBILE", this));

		String pwd = PrefrenceUtils.getStringUser_("LOGIN_PWD", this);

		if (!"".equals(pwd)) {
			ckRemberPwd.setChecked(true);
			login_editText2.setText(pwd);
		}

		// Puts the cursor after any prefilled password.
		login_editText2.setSelection(login_editText2.getText().toString()
				.length());

	}
	

	@Override
	public void OnResponse(String result, int reqId) {
		Util.dismissLoadDialog();
		// The raw JSON is kept in a field because putlogin reads it from there, not from a
		// parameter.
		onResponseResult = result;
		if (onResponseResult != null) {

			switch (reqId) {
			// Response to the login.do POST.
			case 1:
				putlogin(0);
				break;
			case 3:
				// Token exchange response. Without an openid the chain stops with a toast;
				// otherwise the access token and openid are used to fetch the WeChat user info as
				// request 4.
				WxCodeVO wxCodeVO = DataPaser.json2Bean(result, WxCodeVO.class);
				if (wxCodeVO == null || wxCodeVO.getOpenid() == null) {
					ToastUtil.showMessage1(this, "微信登录失败，请重试", 1000);
					break;
				}
				 openId = wxCodeVO.getOpenid();
				wxCodeVO.getUnionid();
				String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+wxCodeVO.getAccess_token()+"&openid="+openId;
				c2BHttpRequest.getHttpResponse(url, 4);
				break;
			// User info response. Its nickname is both signed into FKEY with the current timestamp
			// and URI-encoded into the wxlogin.do query, which is sent as request 5.
			case 4:
				String nickname = "";
				try {
					JSONObject obj = new JSONObject(result);
					nickname = obj.getString("nickname");
					String timestamp = "" +System.currentTimeMillis();
					String fKey = c2BHttpRequest.getKey(nickname,timestamp);
					String url1 = "http://iccp.example/appcity/wxlogin.do?OPENID="+openId+"&FKEY="+fKey+"&TIMESTAMP="+timestamp+"&NICKNAME="+Uri.encode(nickname);
					c2BHttpRequest.getHttpResponse(url1, 5);
				} catch (JSONException e1) {
					e1.printStackTrace();
					ToastUtil.showMessage1(this, "微信登录失败，请重试", 1000);
				}
				break;
			// The server answer to wxlogin.do goes through the same saving logic as a password
			// login, with status 1.
			case 5:
				putlogin(1);
				
				break;

			}

		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.wxlogin: 
			// Both login paths need the agreement box ticked, and it starts ticked in initView.
			if (!mCheck.isChecked()) {
				ToastUtil.showMessage1(this, "请先阅读并同意i万家服务条款！", 1000);
				break;
			}
			IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
			if (!api.isWXAppInstalled()) {
				showToast("请先安装微信客户端");
				return;
			}
			// The app is registered with WeChat before the authorization request. The result comes
			// back through the BROADCASTVAR_WINXINLGGIN broadcast handled by the receiver.
			api.registerApp("YOUR_WX_APP_ID");
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo_test";
				api.sendReq(req);
			break;
		case R.id.login_textView02:// 点击注册
			setClass(mContext, MyRegister_Activity.class);
			break;
		case R.id.login_textView03:// 点击忘记密码
			openActivity(ResetPwd_Activity.class);
			break;
		case R.id.login_textView04:// 点击登录
			// The checks run in order: empty user name, empty password, then the agreement. Only
			// one toast shows per click.
			UserName = login_editText1.getText().toString();
			Password = login_editText2.getText().toString();
			if (UserName.equals("")) {
				ToastUtil.showMessage1(this, "用户名不能为空！", 1000);
			} else if (Password.equals("")) {
				ToastUtil.showMessage1(this, "密码不能为空！", 1000);
			} else if (mCheck.isChecked()) {
				login(UserName, Password);
			} else {
				ToastUtil.showMessage1(this, "请先阅读并同意i万家服务条款！", 1000);
			}
			break;
		case R.id.mAgreement:// 点击协议
			Intent intent1 = new Intent(Login_Activity.this, InformationActivity.class);
			intent1.putExtra("url", "http://iccp.example/protocol/protocol.html");
			intent1.putExtra("title", "用户协议");
			startActivity(intent1);
			break;
		}
	}

	/**
	 * Sends the credentials and device details to login.do as request id 1, after a network check.
	 * With no network it only shows a toast and sends nothing.
	 */
	public void login(String userName, String Pwd) {
		// 加载对话框
		if (CommMeth.checkNetworkState(mContext)) {
			showProgressDialog(mContext, "请稍候,正在登录.....");
			RequestParams params = new RequestParams();
			String timestamp = "" + System.currentTimeMillis();
			// The key is built from the UserName field, not the userName parameter. The two agree
			// because onClick sets the field just before calling.
			String keyString = "" + UserName ;
			String fKey = c2BHttpRequest.getKey(keyString,timestamp);
			params.addBodyParameter("FKEY", fKey);
			params.addBodyParameter("TIMESTAMP", timestamp);
			params.addBodyParameter("MOBILE", userName);
			params.addBodyParameter("PASSWORD", Pwd);
			params.addBodyParameter("PLATFORM", "0");
			String IMEI =  MobileInfoUtil.getIMEI(this);
			String SystemVersion =  MobileInfoUtil.getSystemVersion();
			String DeviceBrand =  MobileInfoUtil.getDeviceBrand();
			String SystemModel =  MobileInfoUtil.getSystemModel();
			String macAddress =MobileInfoUtil.getMacAddressFromIp(this);
			params.addBodyParameter("imei", IMEI);
			params.addBodyParameter("phonemac", macAddress);
			params.addBodyParameter("system", SystemVersion);
			params.addBodyParameter("phonebrand", DeviceBrand);
			params.addBodyParameter("phonename", SystemModel);
			c2BHttpRequest.postHttpResponse("http://iccp.example/appcity/"
					+ "login.do", params, 1);
		} else {
			ToastUtil.showMessage1(this, "网络连接异常！请重试", 1000);
		}
	}
	  /**
	   * Trades the authorization code for an access token and openid. The answer returns as
	   * request id 3.
	   */
	  private void getToken(String code) {
		  String url="https://api.weixin.qq.com/sns/oauth2/access_token?appid="+"YOUR_WX_APP_ID"+ 	"&secret=YOUR_WX_APP_SECRET&code="+
	                code +"&grant_type=authorization_code";
			c2BHttpRequest.getHttpResponse(url, 3);
	  }

	/**
	 * 返回键将应用移到后台
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the whole task to the background instead of closing the login screen, and
		// reports the key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.moveTaskToBack(true);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
