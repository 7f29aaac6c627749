/*
 * Video version of the voice call screen. After the parent sets up the layout and dials, it shows
 * the local preview and connects the remote and local layouts to the call SDK. It dials with type
 * 2 and, once answered, switches to the remote camera.
 */
package com.norvalin.chad4;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.norvalin.ijia.R;
import com.yzx.api.UCSCall;
import com.yzx.api.UCSCameraType;
import com.yzx.api.UCSFrameType;

/** A flat-to-flat video call: the voice call's screen with the remote and the local picture. */
public class VideoConverseActivity extends AudioConverseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout local = (LinearLayout) findViewById(R.id.locallayout);
        local.setVisibility(View.VISIBLE);
        // This runs after super.onCreate because the parent sets the layout these views come from.
        UCSCall.initCameraConfig(this, (LinearLayout) findViewById(R.id.remotelayout), local);
    }

    @Override
    protected int callType() {
        return 2;
    }

    @Override
    protected void onAnswer() {
        UCSCall.switchVideoMode(UCSCameraType.REMOTECAMERA);
        UCSCall.refreshCamera(UCSCameraType.REMOTECAMERA, UCSFrameType.FRAME);
    }
}
