/*
 * Shows and edits the signed-in user's profile. onCreate binds the views and click handlers, then
 * asks the server for the account record as request type 3. onResume redraws most fields from
 * values kept in user preferences, so the screen reloads each time it returns to the front. Sex,
 * school and job are edited through a popup; nickname, signature and real name through other
 * activities; and birthday through a date dialog that posts the whole profile as request type 2. A
 * picked photo is uploaded as request type 1, and OnResponse uses that type number to choose which
 * preference keys to save and which views to refresh.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.http.RequestParams;
import com.norvalin.activity.homepage.FamilyMemberActivity;
import com.norvalin.cropimage.ImageConfig;
import com.norvalin.cropimage.ImageSelector;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.popuwindow.UpdateUserInfoPW;
import com.norvalin.ijia.view.CircleImageView;
import com.norvalin.ijia.vo.MemberInfoModel;
import com.norvalin.ijia.vo.UserInfo;
import com.norvalin.model.MyInfo;
import com.norvalin.util.DataPaser;
import com.norvalin.util.GlideLoader;
import com.norvalin.util.JsonFormat;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for every profile row and as the HttpListener for c2bHttpRequest,
 * so each server reply arrives in OnResponse tagged with the number passed to postHttpResponse.
 */
@SuppressLint("NewApi")
public class MemberInfoActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	private RelativeLayout rlSex, rlBirthday, rlSchool, rlProfessional, rlRealName, rlSignature, rlPhoneNumber, rlPtn;
	private RelativeLayout rlUserName,rl_sfnumber;
	private TextView tvUserName;
	private TextView tvSex, tvBirthday, tvSchool, tvProfessional, tvRealName, tvSignature, tvPhoneNumber, tvPtn;
	/**
	 * Copies of the profile values that initData reads from preferences; a headImgUrl of "0" is
	 * treated as no photo.
	 */
	private String headImgUrl;
	private String userId;
	private String realName;
	private String userPhone;
	private String sex;
	private String birthday;
	private String school;
	private String job;
	private String signature;
	private String userName;
	private String userPtn;
	private RelativeLayout illPortreait;// 头像
	private ImageView ivBack;
	/**
	 * Created once in onCreate with this activity as listener and shared by all three requests,
	 * including the upload posted from a background thread.
	 */
	private C2BHttpRequest c2bHttpRequest;
	private CircleImageView civHeadPort;
	/**
	 * Snapshot that initData builds from the preference values. The edit popups, the edit
	 * activities and the date dialog receive or change this object, and the type-2 reply saves its
	 * fields back to preferences.
	 */
	private UserInfo userInfo;
	
	private RelativeLayout password_manage;
	private RelativeLayout mFamilymember;
	private TextView sf_number;
	
	/**
	 * Rebuilt on each tap of the avatar row, just before the selector opens.
	 */
	private ImageConfig imageConfig;
	/**
	 * Holds the single URL passed to the full-screen viewer. It is cleared before each fill, so
	 * repeated onResume calls never add a second entry.
	 */
	private List<String> images = new ArrayList<String>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_activity_infomation);

		StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));

		c2bHttpRequest = new C2BHttpRequest(this, this);
		c2bHttpRequest.setShow(false);
		
		
		// initView must run before initEvent and before any reply arrives, since both use the view
		// fields. getMyInfo runs once per creation, while initData runs on every resume.
		initView();
		initEvent();
		getMyInfo();
	}

	// 加载控件
	protected void initView() {
		ivBack = (ImageView) findViewById(R.id.regis_back);
		illPortreait = (RelativeLayout) findViewById(R.id.ill_head_portrait);
		civHeadPort = (CircleImageView) findViewById(R.id.civ_head_portrait);
		rlUserName = (RelativeLayout) findViewById(R.id.rl_username);
		rl_sfnumber=(RelativeLayout)findViewById(R.id.rl_sfnumber);
		tvUserName = (TextView) findViewById(R.id.tv_username);
		sf_number=(TextView)findViewById(R.id.sf_number);
		rlSex = (RelativeLayout) findViewById(R.id.rl_sex);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		rlBirthday = (RelativeLayout) findViewById(R.id.rl_birthday);
		tvBirthday = (TextView) findViewById(R.id.tv_birthday);
		rlSchool = (RelativeLayout) findViewById(R.id.rl_school);
		tvSchool = (TextView) findViewById(R.id.tv_school);
		rlProfessional = (RelativeLayout) findViewById(R.id.rl_professional);
		tvProfessional = (TextView) findViewById(R.id.tv_professional);
		rlRealName = (RelativeLayout) findViewById(R.id.rl_realname);
		tvRealName = (TextView) findViewById(R.id.tv_relname);
		rlPhoneNumber = (RelativeLayout) findViewById(R.id.rl_number);
		
		password_manage = (RelativeLayout) findViewById(R.id.password_manage);
		mFamilymember = (RelativeLayout)findViewById(R.id.mFamilymember);
		
		tvPhoneNumber = (TextView) findViewById(R.id.tv_number);
		rlSignature = (RelativeLayout) findViewById(R.id.rl_signature);
		tvSignature = (TextView) findViewById(R.id.tv_signature);
		rlPtn = (RelativeLayout) findViewById(R.id.rl_ptn);
		tvPtn = (TextView) findViewById(R.id.tv_ptn);
		userPhone = PrefrenceUtils.getStringUser("MOBILE", this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate picks up values saved to preferences while
		// another screen was on top.
		initData();
	}

	// 加载数据
	private void initData() {
		headImgUrl = PrefrenceUtils.getStringUser("photo", this);
		userId = PrefrenceUtils.getStringUser("userId", this);
		realName = PrefrenceUtils.getStringUser("REALNAME", this);
		userPhone = PrefrenceUtils.getStringUser("MOBILE", this);
		sex = PrefrenceUtils.getStringUser("SEX", this);
		birthday = PrefrenceUtils.getStringUser("BIRTHDATE", this);
		school = PrefrenceUtils.getStringUser("EDUCATION", this);
		job = PrefrenceUtils.getStringUser("JOB", this);
		signature = PrefrenceUtils.getStringUser("SIGNATURE", this);
		userName = PrefrenceUtils.getStringUser("USERNAME", this);
		userPtn = PrefrenceUtils.getStringUser("PTNADDUP", this);

		// Replaced on each resume, so it always starts from the stored values.
		userInfo = new UserInfo(userId, realName, userName, headImgUrl, sex, birthday, school, job, signature,
				userPhone);

		// With a stored value of "0", Glide is not called and images is not touched, so the viewer
		// has nothing new to show.
		if (!headImgUrl.equals("0")) {
			// Only the https prefix counts as a full URL, so a value beginning with http also gets
			// the image-server prefix.
			if(headImgUrl.startsWith("https")){
				Glide.with(this).load(headImgUrl).into(civHeadPort);
				
				images.clear();
				images.add(headImgUrl);
				
			}else{
				// 相对路径需拼接图片服务器地址
				Glide.with(this).load("https://app.example/images/"+headImgUrl).into(civHeadPort);
				
				images.clear();
				images.add("https://app.example/images/"+headImgUrl);
			
			
			}
		}

		tvUserName.setText(userName);
		tvSchool.setText(school);
		tvSex.setText(sex);
		tvBirthday.setText(birthday);
		tvSignature.setText(signature);
		// Masks the middle four digits of any run of eleven digits, so 13812345678 becomes
		// 138****5678; shorter numbers are shown unchanged.
		tvPhoneNumber.setText(userPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
		
		tvProfessional.setText(job);
		tvRealName.setText(realName);
		tvPtn.setText(userPtn);
	}

	// 绑定事件
	private void initEvent() {
		ivBack.setOnClickListener(this);
		civHeadPort.setOnClickListener(this);
		// 修改头像
		illPortreait.setOnClickListener(this);
		// Both each row and its text view get the listener, so a tap on either reaches the same
		// case in onClick.
		rlUserName.setOnClickListener(this);
		tvUserName.setOnClickListener(this);
		rlSex.setOnClickListener(this);
		tvSex.setOnClickListener(this);
		rlBirthday.setOnClickListener(this);
		tvBirthday.setOnClickListener(this);
		rlSchool.setOnClickListener(this);
		tvSchool.setOnClickListener(this);
		rlProfessional.setOnClickListener(this);
		tvProfessional.setOnClickListener(this);
		rlRealName.setOnClickListener(this);
		tvRealName.setOnClickListener(this);
		rlPhoneNumber.setOnClickListener(this);
		tvPhoneNumber.setOnClickListener(this);
		rlSignature.setOnClickListener(this);
		tvSignature.setOnClickListener(this);
		rlPtn.setOnClickListener(this);
		tvPtn.setOnClickListener(this);
		password_manage.setOnClickListener(this);
		mFamilymember.setOnClickListener(this);
		rl_sfnumber.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.civ_head_portrait:
			// Opens the full-screen viewer at index 0 only when a photo is stored; images was
			// filled by initData.
			if (!headImgUrl.equals("0")) {
				ImagePagerActivity.startImagePagerActivity(MemberInfoActivity.this, images, 0);
			}
			break;
			
		case R.id.ill_head_portrait:
			// The requestCode 1 set here is the value onActivityResult matches before uploading
			// the chosen file.
			imageConfig = new ImageConfig.Builder(
					new GlideLoader()).steepToolBarColor(getResources().getColor(R.color.theme_color))
							.titleBgColor(getResources().getColor(R.color.theme_color))
							.titleSubmitTextColor(getResources().getColor(R.color.white))
							.titleTextColor(getResources().getColor(R.color.white))
							// 裁剪
						    .singleSelect().crop(1, 1, 200, 200)
					        .showCamera()
					        .requestCode(1)
							.build();
			ImageSelector.open(MemberInfoActivity.this, imageConfig);
			break;
		case R.id.mFamilymember:
			openActivity(FamilyMemberActivity.class);
			break;
		case R.id.password_manage:
			openActivity(SetPwdActivity.class);
			break;
		case R.id.regis_back:
			this.finish();
			break;
		case R.id.tv_sex:
		// The popup receives the shared userInfo object, with a different number for sex (1),
		// school (2) and job (3).
		case R.id.rl_sex:
			// 修改性别
			new UpdateUserInfoPW(MemberInfoActivity.this, v, 1, userInfo);
			break;
		case R.id.rl_birthday:
		case R.id.tv_birthday:
			// 修改生日
			showDateDialog();
			break;
		case R.id.rl_school:
		case R.id.tv_school:

			// 修改学校
			new UpdateUserInfoPW(MemberInfoActivity.this, v, 2, userInfo);
			break;
		case R.id.rl_professional:
		case R.id.tv_professional:
			// 修改职位
			new UpdateUserInfoPW(MemberInfoActivity.this, v, 3, userInfo);
			break;
		case R.id.rl_signature:
		case R.id.tv_signature: {
			// 修改个性签名
			Intent intent = new Intent(this, UpdateUserInfoActivity.class);
			intent.putExtra("title", "个性签名");
			intent.putExtra("index", 2);
			intent.putExtra("userInfo", userInfo);
			startActivity(intent);
			break;
		}
		case R.id.rl_username:
		case R.id.tv_username: {
			// 修改用户昵称
			Intent intent = new Intent(this, UpdateUserInfoActivity.class);
			intent.putExtra("title", "昵称");
			intent.putExtra("index", 1);
			intent.putExtra("userInfo", userInfo);
			startActivity(intent);
			break;
		}
		case R.id.rl_realname:
		case R.id.tv_relname: {
			Intent intent = new Intent(this, UpdateRealNameActivity.class);
			intent.putExtra("userInfo", userInfo);
			startActivity(intent);
			break;
		}
		case R.id.rl_ptn:
		case R.id.tv_ptn:
			// 我的小区
			openActivity(PtnActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a date dialog from a custom layout. On confirm, it writes the chosen date in
	 * year-month-day form to both the label and userInfo, then posts the whole profile.
	 */
	private void showDateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater li = LayoutInflater.from(this);
		View dateView = li.inflate(R.layout.dialog_date, null);
		final DatePicker datePicker = (DatePicker) dateView.findViewById(R.id.datePicker);
		// With no stored birthday the picker starts at 1 January 1990, because the month is
		// zero-based and 0 is January. Otherwise the picker keeps its own default date, since the
		// stored text is never parsed.
		if (userInfo.getBirthday() == null || userInfo.getBirthday().equals("")) {
			datePicker.updateDate(1990, 0, 1);
		}
		// Capping at the current time stops a future birthday from being picked.
		datePicker.setMaxDate(new Date().getTime());
		builder.setView(dateView);
		builder.setTitle("生日选择");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// getMonth is zero-based, so 1 is added: picking 5 March 2001 gives 2001年3月5日.
				tvBirthday.setText(
						datePicker.getYear() + "年" + (datePicker.getMonth() + 1) + "月" + datePicker.getDayOfMonth() + "日");
				userInfo.setBirthday(datePicker.getYear() + "年" + (datePicker.getMonth() + 1) + "月"
						+ datePicker.getDayOfMonth() + "日");
				// The label changes before the server answers, while preferences are written only
				// when the type-2 reply reports code 101.
				updateUserInfo(userInfo);
			}
		});
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 更新用户属性
	 */
	public void updateUserInfo(UserInfo userInfo) {
		// Every editable field of the given object is sent, not only the changed one; the phone
		// number is not part of this request.
		RequestParams params = new RequestParams();
		String currentTimeStr = System.currentTimeMillis() + "";
		// FKEY is derived from the user id and the same timestamp string that is sent as
		// TIMESTAMP, so both must come from one currentTimeMillis call.
		String fkey = c2bHttpRequest.getKey(userInfo.getUserId() + "", currentTimeStr);
		params.addBodyParameter("USERID", userInfo.getUserId());
		params.addBodyParameter("USERNAME", userInfo.getUserName());
		params.addBodyParameter("HEADIMGURL", userInfo.getHeadImgUrl());
		params.addBodyParameter("SEX", userInfo.getSex());
		params.addBodyParameter("BIRTHDATE", userInfo.getBirthday());
		params.addBodyParameter("EDUCATION", userInfo.getSchool());
		params.addBodyParameter("JOB", userInfo.getJob());
		params.addBodyParameter("SIGNATURE", userInfo.getSignature());
		params.addBodyParameter("REALNAME", userInfo.getRealName());
		params.addBodyParameter("FKEY", fkey);
		params.addBodyParameter("TIMESTAMP", currentTimeStr);
		c2bHttpRequest.postHttpResponse("https://app.example/appcity/perfectAppUser", params, 2);
	}

	/**
	 * 获取我的信息
	 */
	public void getMyInfo() {
		RequestParams params = new RequestParams();
		String currentTimeStr = System.currentTimeMillis() + "";
		// The ids are read from preferences rather than from userInfo, because this runs from
		// onCreate before onResume has built userInfo.
		String USERID = PrefrenceUtils.getStringUser("userId", this);
		String UNITID=PrefrenceUtils.getStringUser("UNITID", this);
		String fkey = c2bHttpRequest.getKey(USERID + "", currentTimeStr);
		params.addBodyParameter("USERID", USERID);
		params.addBodyParameter("UNITID", UNITID);
		params.addBodyParameter("FKEY", fkey);
		params.addBodyParameter("TIMESTAMP", currentTimeStr);
		c2bHttpRequest.postHttpResponse("https://app.example/appcity/getUserInfo", params, 3);
	}
	
	
	

	@Override
	public void OnResponse(String data, int connectType) {
		// Runs for every reply type; sendProt is the only method here that shows the loading
		// dialog.
		Util.dismissLoadDialog();
		if (data != null) {
			switch (connectType) {
			case 1:
				MemberInfoModel m = DataPaser.json2Bean(data, MemberInfoModel.class);
				if(m != null){
					// 101 is the success code in each branch. On success the returned rid becomes
					// the stored photo value and initData reloads, so the avatar and the viewer
					// list are redrawn from it.
					if ("101".equals(m.getCode())){
						PrefrenceUtils.saveUser("photo", m.getRid(), MemberInfoActivity.this);
						ToastUtil.showMessage(MemberInfoActivity.this,m.getMsg());
						initData();
					}else{
						ToastUtil.showMessage(MemberInfoActivity.this,m.getMsg());
					}
				}
				break;
			case 2:
				// 保存用户更新信息
				MemberInfoModel m2 = DataPaser.json2Bean(data, MemberInfoModel.class);
				// On a failed or unparsable reply nothing is saved, and the next onResume redraws
				// the fields from the old preference values.
				if (m2 == null || !"101".equals(m2.getCode())) break;
				PrefrenceUtils.saveUser("REALNAME", userInfo.getRealName(), this);
				PrefrenceUtils.saveUser("USERNAME",userInfo.getUserName(),this);
				PrefrenceUtils.saveUser("SEX", userInfo.getSex(), this);
				PrefrenceUtils.saveUser("BIRTHDATE", userInfo.getBirthday(), this);
				PrefrenceUtils.saveUser("EDUCATION", userInfo.getSchool(), this);
				PrefrenceUtils.saveUser("JOB", userInfo.getJob(), this);
				PrefrenceUtils.saveUser("SIGNATURE", userInfo.getSignature(), this);
				// Only the sex label is refreshed here; the other fields are redrawn from the
				// saved values on the next onResume.
				tvSex.setText(userInfo.getSex());
				break;
			case 3:
				Log.e("ddddd=", JsonFormat.format(data));
				MyInfo m3=DataPaser.json2Bean(data, MyInfo.class);
				if (m3!=null&&"101".equals(m3.getCode())) {
					tvRealName.setText(m3.getData().getREALNAME());
					String IDCARD=m3.getData().getIDCARD();
					tvRealName.setText(m3.getData().getREALNAME());
					// 隐藏身份证号中间部分 (an account with no ID card on record shows none)
					if (IDCARD != null && IDCARD.length() >= 6) {
					StringBuilder stringBuilder = new StringBuilder(IDCARD);
					// Replaces characters 6 to 13 (eight characters) with four asterisks, so an
					// 18-character number keeps its first 6 and last 4.
					stringBuilder.replace(6, 14, "****");
					String number= stringBuilder.toString();
					sf_number.setText(number);
					}
					
					// Storing the real name lets later initData calls show the server's value.
					PrefrenceUtils.saveUser("REALNAME", m3.getData().getREALNAME(), this);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回数据后的处理
		if (requestCode == 1 && resultCode == RESULT_OK) {
	        // 拿到用户选择的图片路径List
	        List<String> pathList = data.getStringArrayListExtra("select_result");
	      
	        // The selector was opened in single-select mode, so only the first returned path is
	        // used, and the upload starts only if that file exists.
	        File path = new File(pathList.get(0));
			if (path.exists()) {
				sendProt(path);
			}
	     }
	}
	
	/**
	 * 更改头像请求
	 */
	@SuppressLint("NewApi")
	private void sendProt(final File path) {
		// The loading dialog shown here is dismissed at the top of OnResponse.
		Util.showLoadDialog(this, "请求中,请稍候...");
		// The request is built and posted from a new thread; the reply, tagged 1, comes back
		// through OnResponse.
		new Thread() {
			@Override
			public void run() {
				RequestParams params = new RequestParams();
				String USERID = PrefrenceUtils.getStringUser("userId", MemberInfoActivity.this);
				String currentTime = System.currentTimeMillis() + "";
				String FKEY = c2bHttpRequest.getKey(USERID + "", currentTime);
				params.addBodyParameter("FKEY", FKEY);
				params.addBodyParameter("TIMESTAMP", currentTime);
				// The chosen file is sent as the "file" part with the image/jpg content type.
				params.addBodyParameter("file", path, "image/jpg");
				params.addBodyParameter("USERID", USERID);
				c2bHttpRequest.setShow(false);
				c2bHttpRequest.postHttpResponse("https://app.example/appcity/addUserHeader.do", params, 1);
			}
		}.start();
	}
}
