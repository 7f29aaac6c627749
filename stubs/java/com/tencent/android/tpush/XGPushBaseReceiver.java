/* Stand-in for the Tencent XG push SDK's XGPushBaseReceiver: the app's receiver (registered in the
   manifest for ACTION_PUSH_MESSAGE and ACTION_FEEDBACK) gets the pushes broadcast to it and hands them to
   its callbacks.
   ACTION_PUSH_MESSAGE, extras "title", "content", "custom_content"  -> onTextMessage
   ACTION_FEEDBACK, extra EXTRA_TYPE and:
     TYPE_REGISTER   EXTRA_ERROR_CODE, EXTRA_TOKEN                     -> onRegisterResult
     TYPE_UNREGISTER EXTRA_ERROR_CODE                                  -> onUnregisterResult
     TYPE_SET_TAG / TYPE_DELETE_TAG  EXTRA_ERROR_CODE, "tag"           -> onSetTagResult / onDeleteTagResult
     TYPE_SHOWED     "msgId" (long), "title", "content", "actionType" (int), "activity"
                                                                       -> onNotifactionShowedResult
     TYPE_CLICKED    "msgId" (long), "title", "content"                -> onNotifactionClickedResult */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_TOKEN = "token";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_UNREGISTER = "unregister";
    public static final String TYPE_SET_TAG = "setTag";
    public static final String TYPE_DELETE_TAG = "deleteTag";
    public static final String TYPE_SHOWED = "showed";
    public static final String TYPE_CLICKED = "clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) return;
        String type = intent.getStringExtra(EXTRA_TYPE);
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        if (TYPE_REGISTER.equals(type)) {
            onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
        } else if (TYPE_UNREGISTER.equals(type)) {
            onUnregisterResult(context, errorCode);
        } else if (TYPE_SET_TAG.equals(type)) {
            onSetTagResult(context, errorCode, intent.getStringExtra("tag"));
        } else if (TYPE_DELETE_TAG.equals(type)) {
            onDeleteTagResult(context, errorCode, intent.getStringExtra("tag"));
        } else if (TYPE_SHOWED.equals(type)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(intent.getLongExtra("msgId", 0),
                    intent.getStringExtra("title"), intent.getStringExtra("content"),
                    intent.getIntExtra("actionType", 1), intent.getStringExtra("activity")));
        } else if (TYPE_CLICKED.equals(type)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(intent.getStringExtra("title"),
                    intent.getStringExtra("content")));
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}
