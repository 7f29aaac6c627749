/*
 * Controls one smart lamp, which is passed in as a serialized SmartControl under the "info" extra.
 * The checkbox switches the light and the seekbar sets its brightness, and each change posts JSON
 * with the MAC stored in PrefrenceUtils and the device's UID. Each request shows a loading
 * indicator that its callback dismisses before showing the server's message.
 */
package com.norvalin.activity.smarthome;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.App;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.vo.SmartControl;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class SmartLampActivity extends BaseActivity implements View.OnClickListener {
    ImageView mBack;
    TextView mTitle;
    /**
     * Read from the intent in initView; both requests read its UID, so the extra must be present.
     */
    SmartControl deviceInfo;
    SeekBar mSeekbar;
    CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lamp);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView() {
        deviceInfo = (SmartControl) getIntent().getSerializableExtra("info");
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("智能彩灯");
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        mBack.setOnClickListener(this);
        mSeekbar = (SeekBar) findViewById(R.id.mSeekbar);
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // A request is sent only when the drag ends, not on each progress step, so one drag
            // sends one request.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("seekbar3", "===" + seekBar.getProgress());
                // 进度 0-100 换算为亮度 0-255
                adjustBrightness(seekBar.getProgress() * 255 / 100);
            }
        });

        // Checked sends 1 and unchecked sends 0; the request is sent on each state change.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchLight(1);
                } else {
                    switchLight(0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    /*开关灯*/
    void switchLight(int i) {
        showWBLoading("");
        Map<String, Object> params = new HashMap<>();
        params.put("mac", PrefrenceUtils.getStringUser("MAC", this));
        params.put("uId", deviceInfo.getUID());
        params.put("switchStatus", i);
        // The application and the endpoint address are handed to GreenDaoUtil.insert before the
        // request is posted.
        GreenDaoUtil.insert((App) getApplication(), "https://home.vendor.example/api/light/switchLight");
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://home.vendor.example/api/light/switchLight", params,
                new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        dismissWBLoading();
                        BaseEntity entity = (BaseEntity) object;
                        // Both branches show the server's message, so success and failure look the
                        // same to the user apart from the text.
                        if (entity.isSuccess()) {
                            showToast(entity.getMessage());
                        } else {
                            showToast(entity.getMessage());
                        }
                    }
                });
    }

    /*调整亮度*/
    void adjustBrightness(int x) {
        // Uses the same mac and uId fields as switchLight, with the brightness value worked out by
        // the seekbar listener.
        showWBLoading("");
        Map<String, Object> params = new HashMap<>();
        params.put("mac", PrefrenceUtils.getStringUser("MAC", this));
        params.put("uId", deviceInfo.getUID());
        params.put("brightness", x);
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://home.vendor.example/api/light/adjustBrightness", params,
                new HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        BaseEntity entity = (BaseEntity) object;
                        dismissWBLoading();
                        if (entity.isSuccess()) {
                            showToast(entity.getMessage());
                        } else {
                            showToast(entity.getMessage());
                        }
                    }
                });
    }
}
