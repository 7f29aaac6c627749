/*
 * Lets the user renew a parking space for 1 to 24 months and pay for it. The launching intent
 * supplies the monthly price, the current expiry time and the event and lot ids. Choosing a month
 * count in the picker updates month and total and redraws the old and new expiry text through
 * dateAdd. The confirm button shows a PayPopuwindow whose submit callback checks for the WeChat
 * client on "W" payments, then appBillPay posts the order and hands the returned data to PayUtils.
 * Results come back through the PayResultListener methods, and a "com.norvalin.payseccess"
 * broadcast also closes the screen.
 */
package com.norvalin.activity.smartparking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvalin.activity.homepage.PayResultActivity;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 车位缴费
 */
public class SpacePayActivity extends BaseActivity implements View.OnClickListener, PayPopuwindow.Submit, PayResultListener {
    ImageView mBack;
    TextView mTitle;
    TextView mOperator;
    TextView mAlias;
    TextView mPrice;
    TextView mTime;
    TextView mTotal;
    TextView mSure;
    TextView mAddress;
    TextView textTime;
    /**
     * Picker labels "1个月" to "24个月"; index i stands for i+1 months, which onOptionsSelect relies
     * on.
     */
    private ArrayList<String> food = new ArrayList<String>();
    /**
     * Chosen month count, 1 until the picker is used; shown in the popup and sent as count.
     */
    private int month = 1;
    private C2BHttpRequest c2BHttpRequest;
    /**
     * total is price times month, and starts equal to price because month starts at 1.
     */
    private float price, total = 0;
    private int eventType, eventId;
    private String address;
    private int parkingLotId;
    /**
     * Current expiry in epoch milliseconds from the intent, 0 if the extra is missing; every
     * expiry preview is computed from this value.
     */
    private long time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_pay);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    /**
     * Closes the screen on any broadcast with the action registered in initView, whatever the
     * intent carries.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            finish();
        }
    };

    void initView() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norvalin.payseccess");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(receiver, intentFilter);
        c2BHttpRequest = new C2BHttpRequest();
        String alias = getIntent().getStringExtra("alias");
        String address = getIntent().getStringExtra("address");

        // Missing extras default to 0, so a launch without them shows and pays a zero price.
        price = getIntent().getFloatExtra("price", 0);
        eventType = getIntent().getIntExtra("eventType", 0);
        eventId = getIntent().getIntExtra("eventId", 0);
        parkingLotId = getIntent().getIntExtra("parkingLotId", 0);
        time = getIntent().getLongExtra("time",0);
        // Matches the starting month of 1, so paying without touching the picker charges one
        // month.
        total = price;
        for (int i = 1; i < 25; i++) {
            food.add(i + "个月");
        }

        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mOperator = (TextView) findViewById(R.id.mOperator);
        mAlias = (TextView) findViewById(R.id.alias);
        mPrice = (TextView) findViewById(R.id.price);
        mTime = (TextView) findViewById(R.id.time);
        mTotal = (TextView) findViewById(R.id.total);
        mSure = (TextView) findViewById(R.id.sure);
        mAddress = (TextView) findViewById(R.id.address);
        textTime = (TextView) findViewById(R.id.text_date);

        // The first preview assumes one month, the same as the starting value of month.
        final String oldTime = date2String(time);
        final String newTime =dateAdd(time,1);
        String textSource = "该车位" + oldTime + "到期，缴费后"+
                "<font color='#588CE6'>" + newTime + "</font>到期";
        textTime.setText(Html.fromHtml(textSource));

        mTitle.setText("车位缴费");
        mOperator.setText("历史缴费");
        mAlias.setText(alias);
        mPrice.setText("￥" + price + "元/月");
        mTotal.setText("￥" + total);
        mAddress.setText("" + address);

        mBack.setOnClickListener(this);
        mTime.setOnClickListener(this);
        mSure.setOnClickListener(this);
        mOperator.setOnClickListener(this);
        // Adds this activity to the pay listener singleton; onDestroy removes it with the matching
        // removeListener call.
        PayListenerUtils.getInstance(this).addListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                Intent intent1 = new Intent(this, SpacePayRecordActivity.class);
                intent1.putExtra("eventId", eventId);
                intent1.putExtra("parkingLotId", parkingLotId);
                startActivity(intent1);
                break;
            case R.id.sure:
                // The popup is built once and reused; each tap refreshes it with "C" and the
                // current month and total as strings.
                if (payPopuwindow == null) {
                    payPopuwindow = new PayPopuwindow(this, this);
                    payPopuwindow.setMessage("C", month + "", total + "").show();
                } else {
                    payPopuwindow.setMessage("C", month + "", total + "").show();
                }
                break;
            case R.id.time:
                selectType();
                break;
        }
    }

    /**
     * Builds a new picker on every tap; the selection callback updates month, total and both
     * expiry texts together.
     */
    void selectType() {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is zero-based, so index 2 ("3个月") gives month 3.
                month = options1 + 1;
                // Example: price 150 and month 3 give 150*100 = 15000, times 3 = 45000, divided by
                // 100 = 450.0, in float arithmetic.
                total = price * 100 * month / 100;
                mTime.setText(food.get(options1));
                mTotal.setText("￥" + total);
                final String oldTime = date2String(time);
                // Adds month to the original expiry rather than the last preview, so picking
                // several times does not pile up months.
                final String newTime = dateAdd(time,month);
                String textSource = "该车位" + oldTime + "到期，缴费后"+
                        "<font color='#588CE6'>" + newTime + "</font>到期";
                textTime.setText(Html.fromHtml(textSource));
            }
        }).build();
        pvNoLinkOptions.setPicker(food);
        pvNoLinkOptions.show();
    }

    PayPopuwindow payPopuwindow;

    @Override
    public void submit(String costType, String payType, String month, String total) {
        // Only "W" payments need the client check; every other type goes straight to appBillPay.
        if (payType.equals("W") && !isWXAppInstalledAndSupported()) {
            showToast("请先安装微信客户端");
        } else {
            appBillPay(costType, payType, month, total);
        }
    }

    /**
     * 检查微信是否存在
     */
    private boolean isWXAppInstalledAndSupported() {
        // Passes only when the client is installed and its supported API level reaches the SDK's
        // payment minimum.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        return msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * @param costType 费用类型
     * @param payType  支付类型 W代表微信支付 A代表支付宝支付
     */
    void appBillPay(final String costType, final String payType, String month, String total) {
        // The same timestamp is sent in params and used with userId to derive fKey, so both must
        // come from this one value.
        final String timestamp = "" + System.currentTimeMillis();
        final String housesId = PrefrenceUtils.getStringUser("UNITID", this);
        final String userId = PrefrenceUtils.getStringUser("userId", this);
        final String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        String ip = NetUtil.getIPAddress(this);
        Log.e("ip", "ip==" + ip);
        final String fKey = c2BHttpRequest.getKey("" + userId, timestamp);

        // Order body: month and total arrive as strings from the popup, eventType and eventId come
        // from the intent.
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
        data.put("count", month);
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("fKey", fKey);
        params.put("data", data);
        OkHttpUtils instance = OkHttpUtils.getInstance();
        // Asynchronous post whose response is parsed as WXPayEntity before update runs.
        instance.postAsynJsom(WXPayEntity.class, "http://pay.example:8089/appPay/appBillPay", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                WXPayEntity entity = (WXPayEntity) object;
                // The popup is closed on both success and failure responses.
                payPopuwindow.dismiss();
                if (entity.isSuccess()) {
                    // "A" goes to PayUtils with channel 2 and "W" with channel 1; any other
                    // payType does nothing after a successful response.
                    if (payType.equals("A"))
                    {
                        PayUtils.getInstance(SpacePayActivity.this).pay(2, entity.getData());
                    }
                    if (payType.equals("W"))
                    {
                        PayUtils.getInstance(SpacePayActivity.this).pay(1, entity.getData());
                    }

                } else {
                    showToast(entity.getMessage());
                }
            }
        });
    }

    @Override
    public void onPaySuccess() {
        Log.e("pay", "==onPaySuccess");
        // Opens the result page with type 1 and closes this screen.
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPayError() {
        Log.e("pay", "==onPayError");
        // Opens the result page with type 0 but does not finish, so this screen stays beneath it.
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Override
    public void onPayCancel() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiver!=null)
        {
            unregisterReceiver(receiver);
        }
        PayListenerUtils.getInstance(this).removeListener(this);
    }
    /**
     * Adds date months to time and keeps month-end expiries at month end. Example: an expiry on
     * the 30th of a 30-day month plus one month into a 31-day month lands on the 30th, which is
     * not month end, so the day is set to 1, one month is added and one day subtracted, giving the
     * 31st. Other expiries use the plain Calendar month add.
     */
    private String dateAdd(long time, int date) {
        Date expiredDateBefore = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(expiredDateBefore);
        if(isLastDayOfMonth(expiredDateBefore)){       // 如果当前到期日为月底，新到期日也置为月底
            calendar.add(Calendar.MONTH,date);     // 增加date个月
            if(!isLastDayOfMonth(calendar.getTime())){  // 如果增加后的日期不为月底，则把日置为月底
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MONTH,1);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            }
        }else{
            calendar.add(Calendar.MONTH,date);
        }
        Date dateNew = calendar.getTime();
        return StringUtils.date2String(dateNew);
    }
    /**
     * True when the day equals that month's actual maximum, e.g. the 28th in a 28-day February;
     * uses the default calendar and time zone.
     */
    private boolean isLastDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int before = calendar.get(Calendar.DAY_OF_MONTH);
        int after = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return before == after;
    }

    private String date2String(long time) {
        Date date =new Date(time);
        // Year, then two-digit month and day with the Chinese unit characters, in the default time
        // zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        return df.format(date);
    }
}
