/*
 * Screen for switching one device, taken from the "info" intent extra, on or off. Each action
 * sends a "smart.control" broadcast of type 2 with the device UID and a status of 1 (open), 0
 * (close) or 2 (stop), and open and close also swap the icon. For device ids 512 and 514 a stop
 * button is shown and the closure icon set is used.
 */
package com.norvalin.ijia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.norvalin.ijia.vo.SmartControl;
import com.norvalin.util.StatusBarUtils;

public class SwitchActivity extends BaseActivity {

	private Button bt_stop;
	private ImageView iv_switch;

	private SmartControl deviceInfo;
	private int isOpen = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_switch_main);
		StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
		deviceInfo = (SmartControl) getIntent().getSerializableExtra("info");
		// DEVICESTATE and DEVICEID must hold decimal integers; Integer.parseInt throws otherwise.
		isOpen = Integer.parseInt(deviceInfo.getDEVICESTATE());
		iv_switch = (ImageView) findViewById(R.id.iv_switch);
		bt_stop = (Button) findViewById(R.id.bt_stop);
		
		int DEVICEID = Integer.parseInt(deviceInfo.getDEVICEID());
		// Only ids 512 and 514 get the stop button; open and close repeat the same test to pick
		// their icon set.
		if(DEVICEID == 512 || DEVICEID == 514){
			bt_stop.setVisibility(View.VISIBLE);
		}
		
		findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	public void open(View V) {
		isOpen = 1;
		swich(1);
		int DEVICEID = Integer.parseInt(deviceInfo.getDEVICEID());
		if(DEVICEID == 512 || DEVICEID == 514){
			iv_switch.setImageResource(R.drawable.icon_device_closure_open_big);
		}else{
			iv_switch.setImageResource(R.drawable.icon_device_outlet_normal);
		}
	}

	/**
	 * The status is passed through unchanged: 1 from open, 0 from close, 2 from stop. senceId is
	 * always 0.
	 */
	private void swich(int status) {
		Intent intent = new Intent();
		intent.setAction("smart.control");
		intent.setPackage(getPackageName());
		intent.putExtra("type", 2);
		intent.putExtra("senceId", 0);
		intent.putExtra("uid", deviceInfo.getUID());
		intent.putExtra("status", status);
		sendBroadcast(intent);
	}

	public void close(View V) {
		isOpen = 0;
		swich(0);
		System.out.println("close" + isOpen);
		int DEVICEID = Integer.parseInt(deviceInfo.getDEVICEID());
		if(DEVICEID == 512 || DEVICEID == 514){
			iv_switch.setImageResource(R.drawable.icon_device_closure_close_big);
		}else{
			iv_switch.setImageResource(R.drawable.icon_device_outlet_pressed);
		}
	}

	/**
	 * Sends status 2 without changing isOpen or the icon.
	 */
	public void stop(View V) {
		swich(2);
		Toast.makeText(this, "窗帘停止", Toast.LENGTH_SHORT).show();
	}
}
