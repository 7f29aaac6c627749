/* Stand-in for the Tencent XG push SDK's XGPushManager. Nothing leaves the machine: registerPush makes a
   token for this device (kept by XGPushConfig), answers the callback with it on the main looper and sends the
   registration result to the app's XGPushBaseReceiver. A push is delivered by broadcasting the intents that
   XGPushBaseReceiver describes; a tapped notification is an activity intent carrying EXTRA_CLICKED with
   "title" and "content", which onActivityStarted turns into the XGPushClickedResult (once). */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
    public static final String EXTRA_CLICKED = "com.tencent.android.tpush.clicked";

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        if (XGPushConfig.token == null) {
            XGPushConfig.token = UUID.randomUUID().toString().replace("-", "");
        }
        final String token = XGPushConfig.token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
                app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                        .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_REGISTER)
                        .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0)
                        .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token));
            }
        });
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.getBooleanExtra(EXTRA_CLICKED, false)) {
            return null;
        }
        intent.removeExtra(EXTRA_CLICKED);
        return new XGPushClickedResult(intent.getStringExtra("title"), intent.getStringExtra("content"));
    }
}
