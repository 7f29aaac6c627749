/*
 * Keeps one PayUtils whose context is replaced on every getInstance call, so a payment uses the
 * latest caller's context. pay tries WeChat only for type 1. When that attempt returns false, or
 * the type is anything else, it reports an error through PayListenerUtils. The WeChat request is
 * filled from the WXPay order's JSON fields.
 */
package com.norvalin.utilpay;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvalin.model.WXPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts the payment of an order the server has placed: 1 WeChat Pay, 2 Alipay. Where no payment can be made
 * (WeChat not installed or refusing the request; the app carries no Alipay SDK) the screens hear onPayError.
 */
public class PayUtils {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static PayUtils instance;
    private Context context;

    public static synchronized PayUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayUtils();
        }
        instance.context = context;
        return instance;
    }

    public void pay(int type, WXPay data) {
        // Any type other than 1, Alipay's 2 included, goes straight to addError.
        if (type == 1 && wxPay(data)) {
            return;
        }
        PayListenerUtils.getInstance(context).addError();
    }

    private boolean wxPay(WXPay data) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        if (data == null || !api.isWXAppInstalled()) {
            return false;
        }
        api.registerApp(WX_APP_ID);
        // Reading the order as a JSON tree picks values by the names Gson writes for WXPay, not by
        // its Java getters.
        JsonObject order = new Gson().toJsonTree(data).getAsJsonObject();
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.partnerId = field(order, "partnerid");
        req.prepayId = field(order, "prepayid");
        req.packageValue = field(order, "package");
        req.nonceStr = field(order, "noncestr");
        req.timeStamp = field(order, "timestamp");
        req.sign = field(order, "sign");
        return api.sendReq(req);
    }

    private static String field(JsonObject order, String name) {
        JsonElement e = order.get(name);
        // A missing or JSON-null field leaves that request value null.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
