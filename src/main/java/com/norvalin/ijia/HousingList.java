/*
 * Shows the signed-in user's housing units from the server and lets the user reload, delete or
 * switch the current unit. onResume and pull-to-refresh both call initData, whose response (reqId
 * 1) replaces rsHousing and the list adapter. A long press opens a hint dialog whose getChoiceData
 * callback stores the row position and sends a delete (reqId 2); the delete response removes that
 * same position from rsHousing. A tap shows a review-status popup for states "P" and "R"; any
 * other state writes the unit's fields into user preferences on a background thread, then the
 * main-thread handler shows a toast and finishes the activity.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrezo.mqttsdk.http.HmHttpManage;
import com.norvalin.ijia.adapter.HousingListAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.view.CommonHintDialog;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.ijia.vo.RsHousing;
import com.norvalin.popuwindow.ToastPopuwindow;
import com.norvalin.util.DataPaser;
import com.norvalin.util.JsonFormat;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.Util;

/**
 * isDestroyed(), used in the refresh runnable, needs API 17; this annotation silences lint's
 * API-level warning for the class.
 */
@SuppressLint("NewApi")
public class HousingList extends MBaseActivity implements View.OnClickListener,HttpListener,CommonHintDialog.onCheckedChanged,ToastPopuwindow.Positive{

	/**
	 * Recreated on each non-empty list response; the delete response updates it through setDate
	 * rather than recreating it.
	 */
	private HousingListAdapter myadapter;
	private ListView	message_listView1;
	private SwipeRefreshLayout main_srl_view;
	/**
	 * Read from the launching intent's "index" extra, defaulting to 0 when the extra is absent.
	 */
	private int index;//为1时进行认证
	private String onResponseResult;
	/**
	 * Written by getChoiceData before the delete request and read when reqId 2 returns; a second
	 * delete sent before the first returns overwrites it.
	 */
	private int position;//删除成功后，数据列表中要删除的位置
	/**
	 * Holds the last list response with code "101"; item clicks, getChoiceData and the delete
	 * response all index into its data list.
	 */
	RsHousing rsHousing;
	private C2BHttpRequest c2BHttpRequest;
	private ToastPopuwindow toastPopuwindow;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * background threads post UI work here.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Sent last by the unit-switch thread, after every preference write, so finish() runs
			// only once the new unit is fully stored.
			case 1://房屋切换成功
				ToastUtil.showMessage(getApplicationContext(), "切换成功");
				Util.dismissLoadDialog();	
				finish();			
				break;

