/*
 * Runs a full-screen video call to a door unit through the UCSCall SDK, with the target id and
 * display name taken from the launching intent. onCreate binds views, registers a receiver for
 * call, network and headset broadcasts, sets up the camera views and then sends the dial
 * broadcast. The receiver reacts to dial states and to answer, which turns on the speaker, may
 * capture a remote frame and starts a 61 second countdown. Hang-up, the end of the countdown and
 * closing dial states all queue VIDIO_CONVERSE_CLOSE on mHandler, which finishes the activity one
 * second later; finish resets the saved current call to 0.
 */
package com.norvalin.chad4;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.ijia.R;
import com.yzx.api.UCSCall;
import com.yzx.api.UCSCameraType;
import com.yzx.api.UCSFrameType;
import com.yzx.tool.LoginConfig;
import com.yzx.tool.UIDfineAction;
import com.yzx.tools.FileTools;
import com.yzxtcp.tools.CustomLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoDoorActivity extends ConverseActivity implements View.OnClickListener {

	
	/**
	 * Handler message code that sets bConverseClose and finishes the activity; every sender posts
	 * it with a 1000 ms delay.
	 */
	private static final int VIDIO_CONVERSE_CLOSE = 2;
	/**
	 * Set only once the call is answered; headset plug events are ignored before that.
	 */
	private boolean open_headset = false;
	/**
	 * Speakerphone state captured when a headset is plugged in and restored on unplug.
	 */
	private boolean speakerPhoneState = false;
	/**
	 * Set when closing starts, so a later message 1 no longer closes the remote camera.
	 */
	private boolean bConverseClose = false;
	
	//对方视频
	private LinearLayout remotelayout;
	//本地视频
	private LinearLayout locallayout;
	//对方姓名
	private TextView converse_client;
	private TextView converse_time;
	
	
	//视频挂断
	private RelativeLayout video_call_hangup;
	
	//传过来的姓名
	private String macName;
	//传过来的id
	private String macId;
	/**
	 * Countdown started on answer; it is cancelled before a new one starts and in onDestroy.
	 */
	private TimeCount time;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_video_door);
		// initview must run before initListener, which uses video_call_hangup, and initData must
		// run before setText reads macName.
		initview();
		initListener();
		initData();
		
		
		// The receiver is registered before dial() so that broadcasts sent in reply to the dial
		// can reach br; onDestroy unregisters it.
		IntentFilter ift = new IntentFilter();
	    ift.addAction(UIDfineAction.ACTION_DIAL_STATE);
	    ift.addAction(UIDfineAction.ACTION_ANSWER);
	    ift.addAction(UIDfineAction.ACTION_CALL_TIME);
	    ift.addAction(UIDfineAction.ACTION_NETWORK_STATE);
	    ift.addAction(UIDfineAction.ACTION_NET_ERROR_KICKOUT);

		
	    ift.addAction(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(br, ift);// Register the broadcast receivers
		
		converse_client.setText(macName);
		//传入对方图像(远程)-- 本地图像(本地)
		UCSCall.initCameraConfig(this, remotelayout, locallayout);
		locallayout.setVisibility(View.GONE);
		remotelayout.setVisibility(View.VISIBLE);
		//拨打电话
		dial();
		
	}
	
	
	
	
	private Handler mHandler = new Handler()
	   {
	       @Override
	       public void dispatchMessage(Message msg)
           {
   	        // Runs on the main thread's Looper, since the Handler is created along with the
   	        // activity. Message 0 switches to and refreshes the remote camera frame; the answer
   	        // branch sends it when no camera preview is active.
   	        switch (msg.what)
   	        {
   	        case 0:
   	            UCSCall.switchVideoMode(UCSCameraType.REMOTECAMERA);
   	            UCSCall.refreshCamera(UCSCameraType.REMOTECAMERA,UCSFrameType.FRAME);
   	            break;
   	        case 1:
   	            if(!bConverseClose)
   	            {
   	                UCSCall.closeCamera(UCSCameraType.REMOTECAMERA);
   	            }
   	            break;
   	        case VIDIO_CONVERSE_CLOSE:
   	            bConverseClose = true;
   	            finish();
   	            break;
   	        default:
   	            break;
   	        }
           }
	    };	
	
	
	
	private BroadcastReceiver br = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if (intent.getAction().equals(UIDfineAction.ACTION_DIAL_STATE)) {// call dial state
				UCSCall.switchVideoMode(UCSCameraType.REMOTECAMERA);
				int state = intent.getIntExtra("state", 0);
				CustomLog.i("VIDEO_CALL_STATE:" + state);
				// Codes in this list stop the call ringing and close after one second; because the
				// next branch is an else-if, a listed code never reaches it.
				if (state == 300213
						|| state == 300225
						|| state == 300226
						|| state == 300248
						|| state == 300227
						|| state == 300228
						|| state == 300261)
				{
					UCSCall.stopCallRinging(VideoDoorActivity.this);
					mHandler.sendEmptyMessageDelayed(VIDIO_CONVERSE_CLOSE,1000);
				}
				else if ((state >= 300210 && state <= 300260
						&& state != 300221
						&& state != 300222
		                && state != 300247) 
						|| state == 300221) {
					// Other codes from 300210 to 300260 close after one second without stopping
					// the ringing. 300222 and 300247 are left out, while 300221 is excluded and
					// then added back, so it closes: 300230 closes, 300222 does not.
					mHandler.sendEmptyMessageDelayed(VIDIO_CONVERSE_CLOSE, 1000);
				}
				// 300247 falls in neither close branch; instead it refreshes the remote frame and
				// selects the remote camera again.
				if(state == 300247)
				{
				    UCSCall.refreshCamera(UCSCameraType.REMOTECAMERA,UCSFrameType.FRAME);
					UCSCall.switchVideoMode(UCSCameraType.REMOTECAMERA);
				}
				if(state == 300318)
				{

					UCSCall.stopRinging(VideoDoorActivity.this);
					mHandler.sendEmptyMessageDelayed(VIDIO_CONVERSE_CLOSE,1000);
				}
			} else if (intent.getAction().equals(UIDfineAction.ACTION_ANSWER)) {// call dial answer
				// Hardware volume keys now adjust call volume; the speaker goes on and both
				// ringers stop.
				setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
				UCSCall.setSpeakerphone(VideoDoorActivity.this,true);
				UCSCall.stopCallRinging(VideoDoorActivity.this);
				UCSCall.stopRinging(VideoDoorActivity.this);
				locallayout.setVisibility(View.GONE);
				remotelayout.setVisibility(View.VISIBLE);
				
				open_headset = true;
				// Only without an active camera preview: a remote frame is saved to the SD card
				// path under a name built from the yyyyMMddHHmmss time, the mic mute state is
				// flipped, and message 0 refreshes the remote view.
				if(!UCSCall.isCameraPreviewStatu(VideoDoorActivity.this))
				{
					//设置视频的拍照指令
				    SimpleDateFormat sDateFormat = new SimpleDateFormat(
				            "yyyyMMddHHmmss");
				    String timeString = sDateFormat.format(new Date());
				    String remoteName = "remote_"+"00000000000"+ "_" + timeString + ".jpg";
				    UCSCall.videoCapture(UCSCameraType.REMOTECAMERA,remoteName,FileTools.getSdCardFilePath());
				    
				    UCSCall.setMicMute(UCSCall.isMicMute()?false:true);
				    UCSCall.switchVideoMode(UCSCameraType.REMOTECAMERA);
					mHandler.sendEmptyMessage(0);
				}
				// Cancelling first keeps a single countdown running if the answer broadcast
				// arrives twice.
				if (time != null) {
					time.cancel();
				}
				// 61000 ms in total with 1000 ms ticks; onFinish hangs up when it runs out.
				time = new TimeCount(61000,1000);
				time.start();
			} else if (intent.getAction().equals(UIDfineAction.ACTION_CALL_TIME)) {// call is on				
			} else if(intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)){
				/**
				 * 没有接入时state为0 接入时state为1
				 */
				if (intent.getIntExtra("state", 0) == 1) {
					if (open_headset) {
						CustomLog.e("Speaker false");
						// Remembers whether the speaker was on, so the unplug branch can restore
						// it.
						speakerPhoneState = UCSCall.isSpeakerphoneOn(VideoDoorActivity.this);
						UCSCall.setSpeakerphone(VideoDoorActivity.this,false);
					}
				} else if (intent.getIntExtra("state", 0) == 0) {
					if (open_headset) {
						CustomLog.e("headset unplug");
						// The speaker comes back only if it was on when the headset was plugged
						// in.
						if (speakerPhoneState) {
							CustomLog.e("Speaker true");
							UCSCall.setSpeakerphone(VideoDoorActivity.this,true);
						}
					}
				}
			}
		}
	};
	
	
	//监听
	private void initListener() {
		video_call_hangup.setOnClickListener(this);
		
	}




	private void initview() {
		remotelayout = (LinearLayout) findViewById(R.id.remotelayout);		
        locallayout = (LinearLayout) findViewById(R.id.locallayout);		
		converse_client = (TextView) findViewById(R.id.converse_client);	
		converse_time = (TextView) findViewById(R.id.tv_countdown);	
		video_call_hangup = (RelativeLayout) findViewById(R.id.rel_hanup);	
		
	}
	private void initData() {
		macName = getIntent().getStringExtra("MacName");
		macId = getIntent().getStringExtra("MacId");				
	}
	
	//进行拨打处理函数(进行拨打处理)
	private void dial() {
		UCSCall.switchVideoMode(UCSCameraType.REMOTECAMERA);
		// The dial request goes out as a broadcast carrying macId as call_uid and type 3, rather
		// than as a direct SDK call.
		Intent intent = new Intent(UIDfineAction.ACTION_DIAL);
		intent.putExtra("call_uid", macId);
		intent.putExtra("type", 3);
		intent.putExtra("HOUSINGINFO", "没有数据");
		sendBroadcast(intent);
		
	}
	
	@Override
	public void finish() {
		// Runs on every call to finish, including the handler's close and a back press, so the
		// saved current call is reset to 0 first.
		LoginConfig.saveCurrentCall(this, 0);
		super.finish();
	}
	
	 @Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same hang-up steps as TimeCount.onFinish: stop ringing, hang up, tell the recall timer
		// to stop, then close after one second.
		case R.id.rel_hanup:	
			CustomLog.v("界面挂断电话");
			UCSCall.stopRinging(this);					
			UCSCall.hangUp("");
			sendBroadcast(new Intent(UIDfineAction.ACTION_CALL_STOP_RECALL_TIMER).putExtra("isStopRecall", true));
	        mHandler.sendEmptyMessageDelayed(VIDIO_CONVERSE_CLOSE,1000); 
			break;
					 
		default:
			break;
		}
		
	}
	 
	@Override
	protected void onDestroy() {
		// Cancels the countdown so onFinish cannot hang up or broadcast after the activity is
		// destroyed; the receiver is unregistered to match registerReceiver in onCreate.
		if (time != null) {
			time.cancel();
		}
		unregisterReceiver(br);
		super.onDestroy();
		
	}
	
	 class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            // 参数依次为总时长,和计时的时间间隔【其中millisInFuture代表总时长,此处单位都是毫秒】
            super(millisInFuture, countDownInterval);
        }
        
        @SuppressLint({"ResourceAsColor", "NewApi"})
		@Override
        public void onFinish() {//计时完毕时触发
        	
        	UCSCall.stopRinging(VideoDoorActivity.this);
			UCSCall.hangUp("");
			sendBroadcast(new Intent(UIDfineAction.ACTION_CALL_STOP_RECALL_TIMER).putExtra("isStopRecall", true));
	        mHandler.sendEmptyMessageDelayed(VIDIO_CONVERSE_CLOSE,1000); 
        }
        
        @SuppressLint("ResourceAsColor")
		@Override
        public void onTick(long millisUntilFinished) {//计时过程显示
        	// Shows whole seconds left, truncated, so 60999 ms left shows 60.
        	converse_time.setText(millisUntilFinished / 1000 + "");
        }
        
	}
	

}
