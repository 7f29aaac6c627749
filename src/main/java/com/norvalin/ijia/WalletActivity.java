/*
 * Shows the user's wallet balance and lets them pick one of six fixed top-up amounts before
 * opening the payment screen. onCreate builds the request helper, binds the views, requests the
 * balance and preselects the first amount. The balance reply arrives in OnResponse, which parses
 * it into the nested Wallet model and writes the balance with two decimals. The chosen amount
 * lives in pic: setlect writes it and the pay click sends it on. After the first pay click,
 * isRefresh stays true, so every later onResume requests the balance again.
 */
package com.norvalin.ijia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;

public class WalletActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private TextView tv20, tv50, tv100, tv200, tv500, tv1000, tvpay, tvVal;
    private RelativeLayout relconsumerecord, relrecord;
    private ImageView ivback;
    /**
     * Amount sent to PayActivity as the "price" extra. It starts at "20" to match setlect(0) in
     * onCreate, and only setlect changes it, always to one of the six amounts.
     */
    private String pic = "20";
    private C2BHttpRequest c2BHttpRequest;
    /**
     * Set true on the first pay click and never reset, so from then on each onResume reloads the
     * balance.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Must be created before initData, which needs it for getKey and getHttpResponse.
        c2BHttpRequest = new C2BHttpRequest(this, this);
        initView();
        initData();
        // Runs after initView because setlect styles the amount views and needs them bound.
        // Position 0 highlights the 20 option and sets pic to "20".
        setlect(0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate while isRefresh is still false, so the balance is not
        // requested twice at startup.
        if (isRefresh) {
            initData();
        }
    }

    /**
     * 初始化我的钱包接口
     */
    private void initData() {

        String Budid = PrefrenceUtils.getStringUser_("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        // The same timestamp string goes into the key and into the TIMESTAMP parameter, so both
        // must come from this one value.
        String key = c2BHttpRequest.getKey(Budid + "", timestamp);
        String url = "http://app.example/appcity/getMyWallet.do?USERID=" + Budid + "&FKEY=" + key + "&TIMESTAMP=" + timestamp;

        // Request id 1 is passed back as reqId. OnResponse does not look at it because this is the
        // only request.
        c2BHttpRequest.getHttpResponse(url, 1);
    }

    private void initView() {
        tvpay = findViewById(R.id.tv_pay);
        tv1000 = findViewById(R.id.tv_1000);
        tv500 = findViewById(R.id.tv_500);
        tv200 = findViewById(R.id.tv_200);
        tv100 = findViewById(R.id.tv_100);
        tv50 = findViewById(R.id.tv_50);
        tv20 = findViewById(R.id.tv_20);
        relconsumerecord = (RelativeLayout) findViewById(R.id.rel_consume_record);
        relrecord = (RelativeLayout) findViewById(R.id.rel_record);
        tvVal = findViewById(R.id.tv_val);
        ivback = (ImageView) findViewById(R.id.iv_back);

        // All amount views, the pay button, both record rows and the back icon share this activity
        // as their listener, and onClick tells them apart by view id.
        tvpay.setOnClickListener(this);
        tv1000.setOnClickListener(this);
        tv500.setOnClickListener(this);
        tv200.setOnClickListener(this);
        tv100.setOnClickListener(this);
        tv50.setOnClickListener(this);
        tv20.setOnClickListener(this);


        relconsumerecord.setOnClickListener(this);
        relrecord.setOnClickListener(this);
        ivback.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Amount views map to setlect positions in rising order: 20→0, 50→1, 100→2, 200→3, 500→4,
        // 1000→5.
        switch (v.getId()) {
            case R.id.tv_20:
                setlect(0);
                break;
            case R.id.tv_50:
                setlect(1);
                break;
            case R.id.tv_100:
                setlect(2);
                break;
            case R.id.tv_200:
                setlect(3);
                break;
            case R.id.tv_500:
                setlect(4);
                break;
            case R.id.tv_1000:
                setlect(5);
                break;
            case R.id.tv_pay:
                // PayActivity gets a fixed index of 4 and the chosen amount as a string, for
                // example "200" after tapping the 200 view.
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("index", 4);
                intent.putExtra("price", pic);
                startActivity(intent);
                // Makes onResume reload the balance when the user comes back from payment.
                isRefresh = true;
                break;
            case R.id.rel_record:
                Intent intentRecord = new Intent(this, RecordActivity.class);
                startActivity(intentRecord);
                break;
            case R.id.rel_consume_record:
                Intent intentConsume = new Intent(this, ConsumeRecordActivity.class);
                startActivity(intentConsume);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    private void setlect(int position) {
        // Every option is reset to gray first, so only the chosen one ends up red. A position
        // outside 0–5 leaves all options gray, and pic and the label unchanged.
        resetTv();
        switch (position) {
            case 0:
                tv20.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 20元");
                pic = "20";
                break;
            case 2:
                tv100.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 100元");
                pic = "100";
                break;
            case 5:
                tv1000.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 1000元");
                pic = "1000";
                break;
            case 3:
                tv200.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 200元");
                pic = "200";
                break;
            case 4:
                tv500.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 500元");
                pic = "500";
                break;
            case 1:
                tv50.setBackground(getResources().getDrawable(R.drawable.red_wallet_tv));
                tvpay.setText("立即充值: 50元");
                pic = "50";
                break;
        }
    }

    private void resetTv() {
        tv20.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
        tv50.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
        tv100.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
        tv200.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
        tv500.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
        tv1000.setBackground(getResources().getDrawable(R.drawable.gray_wallet_tv));
    }

    @Override
    public void OnResponse(String result, int reqId) {
        // A null result changes nothing, so the balance text keeps its previous value.
        if (result != null) {
            Log.e("1234", result);
            Wallet wallet = DataPaser.json2Bean(result, Wallet.class);
            // Only code "101" updates the balance. Any other code leaves the text as it was.
            if (wallet.getCode().equals("101")) {
                // Locale.US with %.2f always gives a dot and two decimals, so 12.5 becomes
                // "12.50".
                tvVal.setText(String.format(java.util.Locale.US, "%.2f", wallet.getMap().getBALANCE()));
            }

        }
    }

    /**
     * Reply model filled by DataPaser.json2Bean. getCode comes from BaseModel, and the map object
     * carries USERID and BALANCE.
     */
    class Wallet extends BaseModel {

        private MapBean map;

        public void setMap(MapBean map) {
            this.map = map;
        }

        public MapBean getMap() {
            return map;
        }

        public class MapBean {

            private int USERID;
            private double BALANCE;

            public void setUSERID(int USERID) {
                this.USERID = USERID;
            }

            public void setBALANCE(double BALANCE) {
                this.BALANCE = BALANCE;
            }

            public int getUSERID() {
                return USERID;
            }

            public double getBALANCE() {
                return BALANCE;
            }
        }
    }

}
