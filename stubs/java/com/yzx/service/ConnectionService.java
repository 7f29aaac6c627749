/* Stand-in for the UCS (yzx) SDK's ConnectionService: the background service that carries calls. While it
   runs it takes the app's ACTION_DIAL broadcasts (extras "call_uid", "type") and dials through UCSCall.
   Register it in the manifest. */
package com.yzx.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.yzx.api.UCSCall;
import com.yzx.tool.UIDfineAction;

public class ConnectionService extends Service {
    private final BroadcastReceiver dialReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UCSCall.dial(ConnectionService.this, intent.getIntExtra("type", 0), intent.getStringExtra("call_uid"));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(dialReceiver, new IntentFilter(UIDfineAction.ACTION_DIAL));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(dialReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
