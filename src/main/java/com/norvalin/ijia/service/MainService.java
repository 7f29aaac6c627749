/*
 * Runs as a background Android service that links the app's IM channel, local broadcasts and a
 * record-upload endpoint. Incoming IM text messages are split on "|" and turned into a
 * notification or into broadcasts for open screens. SMART_CONTROL broadcasts go the other way:
 * they are packed into a pipe-delimited IM message sent to the device whose MAC is stored in
 * preferences. Door-open broadcasts are uploaded at once when online, or appended to a JSON list
 * in user preferences; the connectivity receiver later replays that list, and OnResponse counts
 * confirmations down through unconfirmed before emptying the cache. onCreate must run first,
 * because it creates the handler the IM listeners post to and registers the receivers that
 * onDestroy unregisters.
 */
package com.norvalin.ijia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseIRActivity;
import com.norvalin.ijia.DeviceKnowTVActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.SmartHomeActivity;
import com.norvalin.ijia.SmartHomeControlActivity;
import com.norvalin.ijia.SmartQingjingAdd;
import com.norvalin.ijia.StepStudyTVActivity;
import com.norvalin.ijia.StepStudyTestActivity;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.fragment.SmartHomeGlobalFragment;
import com.norvalin.ijia.fragment.SmartHomeSceneFragment;
import com.norvalin.ijia.model.BloodRecord;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.AppUtils;
import com.norvalin.util.DataPaser;
import com.norvalin.util.MD5Util;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StringUtils;
import com.yzxIM.data.MSGTYPE;
import com.yzxIM.data.db.ChatMessage;
import com.yzxIM.data.db.SingleChat;
import com.yzxIM.listener.MessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainService extends Service implements HttpListener {
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	/**
	 * Action strings matched by MessageReceiver; they reach it only from senders holding the app
	 * broadcast permission set in initJPush.
	 */
	public static final String CALL = "CLL_REGISTER";
	public static final String SMART_CONTROL = "smart.control";
	public static final String NOTIFICATIONMANAGER_CANCEL = "notificationManager.cancel";
	public static String fromNo = null;
	public static String info = null;

	private MessageReceiver mMessageReceiver;
	protected Handler handler = null;
	private NotificationManager manager;
	private int CHANNEL;
	private String DEVICESERIAL;
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	/**
	 * Built with this service as its listener; bloodRecord tags its posts with request id 1, which
	 * is the id OnResponse handles.
	 */
	C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this);
	List<String> devsn = new ArrayList<String>();
	List<Long> time = new ArrayList<Long>();
	List<BloodRecord> bloodRecord = new ArrayList<BloodRecord>();
	int unconfirmed; // cached records uploaded since the network came back and not yet confirmed
	/**
	 * Handles the "com.norvalin.opendoor" broadcast registered in onCreate: extra "opendoor" is
	 * the event time passed on as CREDATE (0 when absent), and "devsn" is the device serial.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			long time1 = intent.getLongExtra("opendoor", 0);
			String devsn1 = intent.getStringExtra("devsn");
			if (AppUtils.isNetworkAvailable(MainService.this)) {
				bloodRecord(devsn1, time1);
			} else {
				// Offline: append the record to the locally cached list
				String bRecord = PrefrenceUtils.getStringUser("bloodRecord", MainService.this);
				Log.e("fff", "==" + (StringUtils.isEmpty(bRecord) || "0".equals(bRecord)));
				Log.e("fff", "==" + bRecord);
				// An empty or "0" preference means no cache yet, so the record goes into the
				// in-memory list as is. Otherwise the stored JSON replaces that list before the
				// append, so the saved list is the old cache plus this record.
				if (StringUtils.isEmpty(bRecord) || "0".equals(bRecord)) {

					BloodRecord record = new BloodRecord();
					record.setTime(time1);
					record.setDevsn(devsn1);
					bloodRecord.add(record);
				} else {
					bloodRecord = new Gson().fromJson(bRecord, new TypeToken<List<BloodRecord>>() {
					}.getType());
					BloodRecord record = new BloodRecord();
					record.setTime(time1);
					record.setDevsn(devsn1);
					bloodRecord.add(record);
				}
				// The whole list is written back each time, so the preference holds all pending
				// records as one JSON array.
				String bRecordlist = DataPaser.bean2Json(bloodRecord);
				PrefrenceUtils.saveUser("bloodRecord", bRecordlist, MainService.this);
			}
		}

	};
	/**
	 * Registered for CONNECTIVITY_ACTION, so it fires on every network change; only an available
	 * active network triggers the replay.
	 */
	BroadcastReceiver receiverNetwork = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			NetworkInfo networkInfo = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				// Network is back: upload the cached records; the cache is cleared once each upload is confirmed
				String bRecord = PrefrenceUtils.getStringUser("bloodRecord", MainService.this);
				Log.e("ll==", bRecord + "=====" + (bRecord == null ? 0 : bRecord.trim().length()));
				// Length over 2 skips an empty JSON array: "[]" trims to 2 characters, while a
				// single record makes the string longer.
				if (bRecord != null && bRecord.trim().length() > 2) {
					bloodRecord = new Gson().fromJson(bRecord, new TypeToken<List<BloodRecord>>() {
					}.getType());
					if (bloodRecord.size() > 0) {
						// Set before the loop so that OnResponse counts down from the number of
						// cached records. For example, three records give 3, and the third
						// confirmed upload empties the stored cache.
						unconfirmed = bloodRecord.size();
						for (int i = 0; i < bloodRecord.size(); i++) {
							bloodRecord(bloodRecord.get(i).getDevsn(), bloodRecord.get(i).getTime());
						}
						// Only the in-memory list is cleared here. The stored copy stays until
						// OnResponse sees every upload confirmed, so after a failed upload the
						// cache is still there for the next network change.
						bloodRecord.clear();
					}
				}
			}

		}

	};

	/**
	 * Posts a keep-alive for one camera channel. The same timestamp string is sent as TIMESTAMP
	 * and fed, with the serial, to getKey to produce FKEY.
	 */
	void keepLive(String DEVICESERIAL, int CHANNEL) {
		String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);

		String timestamp = "" + System.currentTimeMillis();
		String key = c2BHttpRequest.getKey("" + DEVICESERIAL, timestamp);

		Map<String, String> params = new HashMap<String, String>();
		params.put("COMMUNITYID", COMMUNITYID);
		params.put("TIMESTAMP", timestamp);
		params.put("FKEY", key);
		params.put("DEVICESERIAL", DEVICESERIAL);
		params.put("CHANNEL", CHANNEL + "");

		OkHttpUtils.getInstance().postAsynMap(BaseEntity.class, "http://service.example/api/camera/keepLive", params,
				new HttpCallBack() {

					@Override
					public void update(Object object) {
						BaseEntity entity = (BaseEntity) object;
						// Only a successful reply is logged; other replies are dropped without any
						// action.
						if (entity.isSuccess()) {
							Log.e("life", "life==" + entity.getStatus());
						}
					}
				});
	};

	private Handler handlerCa = new Handler(Looper.getMainLooper());
	private String token = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Order matters: the handler must exist before an IM callback can post 7 or 8. The send
		// listener set below is set again by ongetMessageYZX with one that also handles incoming
		// messages.
		initHandler();
		initJPush();
		App.getImManager().setSendMsgListener(new MessageListener() {

			@Override
			public void onSendMsgRespone(ChatMessage chatMessage) {

				// Send status 2 maps to handler message 7, the success toast; any other status
				// maps to 8, the failure toast.
				if (chatMessage.getSendStatus() == 2) {
					handler.sendEmptyMessage(7);
				} else {
					handler.sendEmptyMessage(8);
				}
			}

			@Override
			public void onReceiveMessage(List msglist) {

			}

			@Override
			public void onDownloadAttachedProgress(String messageId, String path, int progress,
					int result) {

			}

		});
		ongetMessageYZX();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.norvalin.opendoor");
		registerReceiver(receiver, intentFilter);

		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiverNetwork, filter);
	}

	/**
	 * 接收消息
	 */
	protected void ongetMessageYZX() {
		// Installs the listener that turns incoming IM text into app events; MessageReceiver calls
		// this again on the CALL action to install it anew.
		App.getImManager().setSendMsgListener(new MessageListener() {

			@Override
			public void onSendMsgRespone(ChatMessage chatMessage) {
				if (chatMessage.getSendStatus() == 2) {
					handler.sendEmptyMessage(7);
				} else {
					handler.sendEmptyMessage(8);
				}
			}

			@Override
			public void onDownloadAttachedProgress(String messageId, String path, int progress,
					int result) {

			}

			@Override
			@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
			public void onReceiveMessage(List msglist) {
				// Only a batch of exactly one message is handled; empty batches and batches of
				// several are ignored.
				if (msglist.size() == 1) {
					ChatMessage message = (ChatMessage) msglist.get(msglist.size() - 1);
					if (message.getMsgType() == MSGTYPE.MSG_DATA_TEXT) {
						String data = message.getContent();
						Log.i("收到文字消息:", "" + data);
						// Content is "type|field1|field2|..."
						String[] contents = data.split("\\|", -1);
						// The split above uses limit -1 to keep trailing empty fields. "1|t|c|"
						// therefore yields four entries, the last one empty, so type 1 can still
						// read contents[3]; without -1 the split would drop it and throw.
						String type = contents[0];
						String title;
						String CONTENT;
						String extra;
						Intent intent = new Intent();
						try {
						// Each case reads a fixed number of fields. A message with too few, such
						// as "7|12" for type 7 (which needs contents[2]), throws before its
						// broadcast and is only logged in the catch below. An unknown type matches
						// no case and has no effect.
						switch (type) {
						// Type 1 shows the alert notification and needs four fields, since
						// contents[3] is read.
						case "1":
							title = contents[1];
							CONTENT = contents[2];
							extra = contents[3];
							sendNotication(title, CONTENT);
							break;
						case "2":
							String state = contents[1];
							String uid = contents[2];

							intent.setAction("UPDATE_STATE");
							intent.putExtra("state", state);
							intent.putExtra("uid", uid);
							sendBroadcast(intent);
							break;
						// Types 3 and 5 send the same broadcast, with the scene name taken from
						// field 1.
						case "3":
							String name = contents[1];
							intent.setAction(SmartHomeSceneFragment.UPDATE_STATE);
							intent.putExtra("name", name);
							sendBroadcast(intent);
							break;
						case "5":
							String name2 = contents[1];
							intent.setAction(SmartHomeSceneFragment.UPDATE_STATE);
							intent.putExtra("name", name2);
							sendBroadcast(intent);
							break;
						case "4":
							intent.setAction(SmartQingjingAdd.UPDATE_STATE);
							sendBroadcast(intent);
							break;
						case "6":
							intent.setAction(SmartHomeControlActivity.UPDATE_STATE);
							sendBroadcast(intent);
							break;
						case "7":
							intent.setAction(StepStudyTVActivity.UPDATE_STATE);
							intent.putExtra("mKey", contents[1]);
							intent.putExtra("mKeyName", contents[2]);
							sendBroadcast(intent);
							break;
						case "8":
							intent.setAction(StepStudyTestActivity.UPDATE_STATE);
							// Types 8 and 9 differ only in the int extra "type", which is 1 or 2.
							intent.putExtra("type", 1);
							sendBroadcast(intent);
							break;
						case "9":
							intent.setAction(StepStudyTestActivity.UPDATE_STATE);
							intent.putExtra("type", 2);
							sendBroadcast(intent);
							break;
						case "10":
							String state10 = contents[1];
							intent.setAction(StepStudyTestActivity.UPDATE_STATE);
							intent.putExtra("state", state10);
							sendBroadcast(intent);
							break;
						case "11":
							String uid11 = contents[1];
							String state11 = contents[2];
							// Type 11 sends two broadcasts: a bare refresh first, then a new
							// Intent carrying uid and state, so the first intent's action is not
							// reused.
							intent.setAction(SmartHomeGlobalFragment.SMARTHOMEGLOBALFRAGMENT_STATE);
							sendBroadcast(intent);
							intent = new Intent();
							intent.setAction("SMARTHOMEGLOBALCHILDACTIVITY_STATE");
							intent.putExtra("uid", uid11);
							intent.putExtra("state", state11);
							sendBroadcast(intent);
							break;
						case "12":
							intent.setAction(DeviceKnowTVActivity.UPDATE_STATE);
							intent.putExtra("type", contents[1]);
							String content = contents[2];
							// Field 2 must exist even when empty; the "content" extra is added
							// only when it is non-empty.
							if (!TextUtils.isEmpty(content))
								intent.putExtra("content", content);
							sendBroadcast(intent);
							break;
						case "13":
							intent.setAction(BaseIRActivity.UPDATE_STATE);
							intent.putExtra("type", contents[1]);
							sendBroadcast(intent);
							break;
						}
						} catch (ArrayIndexOutOfBoundsException e) {
							Log.e("MainService", "malformed message: " + data);
						}
					}
				}
			}
		});
	}

	/**
	 * 初始化接收器
	 */
	private void initJPush() {
		// MessageReceiver is registered with priority 1000 and requires senders to hold the
		// package-scoped APP_BROADCAST permission, so broadcasts from senders without it are not
		// delivered.
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		filter.addAction(SMART_CONTROL);
		filter.addAction(NOTIFICATIONMANAGER_CANCEL);
		// CONNECTIVITY_CHANGE, "JPush" and "call" have no case in MessageReceiver, so these
		// actions are received but change nothing.
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction(CALL);
		filter.addAction("JPush");
		filter.addAction("call");
		registerReceiver(mMessageReceiver, filter, getPackageName() + ".permission.APP_BROADCAST", null);
		if (PrefrenceUtils.getStringUser("userId", getApplicationContext()).equals("0")) {
		}
	}

	protected void initHandler() {
		// The no-argument Handler binds to the looper of the calling thread; when called from
		// onCreate that is the main thread, so the toasts run on the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 7:
					Toast.makeText(getApplicationContext(), "消息发送成功",
							Toast.LENGTH_SHORT).show();
					break;
				case 8:
					Toast.makeText(getApplicationContext(), "消息发送失败", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Toast.makeText(getApplicationContext(), "您的帐号在异地登录，请及时更改密码！",
							Toast.LENGTH_LONG).show();
					break;
				case 106:
					Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
					break;
				// Message 1 carries a result code in arg1: 200 means success, 404 means the indoor
				// host does not exist, and any other code is shown as the host being offline.
				case 1:
					int resultCode = msg.arg1;
					switch (resultCode) {
					case 200:
						ToastUtil.showMessage(getApplicationContext(), "操作成功...");
						break;
					case 404:
						ToastUtil.showMessage(getApplicationContext(), "操作失败，室内主机不存在");
						break;
					default:
						ToastUtil.showMessage(getApplicationContext(),
								"操作失败，室内主机不在线，请检查网络或重启室内主机");
						break;
					}
					break;
				default:
					break;
				}
			}
		};
	}

	public void cancelNotify() {
		// Cancels every notification through manager; when manager is null, this does nothing.
		if (manager != null) {
			manager.cancelAll();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Asks the system to start the service again before unregistering. The three unregister
		// calls rely on onCreate having registered each receiver; otherwise unregisterReceiver
		// throws IllegalArgumentException.
		startService(new Intent(getApplicationContext(), MainService.class));
		unregisterReceiver(receiver);
		unregisterReceiver(receiverNetwork);
		unregisterReceiver(mMessageReceiver);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	private void sendNotication(String title, String content) {
		// 自定义一个Notication
		Bitmap LargeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo8);
		updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Intent updateIntent = new Intent(getApplicationContext(), SmartHomeActivity.class);
		updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context. With
		// request code 100 and flags 0, later calls get the same PendingIntent.
		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 100, updateIntent,
				0);
		Notification.Builder myBuilder = new Notification.Builder(getApplicationContext());
		myBuilder.setContentTitle(title).setContentText(content).setTicker("您收到新的报警记录")
				.setSmallIcon(R.drawable.logo8).setLargeIcon(LargeBitmap)
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
				.setAutoCancel(true).setWhen(System.currentTimeMillis())
				.setPriority(Notification.PRIORITY_HIGH).setVisibility(Notification.VISIBILITY_PRIVATE)
				.setContentIntent(pi);
		updateNotification = myBuilder.build();
		// Notification id 1 is fixed, so each new alert replaces the previous one instead of
		// stacking.
		updateNotificationManager.notify(1, updateNotification);
	}

	// Handles the broadcasts registered in initJPush
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			case MESSAGE_RECEIVED_ACTION:
				String messge = intent.getStringExtra(KEY_MESSAGE);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				ToastUtil.showMessage(getApplicationContext(), showMsg.toString());
				break;

			case CALL:
				ongetMessageYZX();
				break;
			case NOTIFICATIONMANAGER_CANCEL:// 取消通知栏消息
				cancelNotify();
				break;
			case SMART_CONTROL:
				int type = intent.getIntExtra("type", 0);
				String senceName = intent.getStringExtra("senceName");
				String uid = intent.getStringExtra("uid");
				int status = intent.getIntExtra("status", 0);
				String CELLSTR = intent.getStringExtra("CELLSTR");
				String NAME = intent.getStringExtra("NAME");
				String irType = intent.getStringExtra("irType");
				String mKey = intent.getStringExtra("mKey");
				String addSenceObj = intent.getStringExtra("addSenceObj");
				String currentCellid = intent.getStringExtra("currentCellid");
				String mKeyName = intent.getStringExtra("mKeyName");
				String remoteName = intent.getStringExtra("remoteName");
				String remoteType = intent.getStringExtra("remoteType");
				ChatMessage msg = new SingleChat();
				// The target is the stored MAC with its colons removed; for example
				// "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
				msg.setTargetId(PrefrenceUtils.getStringUser("MAC", getApplicationContext()).replaceAll(":", ""));
				msg.setMsgType(MSGTYPE.MSG_DATA_TEXT);
				// Thirteen fields are joined in a fixed order. A missing string extra is written
				// as "null" and a missing int as 0, so field positions never shift; for example,
				// type 2 with only uid set gives "2|null|u1|0|null|...".
				msg.setContent(type + "|" + senceName + "|" + uid + "|" + status + "|" + CELLSTR
						+ "|" + NAME + "|" + irType + "|" + mKey + "|" + addSenceObj + "|"
						+ currentCellid + "|" + mKeyName + "|" + remoteName + "|" + remoteType);
				msg.setFromMyself(true);// 发送消息
				App.getImManager().sendmessage(msg);
				break;
			}
		}
	}

	@Override
	public void OnResponse(String response, int reqId) {
		if (response != null) {
			switch (reqId) {
			case 1:
				BaseEntity baseModel = DataPaser.json2Bean(response, BaseEntity.class);
				// Because && short-circuits, the decrement happens only after a parsed success.
				// The cache is wiped only when the count reaches exactly 0, so a failed or
				// unparsable reply leaves both the count and the cache unchanged.
				if (baseModel != null && baseModel.isSuccess() && --unconfirmed == 0) {
					PrefrenceUtils.saveUser("bloodRecord", "", this);
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Uploads one door-open record. FKEY is the MD5 of the community id, the timestamp string and
	 * a fixed salt, and the same timestamp is sent as TIMESTAMP. Request id 1 routes the reply to
	 * OnResponse.
	 */
	void bloodRecord(String devsn, long time) {
		String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		RequestParams params = new RequestParams();
		String timestamp = "" + System.currentTimeMillis();
		String key = MD5Util.MD5Encode(COMMUNITYID + timestamp + "YOUR_API_SALT");
		params.addBodyParameter("FKEY", key);
		params.addBodyParameter("TIMESTAMP", timestamp);
		params.addBodyParameter("COMMUNITYID", COMMUNITYID);
		params.addBodyParameter("UNITID", PrefrenceUtils.getStringUser("UNITID", this));
		params.addBodyParameter("USERID", PrefrenceUtils.getStringUser("userId", this));
		params.addBodyParameter("DEVSN", devsn);

		params.addBodyParameter("TYPE", "B");
		// CREDATE is the event time passed in, not the send time, so records replayed from the
		// cache keep their original time.
		params.addBodyParameter("CREDATE", time + "");

		c2BHttpRequest.postHttpResponse("http://service.example/appDevice/uploadBluetoothRecord.do", params, 1);

	}
}
