/*
 * Shows a parking-space application's details passed in by intent and lets the user reject it or
 * pay for it. Tapping confirm opens a PayPopuwindow whose submit callback checks for WeChat when
 * needed, then appBillPay builds a signed order request and hands the returned data to PayUtils.
 * Payment outcomes come back through the PayResultListener methods, which were registered with
 * PayListenerUtils in initView and are removed in onDestroy. A broadcast receiver registered in
 * initView for the pay-success action closes the screen and is unregistered in onDestroy.
 */
package com.norvalin.activity.smartparking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvalin.activity.homepage.PayResultActivity;
import com.norvalin.entity.BaseEntity;
import com.norvalin.entity.WXPayEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.HttpCallBack;
import com.norvalin.popuwindow.PayPopuwindow;
import com.norvalin.util.NetUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.utilpay.PayListenerUtils;
import com.norvalin.utilpay.PayResultListener;
import com.norvalin.utilpay.PayUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 停车确认，然后支付
 */
public class ParkingConfirmedActivity extends BaseActivity implements View.OnClickListener, PayPopuwindow.Submit, PayResultListener {
    /**
     * eventType and eventId are not shown on screen; they are forwarded unchanged into the order
     * data in appBillPay.
     */
    private int eventType;
    private int eventId;//业务id
    private int id;//申请id
    private long effectiveDate;//有效日期
    private int month;//申请月份
    /**
     * Comes from the intent, not computed from price and month, and is what the popup shows and
     * the order charges.
     */
    private float total;//总价格
    private int capacity;//容量
    private float price;//价格
    private String parkingSpaceType;//类型
    private String parkingSpaceAlias;//名称
    PayPopuwindow payPopuwindow;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_confirmed);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView() {
        IntentFilter intentFilter= new IntentFilter();
        intentFilter.addAction("com.norvalin.payseccess");
        // The receiver field is initialised at construction, before onCreate runs, so it is
        // non-null here; onDestroy must pair this with unregisterReceiver.
        registerReceiver(receiver, intentFilter);
        c2BHttpRequest = new C2BHttpRequest();
        // Each numeric extra falls back to -1 when absent, and that -1 is displayed as-is.
        eventType = getIntent().getIntExtra("eventType", -1);
        eventId = getIntent().getIntExtra("eventId", -1);
        id = getIntent().getIntExtra("id", -1);
        effectiveDate = getIntent().getLongExtra("effectiveDate", -1);
        capacity = getIntent().getIntExtra("capacity", -1);
        month = getIntent().getIntExtra("month", -1);
        parkingSpaceType = getIntent().getStringExtra("parkingSpaceType");
        parkingSpaceAlias = getIntent().getStringExtra("parkingSpaceAlias");
        price = getIntent().getFloatExtra("price", -1);
        total = getIntent().getFloatExtra("total", -1);
        ImageView back = (ImageView) findViewById(R.id.mBack);
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        TextView date = (TextView) findViewById(R.id.effectiveDate);
        TextView month1 = (TextView) findViewById(R.id.month);
        TextView parkingspacetype = (TextView) findViewById(R.id.parkingSpaceType);
        TextView capacitytv = (TextView) findViewById(R.id.capacity);
        TextView parkingspacealias = (TextView) findViewById(R.id.parkingSpaceAlias);
        TextView price1 = (TextView) findViewById(R.id.price);
        TextView total1 = (TextView) findViewById(R.id.total);
        try {
            String time = StringUtils.long2String(effectiveDate, "yyyy-MM-dd");
            date.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        month1.setText(month + "个月");
        capacitytv.setText(capacity + "辆");
        parkingspacetype.setText(parkingSpaceType);
        parkingspacealias.setText(parkingSpaceAlias);
        // Float concatenation prints a decimal, so a price of 120 shows as "（￥120.0/月）" and a
        // month of 3 as "3个月".
        price1.setText("（￥" + price + "/月）");
        total1.setText("￥" + total);
        TextView reject = (TextView) findViewById(R.id.reject);
        TextView sure = (TextView) findViewById(R.id.sure);
        mTitle.setText("确认车位");
        back.setOnClickListener(this);
        reject.setOnClickListener(this);
        sure.setOnClickListener(this);
        // Must be removed in onDestroy, which it is, so the singleton does not keep calling a
        // finished activity.
        PayListenerUtils.getInstance(ParkingConfirmedActivity.this).addListener(this);//注册支付结果的监听
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.reject://拒绝
                closeParkingSpaceApply();
                break;
            case R.id.sure://确定
                if (payPopuwindow == null) {
                    payPopuwindow = new PayPopuwindow(this, this);
                    // The popup is built once and reused; costType "C", the month and the total
                    // are passed as strings for the popup to show and hand back in submit.
                    payPopuwindow.setMessage("C", month + "", total + "").show();
                } else {
                    payPopuwindow.setMessage("C", month + "", total + "").show();
                }
                break;
        }
    }

    /**
     * 关闭/拒绝车位申请
     */
    void closeParkingSpaceApply() {
        Map<String, Object> params = new HashMap<>();
        // Sends the application id, not eventId; the screen closes only if the server reports
        // success, otherwise only the message is toasted.
        params.put("id", id);
        OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "https://parking.example/api/user/parkingSpace/closeParkingSpaceApply", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                BaseEntity entity = (BaseEntity) object;
                showToast(entity.getMessage());
                if (entity.isSuccess()) {
                    finish();
                }
            }
        });
    }


    /**
     * 直接支付
     */
    @Override
    public void submit(String costType, String payType, String month, String total) {
        // The "W" pay type needs the WeChat client, so it is blocked with a toast when the app is
        // missing or too old; any other pay type goes straight to appBillPay.
        if (payType.equals("W") && !isWXAppInstalledAndSupported()) {
            showToast("请先安装微信客户端");
        } else {
            appBillPay(costType, payType, total);
        }
    }

    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // Requires both an installed client and a supported API level at or above the SDK's
        // payment minimum.
        return msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    void appBillPay(String costType, String payType, String total) {
        // The same timestamp string is sent in the request and used to derive fKey, so the two
        // must stay paired.
        String timestamp = System.currentTimeMillis() + "";
        String housesId = PrefrenceUtils.getStringUser("UNITID", ParkingConfirmedActivity.this);
        String userId = PrefrenceUtils.getStringUser("userId", ParkingConfirmedActivity.this);
        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", ParkingConfirmedActivity.this);
        String ip = NetUtil.getIPAddress(ParkingConfirmedActivity.this);
        // userId is already a String; the empty-string concatenation leaves it unchanged.
        String fKey = c2BHttpRequest.getKey(userId + "", timestamp);
        Map<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        data.put("houseId", housesId);
        data.put("totalAmount", total);
        data.put("communityId", communityId);
        data.put("payType", payType);
        data.put("costType", costType);
        data.put("spbillCreateIp", ip);
        data.put("eventType", eventType);
        data.put("eventId", eventId);
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("fKey", fKey);
        params.put("data", data);
        OkHttpUtils.getInstance().postAsynJsom(WXPayEntity.class, "http://pay.example:8089/appPay/appBillPay", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                WXPayEntity bean = (WXPayEntity) object;
                // The popup is dismissed on every response, success or failure, before the result
                // is handled.
                payPopuwindow.dismiss();
                if (bean.isSuccess()) {
                    if (payType.equals("A")) {
                        // Pay type "A" is passed to PayUtils as channel 2 and "W" as channel 1,
                        // each with the raw data from the order response.
                        PayUtils.getInstance(ParkingConfirmedActivity.this).pay(2, bean.getData());
                    }
                    if (payType.equals("W")) {
                        PayUtils.getInstance(ParkingConfirmedActivity.this).pay(1, bean.getData());
                    }
                } else {
                    showToast(bean.getMessage());
                }
            }
        });
    }


    @Override
    public void onPaySuccess() {
        // Success opens the result screen with type 1 and closes this one; failure, below, opens
        // it with type 0 but leaves this screen open so the user can retry.
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPayError() {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Override
    public void onPayCancel() {

    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the pay-success action closes this screen, even if the payment
            // came from elsewhere.
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is assigned at construction and never cleared, so this check always passes.
        if (receiver!=null) {
            unregisterReceiver(receiver);
        }
        PayListenerUtils.getInstance(ParkingConfirmedActivity.this).removeListener(this);
    }


}
