/*
 * Setup guide shown before binding a device. It builds a guide page address from deviceType and
 * iconNumber, shows it in a WebView, and enables Next only while the checkbox is ticked. Next then
 * opens one of three screens by iconNumber: 10000 leads to gateway pairing in SmarLinkActivity,
 * 10001 to IR transponder pairing, and any other value to BindSuDeviceActivity with the mac.
 * mSwitch must run before setWebView, because loadUrl reads the url field that mSwitch builds.
 */
package com.norvalin.activity.hmsmart;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrezo.mqttsdk.modle.HmDeviceType;
import com.norvalin.activity.hminfrared.HmhwSmarLinkActivity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.util.StatusBarUtils;

public class BindGatewayActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitle;
    private Button mNext;
    private ImageView mBack;
    WebView mWebView;
    private CheckBox mCheck;
    private int iconNumber, roomID;
    private String mac;
    private int deviceType;
    /**
     * url starts as HOME_URL, and mSwitch appends a path and a suffix to it. Calling mSwitch a
     * second time would append them again.
     */
    private String url = HOME_URL;
    private static final String HOME_URL = "http://io.heimantech.com/steps";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_gateway);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView() {
        // Missing extras default to -200. A deviceType of -200 matches no case, so url becomes the
        // base plus only "zh.html".
        deviceType = getIntent().getIntExtra("deviceType", -200);
        iconNumber = getIntent().getIntExtra("iconNumber", -200);
        roomID = getIntent().getIntExtra("roomID", -200);
        mac = getIntent().getStringExtra("mac");
        mSwitch();
        mCheck = findViewById(R.id.mCheck);
        mBack =  findViewById(R.id.mBack);
        mTitle =  findViewById(R.id.mTitle);
        mNext =  findViewById(R.id.mNext);
        mTitle.setText("添加指引");
        mWebView = (WebView) findViewById(R.id.mWebView);
        setWebView();
        mBack.setOnClickListener(this);
        mNext.setOnClickListener(this);
        // Next follows the checkbox, enabled with the true background when checked and disabled
        // otherwise. Its state before the first change comes from the layout.
        mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mNext.setEnabled(true);
                    mNext.setBackgroundResource(R.drawable.btn_daojiao_lanse_true);
                } else {
                    mNext.setEnabled(false);
                    mNext.setBackgroundResource(R.drawable.btn_daojiao_lanse_false);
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
            case R.id.mNext:
                // AddZigbeeActivity puts no iconNumber extra, so a screen opened from there holds
                // -200 and takes the last branch.
                if (iconNumber == 10000) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("device-type", HmDeviceType.DEVICE_WIFI_GATEWAY_HS1GW_NEW.getValue());
                    Intent intent1 = new Intent(BindGatewayActivity.this, SmarLinkActivity.class);
                    // The gateway type value goes straight onto the intent under "device-type",
                    // alongside roomID.
                    intent1.putExtra("device-type", HmDeviceType.DEVICE_WIFI_GATEWAY_HS1GW_NEW.getValue());
                    intent1.putExtra("roomID", roomID);
                    startActivity(intent1);
                    finish();
                } else if (iconNumber == 10001) {
                    Bundle localBundle = new Bundle();
                    // Here the type travels inside a Bundle added with putExtras, under the same
                    // "device-type" key.
                    localBundle.putInt("device-type", com.norvalin.hm.base.HmConstant.DEVICE_TYPE.DEVICE_WIFI_RC);
                    Intent localIntent = new Intent(this, HmhwSmarLinkActivity.class);
                    localIntent.putExtras(localBundle);
                    localIntent.putExtra("roomID", roomID);
                    startActivity(localIntent);
                    finish();
                } else {
                    Intent intent = new Intent(BindGatewayActivity.this, BindSuDeviceActivity.class);
                    intent.putExtra("mac", mac);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * All settings are applied before loadUrl so the first page already uses them. LOAD_NO_CACHE
     * makes each load fetch the page from the network.
     */
    void setWebView() {
        //设置字体的编码
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        // 设置屏幕自适应
        WebSettings webseting = mWebView.getSettings();

        //设置js可用
        webseting.setJavaScriptEnabled(true);
        webseting.setAppCacheEnabled(true);
        webseting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webseting.setUseWideViewPort(true);
        webseting.setLoadWithOverviewMode(true);
        webseting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //设置可以使用内置的来放大或缩小
        webseting.setSupportZoom(true);
        webseting.setBuiltInZoomControls(true);

        // 设置是否自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webseting.setLoadsImagesAutomatically(true);
        } else {
            webseting.setLoadsImagesAutomatically(false);
        }

        //载入指定网页地址
        mWebView.loadUrl(url);

        //在当前 WebView 内打开跳转的网页
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView instead of leaving the app.
                view.loadUrl(url);
                return false;
            }

            // 网页加载完成后调用此操作
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
    }

    /**
     * Appends "/device_<name>_" for each listed deviceType, then "zh.html". Some types share a
     * page: 6, 25 and 27 use the pir page, and 5 and 100 use the irc page. For types 17, 18, 19,
     * 20 and 22, an iconNumber of 3 picks a "_3_" variant. For example, type 20 with iconNumber 3
     * gives HOME_URL + "/device_smorke_3_zh.html", and otherwise gives "/device_smorke_zh.html".
     */
    void mSwitch() {
        switch (deviceType) {
            case 26:
                url = url + "/device_aq_";
                break;
            case 1:
                url = url + "/device_rgb_";
                break;
            case 6:
                url = url + "/device_pir_";
                break;
            case 5:
                url = url + "/device_irc_";
                break;
            case 769:
                url = url + "/device_gw_";
                break;
            case 28:
                url = url + "/device_sc_";
                break;
            case 2:
                url = url + "/device_1sw_";
                break;
            /**红外转发器*/
            case 100:
                url = url + "/device_irc_";
                break;
            /**紧急按钮*/
            case 49:
                url = url + "/device_sos_";
                break;
            /**安防遥控器*/
            case 50:
                url = url + "/device_sw_";
                break;
            /**智能插座*/
            case 67:
                url = url + "/device_plug_";
                break;
            /**门磁开关*/
            case 17:
                if (iconNumber == 3) {
                    url = url + "/device_door_3_";
                } else {
                    url = url + "/device_door_";
                }
                break;
            /**温湿度*/
            case 21:
                url = url + "/device_temp_hum_";
                break;
            /**计量插座*/
            case 68:
                url = url + "/device_e_plug_";
                break;
            /**声光警号*/
            case 23:
                url = url + "/device_light_alarm_";
                break;
            /**窗帘控制器*/
            case 69:
                url = url + "/device_dln_";
                break;
            /**人体红外*/
            case 19:
                if (iconNumber == 3) {
                    url = url + "/device_pir_3_";
                } else {
                    url = url + "/device_pir_";
                }
                break;
            case 25:
                url = url + "/device_pir_";
                break;
            case 27:
                url = url + "/device_pir_";
                break;
            /**烟雾报警器*/
            case 20:
                if (iconNumber == 3) {
                    url = url + "/device_smorke_3_";
                } else {
                    url = url + "/device_smorke_";
                }
                break;
            /**可燃气体报警*/
            case 22:
                if (iconNumber == 3) {
                    url = url + "/device_gas_3_";
                } else {
                    url = url + "/device_gas_";
                }
                break;
            /**水浸探测器*/
            case 18:
                if (iconNumber == 3) {
                    url = url + "/device_water_3_";
                } else {
                    url = url + "/device_water_";
                }
                break;
            /**三路开关*/
            case 4:
                url = url + "/device_3sw_";
                break;
            /**二路开关*/
            case 3:
                url = url + "/device_2sw_";
                break;
            case 70:
                url = url + "/device_idl_";
                break;
            /**一氧化碳报警器*/
            case 24:
                url = url + "/device_co_";
                break;

        }
        // The suffix is added for every deviceType, including values that match no case.
        url = url + "zh.html";
    }
}
