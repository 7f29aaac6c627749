/*
 * Handles the calling side of a voice call. onCreate shows the callee's name and registers a
 * receiver for dial-state and answer broadcasts. It then broadcasts a dial request that only this
 * app's package can receive. The receiver turns each broadcast into a status line, and after a
 * failure or a hang-up the screen finishes one second later. Subclasses pick the call kind through
 * callType and react to the answer through onAnswer.
 */
package com.norvalin.chad4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.norvalin.ijia.R;
import com.yzx.api.UCSCall;
import com.yzx.tool.UIDfineAction;

/** A flat-to-flat voice call: dials "userId" through the call service, shows "userName" and the call's state,
 *  hangs up on the button. */
public class AudioConverseActivity extends ConverseActivity {
    /**
     * Dial-state code for a ringing callee. Any other dial state is treated as a failed call.
     */
    private static final int CALLEE_RINGING = 300222;
    private TextView state;
    private final Handler handler = new Handler();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (UIDfineAction.ACTION_ANSWER.equals(intent.getAction())) {
                state.setText("通话中");
                onAnswer();
            } else if (intent.getIntExtra("state", 0) == CALLEE_RINGING) {
                state.setText("等待对方接听");
            } else {
                state.setText("呼叫失败，对方不在线");
                close();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_converse);
        ((TextView) findViewById(R.id.converse_name)).setText(getIntent().getStringExtra("userName"));
        state = (TextView) findViewById(R.id.converse_state);
        state.setText("正在呼叫...");
        IntentFilter filter = new IntentFilter(UIDfineAction.ACTION_DIAL_STATE);
        filter.addAction(UIDfineAction.ACTION_ANSWER);
        // Registered before the dial broadcast is sent, so this dial's state changes reach the
        // receiver. onDestroy unregisters it.
        registerReceiver(receiver, filter);
        findViewById(R.id.converse_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UCSCall.hangUp("");
                state.setText("通话结束");
                close();
            }
        });
        // setPackage keeps the dial request inside this app. call_uid is the callee, and type
        // comes from callType.
        sendBroadcast(new Intent(UIDfineAction.ACTION_DIAL).setPackage(getPackageName())
                .putExtra("call_uid", getIntent().getStringExtra("userId")).putExtra("type", callType()));
    }

    protected int callType() {
        // Voice calls use type 1 unless the starting intent gives call_type.
        return getIntent().getIntExtra("call_type", 1);
    }

    protected void onAnswer() {
    }

    /**
     * Waits 1000 ms before finishing so the last status line can still be read.
     */
    private void close() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removes a pending delayed finish so it can't run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
