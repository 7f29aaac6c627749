/* Stand-in for the UCS (yzx) SDK's UCSCall: one call at a time, its state kept in memory. No media flows:
   dial() reports on the main looper ACTION_DIAL_STATE with state 300222 (the callee is ringing; 300214,
   callee unreachable, when no uid is given), then the callee answers (ACTION_ANSWER) after the System
   property standin.call.answerMs (default 2000; negative: nobody answers). hangUp ends the call. The
   speaker is the AudioManager's; the mute flag, video mode and camera state are kept here. There are no
   frames, so videoCapture writes no file (it logs the name). */
package com.yzx.api;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.yzx.tool.UIDfineAction;
import com.yzxtcp.tools.CustomLog;

public class UCSCall {
    private static final int STATE_CALLEE_RINGING = 300222;
    private static final int STATE_CALLEE_UNREACHABLE = 300214;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static String callUid;
    private static boolean callRinging;
    private static boolean micMute;
    private static UCSCameraType videoMode = UCSCameraType.REMOTECAMERA;
    private static boolean remoteCameraOpen;
    private static LinearLayout remoteLayout, localLayout;

    public static void dial(Context context, int callType, String uid) {
        final Context app = context.getApplicationContext();
        handler.removeCallbacksAndMessages(null);
        if (uid == null || uid.isEmpty()) {
            callUid = null;
            broadcast(app, new Intent(UIDfineAction.ACTION_DIAL_STATE).putExtra("state", STATE_CALLEE_UNREACHABLE));
            return;
        }
        callUid = uid;
        callRinging = true;
        CustomLog.i("dial " + uid + " type " + callType);
        broadcast(app, new Intent(UIDfineAction.ACTION_DIAL_STATE).putExtra("state", STATE_CALLEE_RINGING));
        long answerMs = Long.getLong("standin.call.answerMs", 2000L);
        if (answerMs < 0) return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callRinging = false;
                remoteCameraOpen = true;
                app.sendBroadcast(new Intent(UIDfineAction.ACTION_ANSWER).setPackage(app.getPackageName()));
            }
        }, answerMs);
    }

    private static void broadcast(final Context app, final Intent intent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                app.sendBroadcast(intent.setPackage(app.getPackageName()));
            }
        });
    }

    public static void hangUp(String callId) {
        handler.removeCallbacksAndMessages(null);
        CustomLog.i("hang up " + callUid);
        callUid = null;
        callRinging = false;
        remoteCameraOpen = false;
    }

    public static void initCameraConfig(Context context, LinearLayout remote, LinearLayout local) {
        remoteLayout = remote;
        localLayout = local;
    }

    public static void switchVideoMode(UCSCameraType type) {
        videoMode = type;
    }

    public static void refreshCamera(UCSCameraType type, UCSFrameType frameType) {
        if (type == UCSCameraType.REMOTECAMERA && callUid != null) remoteCameraOpen = true;
    }

    public static void closeCamera(UCSCameraType type) {
        if (type == UCSCameraType.REMOTECAMERA) remoteCameraOpen = false;
    }

    public static boolean isCameraPreviewStatu(Context context) {
        return videoMode == UCSCameraType.LOCALCAMERA;
    }

    public static void videoCapture(UCSCameraType type, String name, String path) {
        CustomLog.i("capture " + type + " " + path + name + " (no frames in the stand-in)");
    }

    public static void stopCallRinging(Context context) {
        callRinging = false;
    }

    public static void stopRinging(Context context) {
        callRinging = false;
    }

    public static void setSpeakerphone(Context context, boolean on) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(on);
    }

    public static boolean isSpeakerphoneOn(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn();
    }

    public static void setMicMute(boolean mute) {
        micMute = mute;
    }

    public static boolean isMicMute() {
        return micMute;
    }
}
