/*
 * Shows the signed-in user's lease listings in a pull-to-refresh list. The list is reloaded from
 * the server on every resume and after each successful delete. initData sends a signed GET through
 * C2BHttpRequest, and the reply arrives in OnResponse, which parses it into rsHouseLease, refills
 * list2 and sets a new adapter. Tapping a row opens its detail screen, and a long press asks for
 * confirmation before delLeaseHouse posts the delete. Both handlers look the row up in
 * rsHouseLease's data by position, so they rely on a parsed response having arrived first.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.adapter.MyHouseLeaseAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.vo.HouseLease;
import com.norvalin.ijia.vo.RsHouseLease;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.DataPaser;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHouseLeaseList extends MBaseActivity implements View.OnClickListener, HttpListener {
	private ListView message_listView1;
	private List<HouseLease> list2 = new ArrayList<HouseLease>();
	private C2BHttpRequest c2BHttpRequest;
	private MyHouseLeaseList mContext;

	/**
	 * Last parsed reply. Row positions match its data because list2 is filled from that same data
	 * on code "101"; any other code leaves list2 empty, so no rows can be clicked.
	 */
	RsHouseLease rsHouseLease;
	private SwipeRefreshLayout main_srl_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_house_lease_layout);
		StatusBarUtils.compat(this, this.getResources().getColor(R.color.theme_color));
		c2BHttpRequest = new C2BHttpRequest(this, this);
		mContext = this;
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume rather than onCreate means the list is fetched again on each return
		// from the add or detail screens.
		initData();
	}

	/**
	 * FKEY comes from c2BHttpRequest.getKey over the stored user id and the current millisecond
	 * timestamp, and that timestamp is sent with the key. The reply is delivered to OnResponse
	 * with request id 1.
	 */
	private void initData() {
		String userId = PrefrenceUtils.getStringUser("userId", mContext);
		String timestamp = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey(userId, timestamp);
		c2BHttpRequest.getHttpResponse("http://portal.example/appcity/getMyLeaseHouse.do" + "?USERID=" + userId + "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 1);
	}

	private void initView() {
		main_srl_view = (SwipeRefreshLayout) this.findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The reload is delayed 2000 ms and the spinner is hidden just before the request
				// is sent, so the indicator does not track the request itself.
				main_srl_view.postDelayed(new Runnable() {
					@Override
					@SuppressLint("NewApi")
					public void run() {
						// isDestroyed skips the view update and request when the activity was
						// destroyed during the two-second delay. That call needs API 17, hence the
						// NewApi suppression.
						if (!isDestroyed()) {
							main_srl_view.setRefreshing(false);
							initData();
						}
					}
				}, 2000);
			}
		});
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
		message_listView1 = (ListView) this.findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.add_newhouse).setOnClickListener(this);

		message_listView1.setOnItemClickListener(new myOnitemClick());

		message_listView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				showAlertDialog(rsHouseLease.getData().get(position).getRID());
				return true;
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_newhouse:
			openActivity(HouseLeaseAddActivity.class);
			break;
		case R.id.regis_back:
			finish();
			break;
		}
	}

	@Override
	public void OnResponse(String result, int reqId) {
		Log.e("dfdf", result + "123result");
		if (result != null) {
			RsHouseLease parsed = DataPaser.json2Bean(result, RsHouseLease.class);
			if (parsed != null) {
				// Clearing before the code check means a non-"101" reply empties the list and
				// shows the server message instead of keeping the previous rows.
				list2.clear();
				rsHouseLease = parsed;
				// Success is the string code "101" here, while the delete reply is checked as the
				// integer status 101.
				if ("101".equals(rsHouseLease.getCode())) {
					list2.addAll(rsHouseLease.getData());
					if (rsHouseLease.getData().size() == 0) {
						ToastUtil.showMessage1(this, "当前没有租赁数据！", 1000);
					}
				} else {
					showToast(rsHouseLease.getMsg());
				}
				// A new adapter is built and set on every parsed response instead of notifying the
				// existing one.
				MyHouseLeaseAdapter myadapter = new MyHouseLeaseAdapter(this, list2);
				message_listView1.setAdapter(myadapter);
			}
		}
	}

	/**
	 * id is the RID of the long-pressed row. The negative button only closes the dialog, and only
	 * the positive button sends the delete.
	 */
	private void showAlertDialog(final int id) {
		Dialog safeBox = new AlertDialog.Builder(this).setTitle("删除租赁").setMessage("是否删除此条租赁信息").setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialoginterface, int which) {

			}
		}).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delLeaseHouse(id);
			}
		}).create();
		safeBox.show();
	}

	/**
	 * Unlike the list query, this key is derived from the stored COMMUNITYID rather than the user
	 * id, and the fields are posted as a form map.
	 */
	void delLeaseHouse(int id) {
		String timestamp = System.currentTimeMillis() + "";
		String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		String key = c2BHttpRequest.getKey(COMMUNITYID, timestamp);
		Log.e("tadd", "==" + key);
		Map<String, String> params = new HashMap<String, String>();
		params.put("COMMUNITYID", COMMUNITYID);
		params.put("RID", "" + id);
		params.put("FKEY", key);
		params.put("TIMESTAMP", timestamp);
		OkHttpUtils.getInstance().postAsynMap(BaseEntity.class, "http://portal.example/appcity/delLeaseHouse", params, new HttpCallBack() {
			@Override
			public void update(Object object) {
				BaseEntity entity = (BaseEntity) object;
				Toast.makeText(MyHouseLeaseList.this, entity.getMessage() + "", Toast.LENGTH_SHORT).show();
				// The server message is toasted for every reply, but only status 101 triggers a
				// reload, so the row stays listed after a rejected delete.
				if (entity.getStatus() == 101) {
					initData();
				}
			}
		});
	}

	public class myOnitemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(mContext, HouseLease_detail.class);
			// The HouseLease object itself travels to the detail screen as a Serializable extra
			// under "msg".
			intent.putExtra("msg", (Serializable) rsHouseLease.getData().get(position));
			startActivity(intent);
		}
	}

}
