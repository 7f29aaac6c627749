/*
 * Shows the property office's contact list for the stored community and lets the user call a
 * listed number. initData records the contact endpoint through GreenDaoUtil.insert, then GETs the
 * list with the community id, an FKEY and a timestamp. OnResponse keeps a successful reply in the
 * paymentDetail field and binds it to a ContactPropertyAdapter. A row tap reads that same field by
 * position to confirm and place the call, a pull reloads after a delay, and a header button opens
 * FeedbackActivity.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvalin.ijia.adapter.ContactPropertyAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.vo.RsContact;
import com.norvalin.util.DataPaser;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

@SuppressLint({ "NewApi", "NewApi" }) 
public class ContactPropertyList extends MBaseActivity implements View.OnClickListener ,HttpListener{
	private ListView message_listView1;
	private ContactPropertyList mContext;
	private String onResponseResult;
	private C2BHttpRequest c2BHttpRequest;
	private SwipeRefreshLayout main_srl_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact_property_laout);
		StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
		// The activity itself serves as the Context for preferences and the adapter.
		mContext = this;
		initView();
		c2BHttpRequest = new C2BHttpRequest(this, this);
		initData();
	}




	private void initData() {
		String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
		String timestamp = System.currentTimeMillis() + "";
		// FKEY is derived from the community id and the same timestamp that is sent as TIMESTAMP.
		String key = c2BHttpRequest.getKey(COMMUNITYID, timestamp);
		GreenDaoUtil.insert((App) getApplication(), "http://api.doorapp.example/appcity/getContact.do?");
		c2BHttpRequest.getHttpResponse("http://api.doorapp.example/appcity/getContact.do?" + "COMMUNITYID=" + COMMUNITYID + "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 1);
	}

	private  void initView() {
		message_listView1 = (ListView)findViewById(R.id.message_listView1);
		// 返回按钮
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.mOther).setOnClickListener(this);
		message_listView1.setOnItemClickListener(new myOnitemClick());

		main_srl_view = (SwipeRefreshLayout)findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				main_srl_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The reload runs 2000 ms after the pull and is skipped if the activity
						// was destroyed in the meantime.
						if(!ContactPropertyList.this.isDestroyed()){
						main_srl_view.setRefreshing(false);
						initData();}
					}
				}, 2000);
			}
		});
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black,
				R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
	}
	// Set only by OnResponse, on a "101" reply with a non-empty list. Row positions line up with
	// it because the adapter is built from the same list.
	RsContact paymentDetail;
	
	public class myOnitemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position,
				long id) {  
			// The dialog message is the department and number joined by a colon, and the raw
			// number is passed on for dialing.
			showDialog("拨打电话", paymentDetail.getData().get(position).getDEPARTMENT() + ":"
					+paymentDetail.getData().get(position).getTEL(),paymentDetail.getData().get(position).getTEL());
		}
	}
	
	
	// Confirming starts ACTION_CALL with a "tel:" URI, which places the call directly and on
	// Android needs the CALL_PHONE permission. Cancel only closes the dialog.
	public void showDialog(String title,String message, final String string) {
		AlertDialog.Builder builder= new AlertDialog.Builder(this);
		   //设置对话框标题
	       builder.setTitle(title);
	       //设置对话框显示的内容
	       builder.setMessage(message);
	       //设置对话框的按钮
	       builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	    	   @Override
	           public void onClick(DialogInterface dialog, int which) {
	    		   Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+string));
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mOther:
			openActivity(FeedbackActivity.class);
			break;
		case R.id.regis_back:
			finish();
			break;

		default:
			break;
		}
	}

	// The request id is not checked. A local variable with the same name shadows the field and is
	// copied to it only when the code is "101" and the list is non-empty. An empty list shows a
	// toast and keeps the previous list and field, while other codes and replies that do not parse
	// show nothing.
	@Override
	public void OnResponse(String result, int reqId) {
		if (result!=null){
			RsContact paymentDetail = DataPaser.json2Bean(result, RsContact.class);
			if (paymentDetail != null) {
				if ("101".equals(paymentDetail.getCode())) {
					if (paymentDetail.getData().size()!=0){
						this.paymentDetail = paymentDetail;
						message_listView1.setAdapter(new ContactPropertyAdapter(mContext, paymentDetail.getData()));
					} else {
						ToastUtil.showMessage1(this, "当前没有物业联系方式！", 1000);
					}

				}
			}
		}
	}
}
