/*
 * Handles push-service callbacks. When a notification is shown, it is stored through
 * NotificationService, a list-refresh action is broadcast and NotifiAlarmActivity opens with the
 * title and content. When a notification is clicked, all of the app's notifications are cleared.
 * Registration, unregistration and tag results are only logged with their error codes, and
 * pass-through messages log a custom "key" value when their JSON carries one.
 */
package com.norvalin.ijia;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.norvalin.activity.hmsmart.NotifiAlarmActivity;
import com.norvalin.ijia.wxapi.NotificationService;
import com.norvalin.ijia.wxapi.XGNotification;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

	public static final String LogTag = "TPushReceiver";

	/**
	 * Created once per receiver instance and reused for the broadcast in
	 * onNotifactionShowedResult.
	 */
	private Intent intent = new Intent("com.norvalin.ijia.activity.UPDATE_LISTVIEW");

	// 显示Toast消息
	private void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 通知展示
	 */
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
		if (context == null || notifiShowedRlt == null) {
			return;
		}

		// The record combines the shown notification's id, title, content and action with a local
		// timestamp at second precision.
		XGNotification notific = new XGNotification();
		notific.setMsg_id(notifiShowedRlt.getMsgId());
		notific.setTitle(notifiShowedRlt.getTitle());
		notific.setContent(notifiShowedRlt.getContent());
		// notificationActionType==1为Activity，2为url，3为intent
		notific.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
		// Activity,url,intent都可以通过getActivity()获得
		notific.setActivity(notifiShowedRlt.getActivity());
		notific.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(Calendar.getInstance().getTime()));
		// Saving happens before the broadcast, so anything that reloads on that action can find
		// the new row.
		NotificationService.getInstance(context).save(notific);
		// 刷新列表
		context.sendBroadcast(intent);
		Intent intent_notifi = new Intent(context, NotifiAlarmActivity.class);
		intent_notifi.putExtra("title", notifiShowedRlt.getTitle());
		intent_notifi.putExtra("content", notifiShowedRlt.getContent());
		// A receiver context is not an activity, so starting one from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent_notifi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent_notifi);

	}

	/**
	 * 反注册的回调
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。
	 */
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		// Error code 0 means success; any other value is appended to the failure text.
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(LogTag, text);

	}

	/**
	 * 设置标签的回调
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tagName
	 *            设置的标签
	 */
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);

	}

	/**
	 * 删除标签的回调
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tagName
	 *            设置的标签
	 */
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}

		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);

	}

	/**
	 * 通知点击的回调
	 */
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		Log.e("LC", "+++++++++++++++ 通知被点击 跳转到指定页面。");

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll removes every notification this app has posted, not just the clicked one.
		nm.cancelAll();

		if (context == null || message == null) {
			return;
		}

		Log.e("sssss", message.toString());

	}

	/**
	 * 注册的回调
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。 0表示注册成功，其余表示注册失败
	 */
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";

		// As the Javadoc says, 0 means success; the log text includes the result object's string
		// form in both cases.
		if (errorCode == 0) {
			text = message + "注册成功";
			message.getToken();
		} else {
			text = message + "注册失败" + "错误码：" + errorCode;
		}
		Log.d(LogTag, text);

	}

	/**
	 * 消息透传的回调
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            消息对象
	 */
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String text = "收到消息:" + message.toString();
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Missing or empty custom content skips parsing. Malformed JSON only prints a stack trace,
		// and isNull skips the lookup when "key" is absent or null.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// key为前台配置的key
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Log.d("LC", "++++++++++++++++透传消息");
		Log.d(LogTag, text);
		message.getTitle();
		message.getContent();
	}

	/**
	 * Sends the "com.norvalin.hmalarm" action with no extras.
	 */
	void sendBroadcase(Context context) {
		// Nothing in this class calls this method; it logs the same click message and broadcasts
		// an intent with only an action set.
		Log.e("LC", "+++++++++22222 通知被点击 跳转到指定页面。");
		Intent intent = new Intent();
		intent.setAction("com.norvalin.hmalarm");
		context.sendBroadcast(intent);
	}
}
