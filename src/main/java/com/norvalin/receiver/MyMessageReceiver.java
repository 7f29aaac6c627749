/*
 * Handles push-service callbacks. For each arriving notification, checkPush copies the "type" and
 * "body" extras into fields. onNotification then acts on that type: 14 starts the connection
 * service and stores the body as Util.dooraddress, 13 rebroadcasts ANNOUNCEMENT, and 110 starts a
 * looping alarm sound and vibration that TimeCount stops after 40 seconds. When a notification is
 * tapped, onNotificationOpened parses the extras JSON string and opens the screen for its type, or
 * stops the alarm for type 110. Removals and no-action clicks only call startYZX.
 */
package com.norvalin.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.norvalin.activity.main.Main_Activity;
import com.norvalin.activity.smartparking.EzStopActivity;
import com.norvalin.activity.smartparking.MyCarlistActivity;
import com.norvalin.activity.smartparking.ParkingspaceActivity;
import com.norvalin.ijia.BillList;
import com.norvalin.ijia.HousingList;
import com.norvalin.ijia.MaintainList;
import com.norvalin.ijia.NoticeList;
import com.norvalin.ijia.R;
import com.norvalin.ijia.SmartHomeActivity;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.Util;
import com.yzx.service.ConnectionService;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送广播接收者
 */

