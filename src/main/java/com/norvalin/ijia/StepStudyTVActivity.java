/*
 * Drives learning of one infrared key. The start button broadcasts a learn request for the cell
 * stored in SmartHomeHongwaiChildActivity.currentCellid and arms a ten-second timer. A broadcast
 * on UPDATE_STATE carrying the same mKey cancels the timer, opens StepStudyTestActivity with the
 * type, key and label, and closes this screen. The receiver is registered in onCreate and removed
 * in onDestroy.
 */
package com.norvalin.ijia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/** Learning one infrared key ("mKey", "mKeyName", "type"): asks the indoor unit to learn it; when the unit
 *  reports the key learnt (UPDATE_STATE), the test-and-save step follows (StepStudyTestActivity). */
public class StepStudyTVActivity extends BaseActivity {
    public static String UPDATE_STATE = "UPDATE_MAIN_STEPSTUDYTVACTIVITY_STATE";
    private static final long TIMEOUT_MS = 10000;

    private String mKey, mKeyName;
    private final Handler handler = new Handler();
    /**
     * When it fires, it only shows a failure toast; the screen stays open so the user can press
     * start again.
     */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            showToast("学习失败，请检查设备是否在线");
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for any other key are ignored, so only the matching report moves on to
            // testing.
            if (!mKey.equals(intent.getStringExtra("mKey"))) return;
            handler.removeCallbacks(timeout);
            startActivity(new Intent(StepStudyTVActivity.this, StepStudyTestActivity.class)
                    .putExtra("type", getIntent().getIntExtra("type", 0)).putExtra("mKey", mKey).putExtra("mKeyName", mKeyName));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_step_study_tv);
        mKey = getIntent().getStringExtra("mKey");
        mKeyName = getIntent().getStringExtra("mKeyName");
        ((TextView) findViewById(R.id.tv_study_tip)).setText("点击开始学习，再将遥控器对准室内主机按下“" + mKeyName + "”键");
        registerReceiver(receiver, new IntentFilter(UPDATE_STATE));
        findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.start_learn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcast(new Intent("smart.control").setPackage(getPackageName()).putExtra("type", 6).putExtra("uid", "0")
                        .putExtra("currentCellid", SmartHomeHongwaiChildActivity.currentCellid)
                        .putExtra("mKey", mKey).putExtra("mKeyName", mKeyName));
                // The pending timeout is removed before posting a new one, so repeated taps
                // restart the ten seconds instead of queueing several toasts.
                handler.removeCallbacks(timeout);
                handler.postDelayed(timeout, TIMEOUT_MS);
            }
        });
    }

    /**
     * Removing the callback stops a failure toast from appearing after leaving the screen.
     * Unregistering pairs with the registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeout);
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
