/*
 * Controls a curtain sub-device that hangs off a gateway. Intent extras name the gateway mac and
 * the sub-device mac and index. Both objects are resolved once in initView, which also sends a
 * GW_GET_SUB_SE read request. The close, open and stop buttons each send an HmCurtainController
 * through setSubsetting. mTime opens HmTimerActivity with the same identifying extras. Publish
 * results are only logged.
 */
package com.norvalin.activity.hmsmart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrezo.mqttsdk.HmAgent;
import com.calrezo.mqttsdk.listtner.HmPublishListener;
import com.calrezo.mqttsdk.manage.HmDeviceManage;
import com.calrezo.mqttsdk.manage.HmSubDeviceManage;
import com.calrezo.mqttsdk.modle.HmComOID;
import com.calrezo.mqttsdk.modle.HmCurtainController;
import com.calrezo.mqttsdk.modle.HmDevice;
import com.calrezo.mqttsdk.modle.HmSubDevice;
import com.norvalin.ijia.R;
import com.norvalin.util.StatusBarUtils;

public class HmCurtainActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView mBack;
    TextView mTitle;
    private TextView mStart;
    private TextView mStop;
    private TextView mClose;
    private TextView mTime;
    private String title;
    /**
     * Both the field and its extra key keep this spelling, and the same key is passed on to
     * HmTimerActivity, so senders and readers must match it exactly.
     */
    String mWiFiDeviiceMac;
    HmDevice hmDevice;
    String mSubmac;
    int mSubindex;
    HmSubDevice hmSubDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hm_curtain);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView() {
        mWiFiDeviiceMac = getIntent().getStringExtra("mWiFiDeviiceMac");
        mSubmac = getIntent().getStringExtra("mSubmac");
        // Falls back to -200 when the extra is absent; that value is then used both for the lookup
        // and for the timer screen.
        mSubindex = getIntent().getIntExtra("mSubindex", -200);
        title = getIntent().getStringExtra("title");

        hmDevice = HmDeviceManage.getInstance().getDevice(mWiFiDeviiceMac);
        hmSubDevice = HmSubDeviceManage.getInstance().getDevice(mSubmac, mSubindex);
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mStart = (TextView) findViewById(R.id.mStart);
        mStop = (TextView) findViewById(R.id.mStop);
        mClose = (TextView) findViewById(R.id.mClose);
        mTime = (TextView) findViewById(R.id.mTime);
        mTitle.setText(title);
        mBack.setOnClickListener(this);
        mStart.setOnClickListener(this);
        mStop.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mTime.setOnClickListener(this);
        // The read request goes out as soon as the screen opens; its outcome only reaches
        // hmPublishListener, and nothing from it is shown here.
        HmAgent.getInstance().getData(hmDevice, hmSubDevice, HmComOID.GW_GET_SUB_SE, hmPublishListener);
    }

    HmPublishListener hmPublishListener = new HmPublishListener() {
        @Override
        public void onPulishData(HmDevice hmDevice, int code) {
            // Every code is logged, so a nonzero code appears twice.
            Log.e("code:", "" + code);
            if (code != 0) {
                Log.e("code:", "" + code);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            // Button-to-code mapping for setOnoff: mClose sends 0, mStart sends 1, mStop sends 2.
            case R.id.mClose:
                curtainStart(0);
                break;
            case R.id.mStart:
                curtainStart(1);
                break;
            case R.id.mStop:
                curtainStart(2);
                break;
            case R.id.mTime:
                Intent intent=new Intent(this, HmTimerActivity.class);
                intent.putExtra("mWiFiDeviiceMac", mWiFiDeviiceMac);
                intent.putExtra("mSubmac", mSubmac);
                intent.putExtra("mSubindex", mSubindex);
                // A fixed 2 under "myid" goes along with the three keys read in initView.
                intent.putExtra("myid",2);
                startActivity(intent);
                break;
        }
    }

    /**
     * A new controller is built per tap with only onoff set, and is sent with the gateway and
     * sub-device resolved in initView, so initView must run first.
     */
    void curtainStart(int type) {
        HmCurtainController hmCurtainController = new HmCurtainController();
        hmCurtainController.setOnoff(type);
        HmAgent.getInstance().setSubsetting(hmDevice, hmSubDevice, hmCurtainController, hmPublishListener);
    }
}