public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "MyMessageReceiver";
    /**
     * Action string of the broadcast sent for type 13 notifications.
     */
    public static final String ANNOUNCEMENT = "ANNOUNCEMENT";
    /**
     * Last type read by checkPush; it stays 1 or keeps its earlier value when the extras carry no
     * "type".
     */
    private int type = 1;
    /**
     * Value of the "body" extra, used as the door address for type 14.
     */
    private String address = "";
    /**
     * Alarm player; it is null whenever no alarm is playing in this instance.
     */
    MediaPlayer mp = null;
    /**
     * Stops the alarm 40 seconds after it starts.
     */
    private TimeCount time;
    private Vibrator vibrator;

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // 处理推送通知
        checkPush(context, title, summary, extraMap);//检查自定义参数消息


        // Depends on checkPush having just set type and address from this notification's extras.
        if (type == 14) {
            startYZX(context);
            Util.dooraddress = address;
        } else if (type == 13) {
            context.sendBroadcast(new Intent(ANNOUNCEMENT));
        } else if (type == 110) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Repeat index 2 makes the device loop the last 500 ms off and 2000 ms on until cancel
            // is called.
            long[] pattern = {500, 2000, 500, 2000}; // OFF/ON/OFF/ON...
            vibrator.vibrate(pattern, 2);
            // Releases any earlier player so a second alarm does not leave two players running.
            if (mp != null) {
                mp.release();
            }
            mp = MediaPlayer.create(context, R.raw.alarm);
            mp.setLooping(true);
            mp.start();
            // Runs 40000 ms with a 1000 ms tick; only onFinish does any work.
            time = new TimeCount(40000, 1000);
            time.start();
        }
        Log.e(REC_TAG, "收到推送已处理" + "type=" + type);


    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i(REC_TAG, "onNotificationReceivedInApp \uFF1A  : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);

    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        try {
            String type1 = "1";
            String parkingID = "0";
            String licensePlateId = "0";
            PushServiceFactory.getCloudPushService();
            Log.i(REC_TAG, "onNotificationOpened \uFF1A  : " + title + " : " + summary + " : " + extraMap);


            // With no extras, type1 stays "1" and the final else opens the main screen.
            if (extraMap != null && !extraMap.equals("")) {
                JSONObject extrasObject = new JSONObject(extraMap);

                // getString throws JSONException if "type" is missing; the catch then only prints
                // it, so no screen opens.
                type1 = extrasObject.getString("type");
                // parkingLotId and licensePlateId are optional and default to "0".
                if (extrasObject.has("parkingLotId")) {
                    parkingID = extrasObject.getString("parkingLotId");
                }
                if (extrasObject.has("licensePlateId")) {
                    licensePlateId = extrasObject.getString("licensePlateId");
                }
            }
            Intent i;
            Log.e("1234", "type=" + type1);

            if (type1.equals("14")) {
                startYZX(context);
                // Here the door address comes from the summary, while onNotification takes it from
                // the "body" extra.
                Util.dooraddress = summary;
            } else if (type1.equals("2")) {
                // Passes index 1 to the housing list.
                i = new Intent(context, HousingList.class);
                i.putExtra("index", 1);
                // CLEAR_TOP reuses an existing instance of the target screen, and NEW_TASK is
                // needed because the start comes from a receiver.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (type1.equals("13")) {
                i = new Intent(context, NoticeList.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (type1.equals("15")) {
                i = new Intent(context, BillList.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (type1.equals("110")) {
                // 报警可能由另一个接收者实例发起，此处可能尚未创建
                if (mp != null) {
                    mp.stop();
                    mp.release();
                    mp = null;
                }
                if (vibrator != null) {
                    vibrator.cancel();
                }
            } else if (type1.equals("101")) {
                i = new Intent(context, SmartHomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (type1.equals("20")) {
                i = new Intent(context, MaintainList.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (type1.equals("30")) {
                // Types 30 and 32 both save the parking lot id and open the car list.
                PrefrenceUtils.saveUser("parkingID", parkingID + "", context);
                i = new Intent(context, MyCarlistActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (type1.equals("31")) {
                i = new Intent(context, EzStopActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only type 31 passes the licence plate id to the screen.
                i.putExtra("licensePlateId", licensePlateId);
                context.startActivity(i);
            } else if (type1.equals("32")) {
                PrefrenceUtils.saveUser("parkingID", parkingID + "", context);
                i = new Intent(context, MyCarlistActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (type1.equals("33")) {
                // Types 33, 34 and 35 are handled the same way: save the parking lot id, then open
                // the parking space screen.
                PrefrenceUtils.saveUser("parkingID", parkingID + "", context);
                i = new Intent(context, ParkingspaceActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (type1.equals("34")) {
                PrefrenceUtils.saveUser("parkingID", parkingID + "", context);
                i = new Intent(context, ParkingspaceActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (type1.equals("35")) {
                PrefrenceUtils.saveUser("parkingID", parkingID + "", context);
                i = new Intent(context, ParkingspaceActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                // Any type not listed above opens the main screen.
                i = new Intent(context, Main_Activity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i(REC_TAG, "onNotificationRemoved \uFF1A " + messageId);
        startYZX(context);
    }


    /**
     * 无动作通知点击回调。当在后台或阿里云控制台指定的通知动作为无逻辑跳转时，通知点击回调为onNotificationClickedWithNoAction而不是onNotificationOpened
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String
            extraMap) {
        Log.i(REC_TAG, "onNotificationClickedWithNoAction \uFF1A  : " + title + " : " + summary + " : " + extraMap);
        startYZX(context);
    }


    /**
     * Scans every extra. "type" is parsed as an integer, and a non-numeric value makes parseInt
     * throw out of this call. "body" is copied to address. A null map leaves both fields
     * unchanged.
     */
    private void checkPush(Context context, String title, String summary, Map<String, String> extraMap) {
        if (extraMap != null) {
            Iterator<Entry<String, String>> iter = extraMap.entrySet().iterator();
            while (iter.hasNext()) {
                Entry<String, String> entry = iter.next();
                if (entry.getKey().equals("type")) {
                    type = Integer.parseInt(entry.getValue());
                }

                if (entry.getKey().equals("body")) {
                    address = entry.getValue();
                }
                Log.i(REC_TAG, "自定义参数 Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            Log.i(REC_TAG, "收到通知消息为空");
        }
        Log.i(REC_TAG, "收到一条推送通知 ： " + title);
    }

    /**
     * Starts ConnectionService and then sends the "YZXLOGIIN" broadcast; every path that handles
     * type 14, removals and no-action clicks goes through here.
     */
    private void startYZX(Context context) {
        Intent intent2 = new Intent(context, ConnectionService.class);
        context.startService(intent2);
        context.sendBroadcast(new Intent("YZXLOGIIN"));
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @SuppressLint({"ResourceAsColor", "NewApi"})
        @Override
        public void onFinish() {// 计时完毕时触发
            // Frees the player and sets it to null so a later open or a new alarm sees that
            // nothing is playing.
            if (mp != null) {
                mp.stop();
                mp.release();
                mp = null;
            }
            // vibrator is always set here, because the timer is only created on the type 110 path
            // just after vibrator is assigned.
            vibrator.cancel();
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
        }
    }
}
