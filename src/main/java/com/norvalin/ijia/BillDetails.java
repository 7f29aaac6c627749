/*
 * Shows one bill's total and item lines, taken from the launching intent, and lets the user pay it
 * unless index is 1. Tapping pay opens PayPopuwindow, whose submit callback checks for a usable
 * WeChat client when payType is "W" and then calls appBillPay. appBillPay posts a timestamp- and
 * fKey-signed request and passes the returned data to PayUtils. The outcome comes back through the
 * PayResultListener methods, because initView registers this activity with PayListenerUtils;
 * success and error open PayResultActivity. The "com.norvalin.payseccess" broadcast also closes
 * the screen, and onDestroy removes both the receiver and the listener.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvalin.activity.homepage.PayResultActivity;
import com.norvalin.entity.WXPayEntity;
import com.norvalin.ijia.adapter.BillDetailsAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.BillData;
import com.norvalin.model.BillDetailList;
import com.norvalin.model.HttpCallBack;
import com.norvalin.popuwindow.PayPopuwindow;
import com.norvalin.util.GreenDaoUtil;
import com.norvalin.util.NetUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.utilpay.PayListenerUtils;
import com.norvalin.utilpay.PayResultListener;
import com.norvalin.utilpay.PayUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 账单详情
 */
@SuppressLint("NewApi")
public class BillDetails extends MBaseActivity implements View.OnClickListener, PayPopuwindow.Submit, PayResultListener {

    /**
     * Filled by a BillDetailsAdapter over billData's item list.
     */
    private ListView message_listView1;
    /**
     * Created on the first pay tap and reused after that; the response callback in appBillPay
     * dismisses it.
     */
    PayPopuwindow payPopuwindow;
    private BillDetails mContext;
    /**
     * Copied from billData in initView, shown in tv_price and handed to the popup as text, so
     * 12.5f becomes "12.5".
     */
    private float price;
    /**
     * Read from the "billItemList" extra; initView uses it directly, so the launching intent must
     * supply it.
     */
    BillData billData;
    private TextView title, tv_price, tv_pay;
    private C2BHttpRequest c2BHttpRequest;
    private String uuid;
    private TextView mText;
    /**
     * Sent unchanged as "billId" in the pay request.
     */
    String billId;
    /**
     * A value of 1 hides the pay button; any other value, including the -1 used when the extra is
     * absent, shows it.
     */
    private int index;
    /**
     * Closes the screen when the broadcast registered in initView arrives, so the screen does not
     * stay open after that action.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bill_details_laout);

        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));// 设置状态栏底色

        index = getIntent().getIntExtra("index", -1);

        billId = getIntent().getStringExtra("billId");

        mContext = this;
        c2BHttpRequest = new C2BHttpRequest();
        uuid = getIntent().getStringExtra("uuid");

        // Must be read before initView, which takes price and the item list from it.
        billData = (BillData) getIntent().getSerializableExtra("billItemList");
        initView();

    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so the two calls stay paired for this
        // activity's lifetime.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norvalin.payseccess");
        registerReceiver(receiver, intentFilter);

        price = billData.getBillPrice();

        title = (TextView) findViewById(R.id.title);
        tv_price = (TextView) findViewById(R.id.price);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        mText = (TextView) findViewById(R.id.mContext);

        // Concatenating with "" turns the float into its default Java string form.
        tv_price.setText("" + price);
        title.setText(PrefrenceUtils.getStringUser("HOUSING", this));

        message_listView1 = (ListView) findViewById(R.id.message_listView1);

        findViewById(R.id.regis_back).setOnClickListener(this);

        if (index == 1) {// 不显示支付按钮
            tv_pay.setVisibility(View.GONE);
        } else {
            tv_pay.setVisibility(View.VISIBLE);
            tv_pay.setOnClickListener(this);
        }

        message_listView1.setAdapter(new BillDetailsAdapter(this, billData.getBillItemList()));

        // Without this, onPaySuccess, onPayError and onPayCancel would never be called for this
        // screen.
        PayListenerUtils.getInstance(this).addListener(this);

        // Builds one "cycle:name" line per bill item, each ending in a newline, for the summary
        // text.
        StringBuffer sff = new StringBuffer("");
        for (BillDetailList data : billData.getBillItemList()) {
            sff.append(data.getChargingCycle() + ":" + data.getItemName() + "\n");

        }
        mText.setText(sff);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.tv_pay:
                // Both branches show the same message; the only difference is that the popup is
                // built once and kept.
                if (payPopuwindow == null) {
                    payPopuwindow = new PayPopuwindow(this, this);
                    payPopuwindow.setMessage("W", "", price + "").show();
                } else {
                    payPopuwindow.setMessage("W", "", price + "").show();
                }

                break;

        }
    }

    @Override
    public void submit(String costType, String payType, String month, String total) {

        // Only "W" needs the client check; any other payType goes straight to the request.
        if (payType.equals("W")) {// 微信支付
            // 判断是否安装微信
            if (!isWXAppInstalledAndSupported()) {// 没有安装微信
                showToast("请先安装微信客户端");

            } else {
                appBillPay(costType, payType, total);
            }
        } else {

            appBillPay(costType, payType, total);
        }

    }

    /**
     * 判断是否安装微信
     *
     * @return
     */
    private boolean isWXAppInstalledAndSupported() {
        // The result needs both conditions: the client is installed and its API level is at least
        // PAY_SUPPORTED_SDK_INT.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        boolean isWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;

        return isWXAppInstalledAndSupported;

    }

