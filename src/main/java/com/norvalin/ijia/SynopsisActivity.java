package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.norvalin.ijia.pay.weixin.Constants;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

public class SynopsisActivity extends BaseActivity {

	private TextView tvCopyright;
	private TextView tvPhone;
	private TextView tvAbout;
	private TextView tvComName;
	private String tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_synopsis_activity_layout);
		StatusBarUtils.compat(this,
				getResources().getColor(R.color.theme_color));
		initView();
		initData();
	}

	protected void initView() {
		tvAbout = (TextView) findViewById(R.id.tv_about);
		tvPhone = (TextView) findViewById(R.id.tv_comPhone);
		tvCopyright = (TextView) findViewById(R.id.tv_copyright);
		tvComName = (TextView) findViewById(R.id.tv_comName);
		findViewById(R.id.rel_phone).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showDialog("拨打电话", "客服热线:" + tel, 1);
			}
		});
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		findViewById(R.id.tx_ys).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The static value is written before the launch, so it is already set when
				// HtmlLoad starts.
				Constants.htmlstatus = 1;
				openActivity(HtmlLoad.class);
			}
		});
	}

	private void initData() {
		// Each key is read twice, once for the empty test and once for the value. An empty string
		// selects the fallback; for example, with no ABOUT saved, R.string.about is shown.
		tvAbout.setText(PrefrenceUtils.getStringUser_("ABOUT", this).equals("") ? getResources().getString(R.string.about) : PrefrenceUtils.getStringUser_("ABOUT", this));
		tvComName.setText(PrefrenceUtils.getStringUser_("COMPANYNAME", this).equals("") ? "示例企业" : PrefrenceUtils.getStringUser_("COMPANYNAME", this));
		tvCopyright.setText(PrefrenceUtils.getStringUser_("COPYRIGHT", this).equals("") ? "Copyright ©2017-2027"
				: "Copyright ©" + PrefrenceUtils.getStringUser_("COPYRIGHT", this));
		// tel is kept in a field because the dialog's OK handler reads it later to build the tel:
		// URI.
		tel = PrefrenceUtils.getStringUser_("TELPHONE", this);
		if(tel.equals("")){
			tel = "000-00000000";
		}
		tvPhone.setText(tel);
	}

	@SuppressLint("NewApi")
	public void showDialog(String title, String message, int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				 // ACTION_CALL places the call directly instead of opening the dialer, so the app
				 // needs the CALL_PHONE permission at run time.
				 Intent intent = new
				 Intent(Intent.ACTION_CALL,Uri.parse("tel:" + tel));
				 startActivity(intent);

			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog ad = builder.create();
		ad.show();
	}

}
