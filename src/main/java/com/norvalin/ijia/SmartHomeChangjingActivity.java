/*
 * Lists the indoor unit's scenes and lets the user open, add or delete them. Every onResume
 * reloads the scene list (request id 1) and hands the new data to the adapter. Tapping a scene
 * opens SmartQingjingAdd with that scene, and the add button opens it with no scene. A long press
 * shows a CommonHintDialog whose choice comes back through getChoiceData, which sends a delete
 * request (id 3). OnResponse dispatches on the request id and, on a "101" delete reply, removes
 * the row locally.
 */
package com.norvalin.ijia;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvalin.ijia.adapter.SmartChangjingAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.view.CommonHintDialog;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.ijia.vo.RsSceneList;
import com.norvalin.ijia.vo.SceneList;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmartHomeChangjingActivity extends BaseActivity implements HttpListener, View.OnClickListener, CommonHintDialog.onCheckedChanged {
	private C2BHttpRequest c2bHttpRequest;
	private Context context;
	private List<SceneList> deviceInfos;
	/**
	 * Row chosen for deletion. getChoiceData stores it, and OnResponse reads it when the id 3
	 * reply arrives to remove that row.
	 */
	private int position;
	private SmartChangjingAdapter sceneAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.smart_home_changjing_s_add);
		ListView listView = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);


		deviceInfos=new ArrayList<SceneList>();
		c2bHttpRequest=new C2BHttpRequest(this,this);
		sceneAdapter=new SmartChangjingAdapter(context,deviceInfos);
		listView.setAdapter(sceneAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle=new Bundle();
				// Passes the selected scene to SmartQingjingAdd as a Serializable under the key
				// "deviceInfo".
				bundle.putSerializable("deviceInfo", (Serializable) deviceInfos.get(position));
				openActivity(SmartQingjingAdd.class,bundle);
			}
		});


		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				// The dialog is given the row position so it can hand it back through
				// getChoiceData. Returning true consumes the long press, so the item click does
				// not also fire.
				CommonHintDialog chd = new CommonHintDialog(SmartHomeChangjingActivity.this, R.style.dialog, 7);
				chd.setPosition(position);
				chd.setOnCheckedChanged(SmartHomeChangjingActivity.this);
				chd.show();
		
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here means that scenes added or edited in SmartQingjingAdd appear when the
		// user returns.
		inResume();
	}

	/**
	 * Requests the stored indoor unit's scenes with ISUSED=A. The request is signed with an FKEY
	 * from getKey, given the unit id and the same timestamp that is sent in the URL.
	 */
	public void inResume(){
		String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", context);
		String timestamp = "" + System.currentTimeMillis();
		String key = c2bHttpRequest.getKey( ""+ INDOORUNITID, timestamp);
		c2bHttpRequest.getHttpResponse("http://service.example/appIndoorUnit/getScene.do?INDOORUNITID=" + INDOORUNITID + "&ISUSED=A"
				+ "&FKEY=" + key
				+ "&TIMESTAMP=" + timestamp, 1);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void OnResponse(String result, int reqId) {
		if (result != null) {
			BaseModel baseModel;
			switch (reqId) {
				case 1:
					RsSceneList baseModel0=DataPaser.json2Bean(result, RsSceneList.class);
					if ("101".equals(baseModel0.getCode())) {
						// The received list replaces deviceInfos, so later position lookups use
						// the same list the adapter shows.
						deviceInfos=baseModel0.getData();
						sceneAdapter.setDeviceInfos(deviceInfos);
					} else {
						ToastUtil.showMessage(this,baseModel0.getMsg());
					}
					break;
				case 2:
					baseModel=DataPaser.json2Bean(result, BaseModel.class);
					// A "101" reply to request id 2 reloads the whole scene list through inResume.
					if ("101".equals(baseModel.getCode())) {
						inResume();
					} else {
						ToastUtil.showMessage(context, baseModel.getMsg());
					}
					break;
					case 3:
						BaseModel reply = DataPaser.json2Bean(result, BaseModel.class);
						if (reply != null) {
							if ("101".equals(reply.getCode())) {
								ToastUtil.showMessage(this, reply.getMsg());
								// Removes the row locally instead of reloading, which relies on
								// position still pointing at the same row when the reply arrives.
								deviceInfos.remove(position);
								sceneAdapter.setDeviceInfos(deviceInfos);
								sceneAdapter.notifyDataSetChanged();
							} else {
								ToastUtil.showMessage(this, reply.getMsg());
							}
						}
						break;
				default:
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
			case R.id.add:
				openActivity(SmartQingjingAdd.class);
				break;
			default:
				break;
		}

	}

	@Override
	public void getChoiceData(int position) {
		this.position=position;
		String INDOORUNITID = PrefrenceUtils.getStringUser("INDOORUNITID", getApplicationContext());
		// The scene is identified to the server by its name, URL-encoded, rather than by a row id.
		String NAME = deviceInfos.get(position).getMaster().getSCENENAME();
		String timestamp = "" + System.currentTimeMillis();
		String key = c2bHttpRequest.getKey("" + INDOORUNITID, timestamp);
		c2bHttpRequest.getHttpResponse("http://service.example/appIndoorUnit/delScene.do?INDOORUNITID=" + INDOORUNITID + "&SCENENAME=" + Uri.encode(NAME) + "&FKEY=" + key
				+ "&TIMESTAMP=" + timestamp
				, 3);
	}
}