    /**
     * 付账单
     *
     * @param costType // 缴费类型
     * @param payType  // 支付类型
     * @param total    // 缴费总额
     */
    void appBillPay(String costType, String payType, String total) {
        String timestamp = System.currentTimeMillis() + "";// 当前时间戳
        String housesId = PrefrenceUtils.getStringUser("UNITID", this);// 房屋id
        String userId = PrefrenceUtils.getStringUser("userId", this);// 用户id
        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);// 小区id
        String ip = NetUtil.getIPAddress(this) + "";

        Log.e("ip==", ip);
        // The key is derived from userId and this exact timestamp string, and the same string is
        // sent as "timestamp", so both must come from the one value.
        String fKey = c2BHttpRequest.getKey(userId + "", timestamp);

        // The business fields go into a nested "data" map, and timestamp and fKey sit beside it at
        // the top level.
        Map<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        data.put("houseId", housesId);
        data.put("totalAmount", total);
        data.put("communityId", communityId);
        data.put("payType", payType);
        data.put("spbillCreateIp", ip);
        data.put("costType", costType);
        data.put("billId", billId);
        Map<String, Object> params1 = new HashMap<>();
        params1.put("timestamp", timestamp);
        params1.put("fKey", fKey);
        params1.put("data", data);

        GreenDaoUtil.insert((App) getApplication(), "http://api.app.example:8089/appPay/appBillPay");
        OkHttpUtils.getInstance().postAsynJsom(WXPayEntity.class, "http://api.app.example:8089/appPay/appBillPay", params1, new HttpCallBack() {
            @Override
            public void update(Object o) {
                WXPayEntity wxPayEntity = (WXPayEntity) o;
                payPopuwindow.dismiss();
                // On success, the data goes to PayUtils with channel 2 for "A" and channel 1 for
                // "W"; other payTypes start no payment. On failure, the server's message is shown.
                if (wxPayEntity.isSuccess()) {
                    if (payType.equals("A")) {
                        PayUtils.getInstance(BillDetails.this).pay(2, wxPayEntity.getData());

                    }// 支付宝支付
                    if (payType.equals("W")) {
                        PayUtils.getInstance(BillDetails.this).pay(1, wxPayEntity.getData());
                    }

                } else {
                    showToast(wxPayEntity.getMessage());
                }
            }
        });
    }

    @Override
    public void onPaySuccess() {
        Log.e("pay", "==onPaySuccess");
        // Type 1 tells PayResultActivity the payment succeeded; finishing stops Back from
        // returning to a paid bill.
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();

    }

    @Override
    public void onPayError() {
        Log.e("pay", "==onPayError");
        // Type 0 reports failure, but this screen stays open underneath so the user can try again.
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Override
    public void onPayCancel() {
        // Cancelling only logs, and the screen stays as it was.
        Log.e("pay", "==onPayCancel");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver field is set when declared, so this check passes unless it has been
        // cleared.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        PayListenerUtils.getInstance(this).removeListener(this);
    }
}
