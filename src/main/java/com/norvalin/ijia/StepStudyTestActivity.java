/*
 * Screen for testing a learned key and then confirming it. Test and Next each send an in-app
 * "smart.control" broadcast carrying mKey, then call work, which shows a loading dialog and starts
 * a 10-second timer. A reply on UPDATE_STATE stops the timer and closes the dialog. A type 2 reply
 * also stores the key in BaseIRActivity.keyModelDetails and finishes the screen. If no reply comes
 * in time, the timer posts to the handler, which shows a failure toast.
 */
package com.norvalin.ijia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.model.KeyModelDetail;
import com.norvalin.util.Util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 测试和下一步等操作
 *
 */
public class StepStudyTestActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Action this screen listens for; replies carry an int extra "type", where 1 and 2 are handled
	 * and any other value only ends the wait.
	 */
	public static String UPDATE_STATE = "UPDATE_MAIN_STEPSTUDYTESTACTIVITY_STATE";
	private int mType = 0;
	private long mId = 0;
	private String mKey;
	private String mKeyName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_step_study_test);
		initViews();
		initDatas();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps a pending timeout from posting to the handler after the screen is
		// gone.
		cancelTimer();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	private void initViews() {
		findViewById(R.id.text_fragment_step_study_test_test).setOnClickListener(this);
		findViewById(R.id.text_fragment_step_study_test_repeat).setOnClickListener(this);
		findViewById(R.id.text_fragment_step_study_test_next).setOnClickListener(this);
		
		TextView titleName = (TextView) findViewById(R.id.top_tv_name);
		titleName.setText(getString(R.string.str_fragment_step_study_test));
	}

	private void initDatas() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_STATE);
		registerReceiver(receiver, filter);

		mType = getIntent().getIntExtra("type", 0);
		mKey=getIntent().getStringExtra("mKey");
		mKeyName=getIntent().getStringExtra("mKeyName");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private Timer mTimer;
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int type = intent.getIntExtra("type", 0);
			// Any reply counts as an answer, so the timeout is stopped and the loading dialog
			// closed before the type is looked at.
			cancelTimer();
			Util.dismissLoadDialog();
			switch (type) {
			case 1:
				ToastUtil.showMessage(getApplicationContext(), "测试成功");
				break;
			case 2:// 上一个保存完毕，请学习下一个
				ToastUtil.showMessage(getApplicationContext(), "上一个保存完毕，请学习下一个");
				// Records mKey with an empty third field and the value "T", replacing any entry
				// already stored under the same key.
				KeyModelDetail entity = new KeyModelDetail(mKey, mKeyName, "", "T");
				BaseIRActivity.keyModelDetails.put(mKey, entity);
				finish();
				break;
			}
		}
	};

	protected void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		handler.removeMessages(1);
	}

	/**
	 * Restarts the timeout. After 10000 ms with no reply, the timer thread posts message 1 to the
	 * handler, which was created on the main thread and reports the failure there.
	 */
	protected void work() {

		cancelTimer();
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 10000);
		Util.showLoadDialog(StepStudyTestActivity.this, "操作中，请等待");
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.text_fragment_step_study_test_test:
			// Type 3 asks for a test of mKey in the cell held in
			// SmartHomeHongwaiChildActivity.currentCellid. Type 7 below sends no cell id.
			// setPackage keeps both broadcasts inside this app.
			intent = new Intent("smart.control");
			intent.setPackage(getPackageName());
			intent.putExtra("type", 3);
			intent.putExtra("uid", 0);
			intent.putExtra("status", 0);
			intent.putExtra("currentCellid", SmartHomeHongwaiChildActivity.currentCellid);
			intent.putExtra("mKey", mKey);
			sendBroadcast(intent);
			work();
			break;
		case R.id.text_fragment_step_study_test_repeat:
			finish();
			break;
		case R.id.text_fragment_step_study_test_next:
			intent = new Intent("smart.control");
			intent.setPackage(getPackageName());
			intent.putExtra("type", 7);
			intent.putExtra("uid", 0);
			intent.putExtra("status", 0);
			intent.putExtra("mKey", mKey);
			sendBroadcast(intent);
			work();
			break;
		}

	}

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ToastUtil.showMessage(StepStudyTestActivity.this, "操作失败，请检查设备是否在线");
			cancelTimer();
			Util.dismissLoadDialog();
		};
	};

}
