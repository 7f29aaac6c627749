/*
 * Form for submitting a repair request. initView fills the phone and house fields from preferences
 * and starts appGetRepairType, which fills list and food in the same order so a picker index maps
 * straight to a RepairType and preselects the first one. Images chosen in the selector come back
 * through onActivityResult into path, and the time picker writes mData. Submitting builds a
 * multipart form of the images and fields on a background thread, posts it, and handles the reply
 * on the UI thread. A TextWatcher shows a character count and trims the description past 200
 * characters.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.norvalin.cropimage.ImageConfig;
import com.norvalin.cropimage.ImageSelector;
import com.norvalin.entity.RepairTypeEntity;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.DateTo;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.RepairType;
import com.norvalin.util.DataPaser;
import com.norvalin.util.GlideLoader;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MaintainListAdd extends BaseActivity implements View.OnClickListener, HttpListener {
	private MaintainListAdd mContext;
	private C2BHttpRequest c2BHttpRequest;
	private EditText et_title, et_content, etPhone, mPhone;
	private ImageView ivAdd;
	private TextView type, mHouse, number_tx, mData;
	/**
	 * Id of the chosen repair type, set by the first loaded type or by the picker; stays 0 if no
	 * types have arrived.
	 */
	private int typeid;
	private ImageConfig imageConfig;
	private LinearLayout llContainer;
	/**
	 * Local paths of the selected images; handed to the selector as the current selection and
	 * uploaded as "files" parts.
	 */
	private ArrayList<String> path = new ArrayList<>();
	/**
	 * list and food are parallel: food.get(i) is the type name of list.get(i).
	 */
	private ArrayList<RepairType>  list = new ArrayList<RepairType>();
	private ArrayList<String>  food = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maintain_add_layout);
		StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
		mContext = this;
		// Passes this activity, which implements HttpListener.
		c2BHttpRequest = new C2BHttpRequest(this);
		initView();
	}
	/**
	 *  初始化控件
	 */
	private void initView() {
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.lv_sumbut).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		number_tx = (TextView) findViewById(R.id.number_tx);
		mData = (TextView) findViewById(R.id.mData);
		type = (TextView) findViewById(R.id.type);
		mHouse = (TextView) findViewById(R.id.mHouse);
		et_content.addTextChangedListener(mTextWatcher);
		ivAdd = (ImageView) findViewById(R.id.iv_add);
		etPhone = (EditText) findViewById(R.id.et_phone);
		mPhone = (EditText) findViewById(R.id.phone);
		ivAdd.setOnClickListener(this);
		mData.setOnClickListener(this);
		type.setOnClickListener(this);
		llContainer = (LinearLayout) findViewById(R.id.llContainer);
		// Both phone fields start with the stored mobile, but only mPhone is sent on submit.
		etPhone.setText(PrefrenceUtils.getStringUser_("MOBILE", this));
		mPhone.setText(PrefrenceUtils.getStringUser_("MOBILE", this));
		mHouse.setText(PrefrenceUtils.getStringUser("HOUSING", mContext));
		// Called after `type` is found because the callback writes the first type name into it.
		appGetRepairType();
	}
	/**
	 *  Activity Result
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 matches requestCode(1) in the selector config; path is replaced, not extended,
		// because the selector was given the earlier paths through pathList(path).
		if (requestCode == 1 && resultCode == RESULT_OK) {//直接本地相册显示
			llContainer.setVisibility(View.VISIBLE);
			List<String> pathList = data.getStringArrayListExtra("select_result");
			path.clear();
			path.addAll(pathList);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add://添加图片
			// Rebuilt on each tap so pathList carries the current selection; the selector limit
			// and the container both use 4 images.
			imageConfig = new ImageConfig.Builder(
					new GlideLoader())
					.steepToolBarColor(getResources().getColor(R.color.theme_color))
					.titleBgColor(getResources().getColor(R.color.theme_color))
					.titleSubmitTextColor(getResources().getColor(R.color.white))
					.titleTextColor(getResources().getColor(R.color.white))

					// 开启多选
					.mutiSelect()
					// 多选时的最大数量
					.mutiSelectMaxSize(4)
					.setContainer(llContainer, 4, true)
					// 已选择的图片路径
					.pathList(path)
					// 拍照后存放的图片路径
					.filePath("/temp")
					// 开启拍照功能
					.showCamera()
					.requestCode(1)
					.build();
			ImageSelector.open(this, imageConfig);
			break;
		case R.id.lv_sumbut://提交
			// Only the description is required; type, time and images may be empty.
			if(et_content.getText().toString().equals("")){
				Toast.makeText(mContext,"内容不能为空",Toast.LENGTH_SHORT).show();
				return;
			}
			sendProt(typeid);
			break;
		case R.id.regis_back://回退
			finish();
			break;
		case R.id.type:
			OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this,new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3,View v) {
					//返回的分别是三个级别的选中位置
					type.setText(list.get(options1).getTypeName());
					// options1 indexes food, which mirrors list, so the same index gives the
					// matching RepairType.
					typeid=list.get(options1).getId();
				}
			}).build();
			// If the types have not loaded yet, food is empty and the picker has nothing to show.
			pvNoLinkOptions.setPicker(food);
			pvNoLinkOptions.show();
			break;
		case R.id.mData:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// The keyboard is hidden first so it does not cover the picker.
			boolean isOpen=imm.isActive();
			if(isOpen)
			imm.hideSoftInputFromWindow(mData.getWindowToken(),0 );
			Calendar selectedDate = Calendar.getInstance();
			Calendar endDate = Calendar.getInstance();
			// Selectable range runs from now to one year ahead; the type flags show year, month,
			// day, hour and minute and hide seconds.
			endDate.add(Calendar.YEAR, 1);
			TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date, View v) {//选中事件回调
					long nowTime=System.currentTimeMillis();
					long setTime= DateTo.data2lone(date);
					// Checked against the clock at selection time; for example picking 10:00 when
					// it is already 10:05 gives the toast and leaves mData unchanged.
					if(setTime<nowTime){
						showToast("预约时间有误");
					}else{
						// This text is sent as reservationTime as is, so it is an empty string if
						// no time is picked.
						mData.setText(DateTo.date2String(date,"yyyy-MM-dd HH:mm"));
					}

				}
			})
					.setDate(selectedDate)
					.setRangDate(selectedDate,endDate)
					.setType(new boolean[]{true, true, true, true, true, false})
					.setLabel("年","月","日","时","分","秒")
					.setContentSize(20)
					.build();
			pvTime.setDate(Calendar.getInstance());
			pvTime.show();
			break;
		}
	}
	/**
	 *  提交申报
	 */
	@SuppressLint("NewApi")
	private void sendProt(final int typeid) {
		Util.showLoadDialog(this, "请求中,请稍候...");
		// File reads and the upload run off the UI thread; the loading dialog shown above is
		// dismissed in the callbacks.
		new Thread() {        // 创建一个子线程
			@Override
			public void run() {
				OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(1500, TimeUnit.SECONDS).writeTimeout(2000, TimeUnit.SECONDS).readTimeout(2000, TimeUnit.SECONDS);
				OkHttpClient mOkHttpClient = builder.build();
				MultipartBody.Builder mBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
				// Each path becomes one "files" part typed image/jpg and named after the file.
				for (int i = 0; i < path.size(); i++) {
					File file = new File(path.get(i));
					RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
					mBuilder.addFormDataPart("files", file.getName(), fileBody);
				}
				// title is the selected type name from the `type` view.
				String title = type.getText().toString();
				String time = mData.getText().toString();
				String content = et_content.getText().toString();
				String phone = mPhone.getText().toString();
				String host = PrefrenceUtils.getStringUser("userId", mContext);
				String hosi = PrefrenceUtils.getStringUser("UNITID", mContext);
				long times = System.currentTimeMillis();
				// Key built from the house id and the same timestamp string sent below.
				String fKey = c2BHttpRequest.getKey(hosi + "", times + "");
				mBuilder.addFormDataPart("fKey", fKey);
				mBuilder.addFormDataPart("timestamp", times + "");
				mBuilder.addFormDataPart("title", title);
				mBuilder.addFormDataPart("content", content);
				mBuilder.addFormDataPart("repairType", typeid + "");
				mBuilder.addFormDataPart("houseId", hosi);
				mBuilder.addFormDataPart("userId", host);
				mBuilder.addFormDataPart("mobile", phone);
				mBuilder.addFormDataPart("reservationTime", time);
				mBuilder.addFormDataPart("communityId", PrefrenceUtils.getStringUser("COMMUNITYID", mContext));

				RequestBody mBody = mBuilder.build();
				Request request = new Request.Builder().url("http://repair.example/appcity/appAddRepair").post(mBody).build();

				// enqueue calls back on an OkHttp thread, so all UI work is moved with
				// runOnUiThread.
				mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
					public void onFailure(Call call, final IOException e) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Util.dismissLoadDialog();
								Toast.makeText(MaintainListAdd.this, e.toString(), Toast.LENGTH_SHORT).show();

							}
						});
					}
					public void onResponse(Call call, Response response) throws IOException {
						// The body is read once here, on the callback thread, before the UI hop.
						final String bodyStr = response.body().string();
						final boolean ok = response.isSuccessful();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// On an HTTP success the reply is parsed: code "200" confirms and
								// closes the screen, any other code shows its msg; a non-success
								// status toasts the raw body.
								if (ok) {
									Util.dismissLoadDialog();
									BaseModel reply = DataPaser.json2Bean(bodyStr, BaseModel.class);
									// A reply that will not parse only dismisses the dialog, with
									// no message.
									if (reply != null) {
										if ("200".equals(reply.getCode())) {
											DisplayToast("维修申报已提交");
											finish();
										} else {
											DisplayToast(reply.getMsg());
										}
									}
								} else {
									Util.dismissLoadDialog();
									Toast.makeText(MaintainListAdd.this, "server error : "+ bodyStr, Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				});
			}
		}.start();
	}
	@Override
	public void OnResponse(String result, int reqId) {
		Util.dismissLoadDialog();
		if (result != null) {
			BaseModel reply = DataPaser.json2Bean(result, BaseModel.class);
			if (reply != null) {
				if ("101".equals(reply.getCode())) {
					finish();
					DisplayToast(reply.getMsg());
				} else {
					DisplayToast(reply.getMsg());
				}
			}
		}
	}

	/**
	 *     异步获取维修类型
	 */
	void appGetRepairType() {
		String userId = PrefrenceUtils.getStringUser("userId", mContext);
		String timestamp = System.currentTimeMillis() + "";
		// This key is built from the user id, while the list and submit requests use the house id.
		String fKey = c2BHttpRequest.getKey(userId, timestamp);
		Map<String, String> params = new HashMap<>();
		params.put("fKey", fKey);
		params.put("timestamp", timestamp);
		params.put("userId", userId);
		OkHttpUtils.getInstance().postAsynMap(RepairTypeEntity.class, "http://repair.example/appcity/appGetRepairType", params, new HttpCallBack() {
			@Override
			public void update(Object object) {
				RepairTypeEntity entity = (RepairTypeEntity) object;
				if (entity.isSuccess()) {
					list.clear();
					food.clear();
					list.addAll(entity.getData());
					// Preselecting the first type gives typeid a real id even if the user never
					// opens the picker.
					if (!list.isEmpty()) {
						type.setText(list.get(0).getTypeName());
						typeid=list.get(0).getId();
					}
					// food is rebuilt in list order to keep the two parallel.
					for (int i=0;i< list.size();i++){
						food.add(list.get(i).getTypeName());
					}
				}
			}
		});
	}

	/**
	 * 输入的内容数字监听事件
	 */

	TextWatcher mTextWatcher = new TextWatcher() {
		// Holds the text as it was before the change; the length check below uses it.
		private CharSequence temp;//监听前的文本
		private int editStart;//光标开始位置
		private int editEnd;//光标结束位置
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shows start + count, the offset just past the inserted text; typing one character at
			// the end of "abc" gives 3 + 1 = 4.
			number_tx.setText(String.valueOf(start + count));
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = et_content.getSelectionStart();
			editEnd = et_content.getSelectionEnd();
			// When over the limit, the range from one before the cursor to the selection end is
			// deleted; with the cursor at 201 that is 200..201. The cursor is then put back one
			// place earlier.
			if (temp.length() > 200) {
				DisplayToast("你输入的字数已经超过了限制！");
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart - 1;
				et_content.setText(s);
				et_content.setSelection(tempSelection);
			}
		}
	};
}
