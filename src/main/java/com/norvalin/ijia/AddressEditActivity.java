/*
 * Creates a new delivery address or edits an existing one, depending on whether an "address" extra
 * came with the intent. In edit mode initView copies the extra into the fields, the region strings
 * and the default switch; in add mode initData pre-fills the detail line from the stored "HOUSING"
 * value. save validates the inputs, builds a request and posts to an update or add endpoint with
 * request id 1. OnResponse closes this screen on code "101". The region comes from refreshCity,
 * and the name and phone can come from a picked contact in onActivityResult.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.base.MyActivityManager;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.popuwindow.CitySelectWindow;
import com.norvalin.ijia.view.SwitchButton;
import com.norvalin.ijia.vo.AddressList;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

@SuppressLint("InlinedApi")
public class AddressEditActivity extends BaseActivity implements View.OnClickListener,HttpListener{
	private static final String TAG = "AddressEditActivity";
	/**
	 * Holds the last parsed server reply from OnResponse.
	 */
	BaseModel reply;//通用数据接受返回
	private TextView et_region;
	private EditText et_consignee,//收货人
					 et_contact,//联系电话
					 et_details_address;//详细地址
	private SwitchButton sb_set_default;
	/**
	 * "T" or "F", kept in step with the default switch and sent as ISDEFAULT.
	 */
	private String ISDEFAULT="F";
	/**
	 * Region parts start empty, so a new address saved without choosing a region sends empty
	 * strings.
	 */
	private String PROVINCE="";
	private String CITY="";
	private String DISTRICT="";
	private AddressList address;
	C2BHttpRequest c2BHttpRequest=new C2BHttpRequest(this,this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_edit_activity_layout);
		StatusBarUtils.compat(this,getResources().getColor(R.color.theme_color));
		initView();
		initData();

	}

	protected void initView() {
		// A null extra means add mode; save and initData both branch on this field.
		address=(AddressList) getIntent().getSerializableExtra("address");
		sb_set_default =(SwitchButton)findViewById(R.id.sb_set_default);
		findViewById(R.id.rel_region).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_save).setOnClickListener(this);
		et_consignee=(EditText)findViewById(R.id.et_consignee);
		et_contact=(EditText)findViewById(R.id.et_contact);
		et_region=(TextView)findViewById(R.id.et_region);
		et_details_address=(EditText)findViewById(R.id.et_details_address);

		sb_set_default.setOn(false);
		sb_set_default.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {

			@Override
			public void onSwitchStateChange(boolean isOn) {
				if(isOn){
					ISDEFAULT="T";
				}else{
					ISDEFAULT="F";
				}
			}
		});
		if(address!=null){
			et_contact.setText(address.getMOBILE());
			et_consignee.setText(address.getNAME());
			et_details_address.setText(address.getADDRESS());
			et_region.setText(address.getPROVINCE()+" "+address.getCITY()+" "+address.getDISTRICT());
			PROVINCE=address.getPROVINCE();
			CITY=address.getCITY();
			DISTRICT=address.getDISTRICT();
			// ISDEFAULT is set directly as well, so its value does not depend on whether setOn
			// notifies the listener attached above.
			if("T".equals(address.getISDEFAULT())){
				sb_set_default.setOn(true);
				ISDEFAULT="T";
			}else{
				sb_set_default.setOn(false);
			}
		}
	}

	protected void initData() {
		if (address == null) {
			et_details_address.setText(PrefrenceUtils.getStringUser("HOUSING", this));
		}
	}



	protected void save(){
		String ADDRESS=et_details_address.getText().toString();
		String MOBILE=et_contact.getText().toString();
		String NAME=et_consignee.getText().toString();
		// Removes every space, not only leading and trailing ones, e.g. " 138 0013 " becomes
		// "1380013"; a field of only spaces therefore counts as empty below.
		ADDRESS=ADDRESS.replace(" ", "");
		MOBILE=MOBILE.replace(" ","");
		NAME=NAME.replace(" ","");
		// Checks run in the order address, name, phone, and the first empty one stops the save
		// with its own message.
		if(ADDRESS.equals("")){
			ToastUtil.showMessage(this, "详细地址不能为空");
			return;
		}
		if(NAME.equals("")){
			ToastUtil.showMessage(this, "收货人姓名不能为空");
			return;
		}
		if(MOBILE.equals("")){
			ToastUtil.showMessage(this, "联系电话不能为空");
			return;
		}
		String OPERID=PrefrenceUtils.getStringUser("OPERID", this);
		String TIMESTAMP = System.currentTimeMillis()+"";
		RequestParams params=new RequestParams();
		params.addBodyParameter("NAME", NAME);
		params.addBodyParameter("MOBILE", MOBILE);
		params.addBodyParameter("PROVINCE", PROVINCE);
		params.addBodyParameter("CITY", CITY);
		params.addBodyParameter("DISTRICT", DISTRICT);
		params.addBodyParameter("ISDEFAULT", ISDEFAULT);
		params.addBodyParameter("ADDRESS", ADDRESS);
		params.addBodyParameter("OPERID", OPERID);
		params.addBodyParameter("USERID", PrefrenceUtils.getStringUser("userId", this));
		// Edit mode signs FKEY with OPERID and adds the record's RID; add mode signs with the
		// mobile number. Both send the same TIMESTAMP used in the key, and both use request id 1,
		// which OnResponse does not distinguish.
		if(address!=null){
			String key=c2BHttpRequest.getKey(OPERID+"",TIMESTAMP);
			params.addBodyParameter("FKEY",key);
			params.addBodyParameter("TIMESTAMP", TIMESTAMP);
			params.addBodyParameter("RID", address.getRID()+"");
			c2BHttpRequest.postHttpResponse("https://service.example/appOto/updateRecevieAdrr.do", params,1);
		}else{
			String key=c2BHttpRequest.getKey(MOBILE+"",TIMESTAMP);
			params.addBodyParameter("FKEY",key);
			params.addBodyParameter("TIMESTAMP", TIMESTAMP);
			c2BHttpRequest.postHttpResponse("https://service.example/appOto/addRecevieAdrr.do", params,1);
		}
	}



	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// Request code 1 carries a contact URI; a null intent, for example after cancelling,
		// leaves the fields untouched.
		case 1:
			if(intent!=null){
				Uri uri = intent.getData();
				ContentResolver cr = getContentResolver();
				Cursor cursor = cr.query(uri, null, null, null, null);

				String NAME="";
				String mobilePhone="";
				while (cursor.moveToNext()) {
					// 取得联系人姓名
					int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
					NAME = cursor.getString(nameFieldColumnIndex);
					//取得联系人的Id
					String ContactId = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.Contacts._ID));
					// Phones are looked up by the contact's _ID in a second query against the
					// phone table.
					Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
					// 取该联系人的电话号码，保留最后一个
					while (phone.moveToNext()) {
						String PhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						// Each number overwrites the previous one, so only the last one returned
						// is kept, e.g. "138 1111" then "139 2222" leaves "139 2222".
						mobilePhone=PhoneNumber;
					}
					phone.close();
				}
				cursor.close();
				// Both fields are overwritten even when nothing was found, clearing any earlier
				// text; spaces are stripped from the phone number before display.
				if(!"".equals(NAME)){
					et_consignee.setText(NAME);
				}else{
					et_consignee.setText("");
				}
				if(!"".equals(mobilePhone)){
					et_contact.setText(mobilePhone.replace(" ", ""));
				}else{
					et_contact.setText("");
				}
			}

			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_save:
			save();
			break;
		case R.id.rel_region:
			new CitySelectWindow(this,v);

			break;
		default:
			break;
		}
	}
	/**
	 * Stores the chosen region parts used by save and shows them space-separated.
	 */
	public void refreshCity(String PROVINCE,String CITY,String DISTRICT){
		this.PROVINCE=PROVINCE;
		this.CITY=CITY;
		this.DISTRICT=DISTRICT;
		et_region.setText(PROVINCE+" "+CITY+" "+DISTRICT);
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if(result!=null){
			reply=DataPaser.json2Bean(result, BaseModel.class);
			if(reply!=null){
				// On success, SaleDetailsConfirmOrderActivity is also closed through
				// MyActivityManager before this screen finishes; any other code only shows the
				// server message.
				if("101".equals(reply.getCode())){
					MyActivityManager.getInstance().killActivity(SaleDetailsConfirmOrderActivity.class);
					finish();
					ToastUtil.showMessage(this, reply.getMsg());
				}else{
					ToastUtil.showMessage(this, reply.getMsg());
				}
			}
		}
	}

}
