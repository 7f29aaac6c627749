/*
 * On a click of the pay button, posts the user id, amount, type, device IP and a signed timestamp
 * to the server. A successful reply's order data goes to PayUtils to start WeChat Pay. The outcome
 * returns through the PayResultListener registered in onCreate, and the "com.norvalin.payseccess"
 * broadcast also closes the screen. onDestroy undoes both registrations, so each must stay paired
 * with its removal.
 */
package com.norvalin.ijia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvalin.activity.homepage.PayResultActivity;
import com.norvalin.entity.WXPayEntity;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.Http;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.NetUtil;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.utilpay.PayListenerUtils;
import com.norvalin.utilpay.PayResultListener;
import com.norvalin.utilpay.PayUtils;

import java.util.HashMap;
import java.util.Map;

/** Tops up the wallet by "price" yuan with WeChat Pay ("index" 4: a wallet top-up): the server places the order, WeChat
 *  pays it, PayResultActivity tells the outcome. */
public class PayActivity extends BaseActivity implements View.OnClickListener, PayResultListener {
    private String price;
    private int index;

    /**
     * Finishes the screen on that broadcast whatever the intent carries.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        price = getIntent().getStringExtra("price");
        // Defaults to 4 when the caller passes no index; the value is sent as TYPE.
        index = getIntent().getIntExtra("index", 4);
        ((TextView) findViewById(R.id.mTitle)).setText("钱包充值");
        ((TextView) findViewById(R.id.tv_price)).setText("充值金额：" + price + "元");
        findViewById(R.id.mBack).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        PayListenerUtils.getInstance(this).addListener(this);
        registerReceiver(receiver, new IntentFilter("com.norvalin.payseccess"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mBack) {
            finish();
            return;
        }
        String userId = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        Map<String, String> params = new HashMap<>();
        params.put("USERID", userId);
        params.put("TOTAL", price);
        params.put("TYPE", index + "");
        // Appending "" turns a null IP into the text "null" instead of putting a null value in the
        // map.
        params.put("SPBILLCREATEIP", NetUtil.getIPAddress(this) + "");
        // A fresh C2BHttpRequest is built only to compute the key, from userId and the same
        // timestamp put in the map.
        params.put("FKEY", new C2BHttpRequest().getKey(userId, timestamp));
        params.put("TIMESTAMP", timestamp);
        showLoading();
        OkHttpUtils.getInstance().postAsynMap(WXPayEntity.class, Http.ADD_WALLET_WX, params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                // Loading is dismissed before the result is read, so it closes on both successful
                // and failed replies.
                dismissLoading();
                WXPayEntity entity = (WXPayEntity) object;
                // Only a successful order reaches WeChat; otherwise the server's message is shown
                // and no payment starts.
                if (entity.isSuccess()) {
                    PayUtils.getInstance(PayActivity.this).pay(1, entity.getData());
                } else {
                    showToast(entity.getMessage());
                }
            }
        });
    }

    @Override
    public void onPaySuccess() {
        // Success opens the result screen with type 1 and closes this one. onPayError opens it
        // with type 0 but leaves this screen open.
        startActivity(new Intent(this, PayResultActivity.class).putExtra("type", 1));
        finish();
    }

    @Override
    public void onPayError() {
        startActivity(new Intent(this, PayResultActivity.class).putExtra("type", 0));
    }

    /**
     * A cancel does nothing, so the screen stays as it was.
     */
    @Override
    public void onPayCancel() {
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        PayListenerUtils.getInstance(this).removeListener(this);
        super.onDestroy();
    }
}