			// Sent right after a non-empty list load when index is 1; it only shows the toast and
			// closes the loading dialog.
			case 2://房屋认证成功
				ToastUtil.showMessage(getApplicationContext(), "认证成功");
				Util.dismissLoadDialog();
				break;
			}
		};
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.housing_laout);
		StatusBarUtils.compat(HousingList.this, getResources().getColor(R.color.theme_color));
		index = getIntent().getIntExtra("index", 0);
		initView();
		// Created after initView but before onResume, whose initData call depends on it.
		c2BHttpRequest = new C2BHttpRequest(this, this);
		c2BHttpRequest.setShow(true);
	}
	
	/**
	 * Builds the list request from the stored "MOBILE" value and the current millisecond
	 * timestamp, with a key derived from both; the reply arrives in OnResponse as reqId 1.
	 */
	private void initData() {
		String MOBILE = PrefrenceUtils.getStringUser("MOBILE", this);
		String TIMESTAMP = System.currentTimeMillis()+"";
		
		c2BHttpRequest.getHttpResponse("http://api.example/appcity/getMyUnitInfo.do?MOBILE=" + MOBILE + "&FKEY="+ c2BHttpRequest.getKey(MOBILE,TIMESTAMP)+"&TIMESTAMP="+TIMESTAMP, 1);
	}

	protected void onResume() {
		super.onResume();
		// Reloads every time the screen returns to the front, so a unit added in
		// HousingAuthorityDetailsActivity shows up on return.
		initData();
	};

	private void initView() {
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				//下拉刷新
				main_srl_view.postDelayed(new Runnable() {

					@Override
					public void run() {
						// The reload runs 2000 ms after the pull; this check skips it if the
						// activity was destroyed during the wait.
						if(!isDestroyed()) {
							main_srl_view.setRefreshing(false);
							initData();
						}
					}
				}, 2000);
			}
		});
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);//设置progress的颜色  
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);//设置progress的背景颜色  
		
		
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		message_listView1.setOnItemClickListener(new myOnitemClick());
		message_listView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is handed to the dialog and comes back through getChoiceData when
				// the user confirms.
				CommonHintDialog commonHintDialog = new CommonHintDialog(HousingList.this, R.style.dialog, 3);
				commonHintDialog.setPosition(position);
				commonHintDialog.setOnCheckedChanged(HousingList.this);
				commonHintDialog.show();
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});
		findViewById(R.id.add_housing).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
	}

	@Override
	public void positive(int id) {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_housing://添加房屋
			openActivity(HousingAuthorityDetailsActivity.class);
			break;
		case R.id.regis_back://返回
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void OnResponse(String result, int reqId) {
		this.onResponseResult = result;
		if (onResponseResult!=null) {
			switch (reqId) {
			
			// Only code "101" with a non-empty list replaces the adapter; an empty list shows a
			// toast and leaves the previous adapter in place, and other codes do nothing.
			case 1:
				Log.e("tag", JsonFormat.format(result));
				rsHousing=DataPaser.json2Bean(onResponseResult, RsHousing.class);
				if (rsHousing!=null) {
					if("101".equals(rsHousing.getCode())){
						if (rsHousing.getData().size()==0) {
							ToastUtil.showMessage1(this, "当前没有消息数据！", 1000);
						}else{
							myadapter=new HousingListAdapter(this,rsHousing.getData());
							message_listView1.setAdapter(myadapter);
							if (index==1) {
								Util.showLoadDialog(this, "认证中,请稍候...");
								// The thread does no work of its own; it only posts message 2, so
								// the "认证成功" toast follows the load dialog at once.
								new Thread(){
									@Override
									public void run() {
										handler.sendEmptyMessage(2);
									};
								}.start();
							}
							
						}
					}
				}
				break;
			case 2:
				BaseModel vo = DataPaser.json2Bean(result, BaseModel.class);
				if (vo != null) {
					if ("101".equals(vo.getCode())) {
						ToastUtil.showMessage(this, vo.getMsg());
						// The item is read before removal so its name can be compared with the
						// saved selection below.
						RsHousing.Housing infoVO=rsHousing.getData().get(position);
						rsHousing.getData().remove(position);
						myadapter.setDate(rsHousing.getData());
						// Same format as the "choosehouse" value written on switching, e.g.
						// community "X", block "Y", null cell, unit "101" gives "XY101室", so the
						// comparison below can match it.
						String deletHouse=infoVO.getCOMMUNITYNAME()+infoVO.getBLOCKNAME()+(infoVO.getCEllNAME()==null?"":infoVO.getCEllNAME())+infoVO.getUNITNO()+"室";
						//先判断此房间是否是当前选择的
						String saveHouse=PrefrenceUtils.getStringUser("choosehouse", this);
						if (deletHouse.equals(saveHouse)) {
							//将当前选择的房间取消
							PrefrenceUtils.saveUser("choosehouse", "000", getApplicationContext());
							PrefrenceUtils.saveUser("UNITID", null, this);
							// 保存房间审核状态
							PrefrenceUtils.saveUser("state", "1", getApplicationContext());
						}
					} else {
						ToastUtil.showMessage(this, vo.getMsg());
					}
				}
				break;
			}
		}
	}

	/**
	 * Called by the hint dialog with the confirmed row; the key is derived from the unit's RID and
	 * the timestamp, and the reply comes back as reqId 2.
	 */
	@Override
	public void getChoiceData(int position) {
		this.position=position;
		RsHousing.Housing infoVO=rsHousing.getData().get(position);
		int RID=infoVO.getRID();
		String TIMESTAMP = System.currentTimeMillis()+"";
		String FKEY = c2BHttpRequest.getKey(RID+"", TIMESTAMP);
		c2BHttpRequest.getHttpResponse("http://api.example/appcity/deleteMyUnit.do?RID=" + RID
				+ "&FKEY=" + FKEY + "&TIMESTAMP=" + TIMESTAMP,2);
	}
	
	
	/**
	 * Chooses its action by the tapped unit's STATE: "P" shows a pending popup, "R" a rejection
	 * popup with the INPUTTEXT reason, and anything else switches to that unit.
	 */
	public class myOnitemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			final RsHousing.Housing infoVO=rsHousing.getData().get(position);
			//审核中（未审核通过）
			if (infoVO.getSTATE().equals("P")) {
				// The popup is built lazily on first use and reused for later taps; both branches
				// then set the same message.
				if (toastPopuwindow==null) {
					toastPopuwindow=new ToastPopuwindow(HousingList.this, HousingList.this);
					toastPopuwindow.setMessage(1,"审核中","该房屋还没有通过审核").show();
			   	}else{
			   		toastPopuwindow.setMessage(1,"审核中","该房屋还没有通过审核").show();
			   	}
			//审核未通过
			}else if (infoVO.getSTATE().equals("R")) {
				if (toastPopuwindow==null) {
					toastPopuwindow=new ToastPopuwindow(HousingList.this, HousingList.this);
					toastPopuwindow.setMessage(2,"审核未通过","该房屋因“"+infoVO.getINPUTTEXT()+"”已被拒绝").show();
			   	}else{
			   		toastPopuwindow.setMessage(2,"审核未通过","该房屋因“"+infoVO.getINPUTTEXT()+"”已被拒绝").show();
			   	}
			//认证成功进行房间切换
			}else{
				Util.showLoadDialog(HousingList.this, "房屋切换中,请稍候...");
				// The preference writes run off the main thread; UI work is left to the handler
				// through message 1.
				new Thread(){
					public void run() {
						String userId = PrefrenceUtils.getStringUser("userId",getApplicationContext());
						// Display name is community name + block name + cell name (empty when
						// null) + unit number + "室".
						PrefrenceUtils.saveUser("HOUSING", infoVO.getCOMMUNITYNAME() + 
								infoVO.getBLOCKNAME() + (infoVO.getCEllNAME() == null?"":infoVO.getCEllNAME())+ infoVO.getUNITNO() + "室",
								getApplicationContext());
						PrefrenceUtils.saveUser("HOUSINGF", infoVO.getCOMMUNITYNAME() + infoVO.getUNITNO(), getApplicationContext());
						PrefrenceUtils.saveUser("HOUSINGINFO",infoVO.getBLOCKNAME() + (infoVO.getCEllNAME() == null?"":infoVO.getCEllNAME()) + infoVO.getUNITNO() + "室", getApplicationContext());
						PrefrenceUtils.saveUser("UNITID",infoVO.getUNITID() + "", getApplicationContext());// 房间id
						PrefrenceUtils.saveUser("BLOCKID",infoVO.getBLOCKID() + "", getApplicationContext());// 楼栋id
						PrefrenceUtils.saveUser("BLOCKNO",infoVO.getBLOCKNO() + "", getApplicationContext());// 楼栋号
						PrefrenceUtils.saveUser("UNITAREA",infoVO.getUNITAREA() + "", getApplicationContext());
						PrefrenceUtils.saveUser("COMMUNITYID",infoVO.getCOMMUNITYID() + "", getApplicationContext());// 小区id
						PrefrenceUtils.saveUser("OPERID",infoVO.getOPERID() + "", getApplicationContext());
						//保存用户房间审核状态
						PrefrenceUtils.saveUser("state", "2", getApplicationContext());
						// 保存房间cell标识
						PrefrenceUtils.saveUser("CELLID",infoVO.getCELLID() + "", getApplicationContext());
						PrefrenceUtils.saveUser("CELLNO",infoVO.getCELLNO() + "", getApplicationContext());
						PrefrenceUtils.saveUser("CELLNAME",infoVO.getCEllNAME() + "", getApplicationContext());
						// Concatenates community id, block number, unit number and the stored user
						// id, with no cell part.
						PrefrenceUtils.saveUser("CALLINFO",infoVO.getCOMMUNITYID()+infoVO.getBLOCKNO() + infoVO.getUNITNO() + userId, getApplicationContext());
						// Unlike CALLINFO, this key includes the cell number, or nothing when it
						// is null.
						PrefrenceUtils.saveUser("HOUSINGBYNO",infoVO.getCOMMUNITYID() + infoVO.getBLOCKNO() + 
								(infoVO.getCELLNO() == null ? "" :infoVO.getCELLNO()) + infoVO.getUNITNO(), getApplicationContext());
						// 保存loginToken
						PrefrenceUtils.saveUser("LOGINTOKEN",infoVO.getLOGINTOKEN(), getApplicationContext());
						// Device fields tied to the previous unit are cleared to empty strings.
						PrefrenceUtils.saveUser("MAC","", getApplicationContext());
						PrefrenceUtils.saveUser("INDOORUNITID","", getApplicationContext());
						String choosehouse=infoVO.getCOMMUNITYNAME() + infoVO.getBLOCKNAME() + (infoVO.getCEllNAME() == null?"":infoVO.getCEllNAME())+ infoVO.getUNITNO() + "室";
						PrefrenceUtils.saveUser("choosehouse",choosehouse, getApplicationContext());
						// Two broadcasts and a reset access token tell other components that the
						// current unit changed.
						sendBroadcast(new Intent("YZXLOGIIN"));
						sendBroadcase1();
						HmHttpManage.setAccessToken("");
						handler.sendEmptyMessage(1);
					}
				}.start();
			}
		}
	}
	/**
	 * Sends the "com.norvalin.getIndoorUnit" action with no extras.
	 */
	void sendBroadcase1(){
		Intent i=new Intent();
		i.setAction("com.norvalin.getIndoorUnit");
		sendBroadcast(i);
	}

}
