/*
 * Shows and edits the settings of the watch named by the "imei" intent extra. On create, the views
 * are bound and locked, both picker lists are filled, and the current settings are fetched
 * asynchronously to fill the form and the four threshold strings. Tapping the operator label
 * toggles edit mode. The tap that leaves edit mode locks the form again and sends the text fields,
 * both checkbox states as "Y"/"N" and the four thresholds. The threshold strings are shared by the
 * fetch callback, the two pickers and the save request, so a picker choice made while editing is
 * what the next save sends.
 */
package com.norvalin.activity.watcheji;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.norvalin.entity.WatcheDeviceinfoEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.ProvinceBean;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WatcheDeviceinfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mOperator;
    private CheckBox mCheck1;
    private CheckBox mCheck2;
    private TextView mMmHg;
    private TextView mBpm;
    private EditText mStature;
    private EditText mWeight;
    private EditText mPhoneNumber;
    private TextView mImei;
    private EditText mName;
    /**
     * Created in initView and used by both requests to derive the "fkey" value, so initView must
     * run before either request.
     */
    private C2BHttpRequest c2BHttpRequest = null;
    private String imei;
    /**
     * Edit-mode flag; it starts false, so the form opens read-only.
     */
    boolean enable = false;
    /**
     * Blood-pressure picker data: the low wheel's items and the high wheel's lists, filled once by
     * getNoLinkData.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * Heart-rate picker data in the same layout as the blood-pressure lists, filled by
     * getNoLinkData1.
     */
    private ArrayList<ProvinceBean> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options4Items = new ArrayList<>();
    /**
     * Threshold values kept as strings. The fetch callback or a picker sets them, and
     * putWatchesettings sends them as they are; they stay null until one of these runs.
     */
    String bpThresholdHigh;
    String bpThresholdLow;
    String hrmThresholdHigh;
    String hrmThresholdLow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watche_deviceinfo);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        // Runs after initView because the request reads imei and c2BHttpRequest, which are set
        // there.
        getWatchesettings();
    }

    void initView() {
        imei = getIntent().getStringExtra("imei");
        c2BHttpRequest = new C2BHttpRequest();

        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mOperator = (TextView) findViewById(R.id.mOperator);
        mCheck1 = (CheckBox) findViewById(R.id.mCheck1);
        mCheck2 = (CheckBox) findViewById(R.id.mCheck2);
        mMmHg = (TextView) findViewById(R.id.mMmHg);
        mBpm = (TextView) findViewById(R.id.mBpm);
        mStature = (EditText) findViewById(R.id.mStature);
        mWeight = (EditText) findViewById(R.id.mWeight);
        mPhoneNumber = (EditText) findViewById(R.id.mPhoneNumber);
        mImei = (TextView) findViewById(R.id.mImei);
        mName = (EditText) findViewById(R.id.mName);

        mTitle.setText("用户设置");
        mOperator.setText("编辑");

        mBack.setOnClickListener(this);
        mOperator.setOnClickListener(this);
        mMmHg.setOnClickListener(this);
        mBpm.setOnClickListener(this);

        editText(enable);

        getNoLinkData();
        // Filled here once per activity, so each picker opening reuses the same lists instead of
        // rebuilding them.
        getNoLinkData1();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                // The first tap unlocks the form and relabels the button; the second tap locks it
                // and saves, so the save reads the fields only after they are locked.
                enable = !enable;
                editText(enable);
                if (enable) {
                    mOperator.setText("保存");
                } else {
                    mOperator.setText("编辑");
                    putWatchesettings();
                }
                break;
            // These two labels are reachable only in edit mode, because editText disables them
            // otherwise.
            case R.id.mMmHg:
                initNoLinkOptionsPicker();
                break;
            case R.id.mBpm:
                initNoLinkOptionsPicker1();
                break;
        }
    }

    /**
     * Toggles every user-editable control together. mImei is left out, so the IMEI text is never
     * editable.
     */
    void editText(boolean flase) {
        mCheck1.setEnabled(flase);
        mCheck2.setEnabled(flase);
        mMmHg.setEnabled(flase);
        mBpm.setEnabled(flase);
        mStature.setEnabled(flase);
        mWeight.setEnabled(flase);
        mPhoneNumber.setEnabled(flase);
        mName.setEnabled(flase);
    }

    void getWatchesettings() {
        String USERID = PrefrenceUtils.getStringUser("userId", WatcheDeviceinfoActivity.this);
        String timestamp = System.currentTimeMillis() + "";
        // The key is computed from imei and a fresh millisecond timestamp, and that same timestamp
        // is sent with it, so each request carries a matching pair.
        final String key = c2BHttpRequest.getKey(imei, timestamp);
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("timestamp", timestamp);
        params.put("fkey", key);
        OkHttpUtils.getInstance().postAsynJsom(WatcheDeviceinfoEntity.class, "https://watch-service.example/api/watch/settings", params, new HttpCallBack() {
            @Override
            public void update(Object obj) {
                WatcheDeviceinfoEntity mWatcheDeviceinfoEntity = (WatcheDeviceinfoEntity) obj;
                // The form and thresholds are updated only when the status is 101. Any other
                // status leaves the screen unchanged and shows nothing.
                if (mWatcheDeviceinfoEntity.getStatus() == 101) {
                    bpThresholdHigh = mWatcheDeviceinfoEntity.getData().getBpThresholdHigh() + "";
                    bpThresholdLow = mWatcheDeviceinfoEntity.getData().getBpThresholdLow() + "";
                    hrmThresholdHigh = mWatcheDeviceinfoEntity.getData().getHrmThresholdHigh() + "";
                    hrmThresholdLow = mWatcheDeviceinfoEntity.getData().getHrmThresholdLow() + "";
                    mMmHg.setText(mWatcheDeviceinfoEntity.getData().getBpThresholdLow() + "(低压)/" + mWatcheDeviceinfoEntity.getData().getBpThresholdHigh() + "(高压)");
                    mBpm.setText(mWatcheDeviceinfoEntity.getData().getHrmThresholdLow() + "(低频)/" + mWatcheDeviceinfoEntity.getData().getHrmThresholdHigh() + "(高频)");
                    mStature.setText(mWatcheDeviceinfoEntity.getData().getHeight() + "");
                    mWeight.setText(mWatcheDeviceinfoEntity.getData().getWeight() + "");
                    mPhoneNumber.setText(mWatcheDeviceinfoEntity.getData().getDeviceMobileNo());
                    mImei.setText(mWatcheDeviceinfoEntity.getData().getImei());
                    mName.setText(mWatcheDeviceinfoEntity.getData().getName());
                    // A null flag leaves the checkbox in its current state. "Y" checks it, and any
                    // other value unchecks it.
                    if (mWatcheDeviceinfoEntity.getData().getRestricted() != null){
                        if (mWatcheDeviceinfoEntity.getData().getRestricted().equals("Y")) {
                            mCheck1.setChecked(true);
                        } else {
                            mCheck1.setChecked(false);
                        }
                    }

                    if (mWatcheDeviceinfoEntity.getData().getFallingAlarm() != null) {
                        if (mWatcheDeviceinfoEntity.getData().getFallingAlarm().equals("Y")) {
                            mCheck2.setChecked(true);
                        } else {
                            mCheck2.setChecked(false);
                        }
                    }
                }
            }
        });

    }

    void putWatchesettings() {
        String USERID = PrefrenceUtils.getStringUser("userId", WatcheDeviceinfoActivity.this);
        String timestamp = System.currentTimeMillis() + "";
        final String key = c2BHttpRequest.getKey(imei, timestamp);
        Map<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("userId", USERID);
        params.put("timestamp", timestamp);
        params.put("fkey", key);
        // The field text is sent as typed, with no validation, so empty height or weight goes out
        // as an empty string.
        String name = mName.getText().toString();
        String deviceMobileNo = mPhoneNumber.getText().toString();
        // Y carries mCheck1's state for "restricted" and N carries mCheck2's state for
        // "fallingAlarm"; each is the string "Y" or "N", not a fixed letter.
        String Y;
        String N;
        if (mCheck1.isChecked()) {
            Y = "Y";
        } else {
            Y = "N";
        }
        if (mCheck2.isChecked()) {
            N = "Y";
        } else {
            N = "N";
        }
        params.put("name", name);
        params.put("deviceMobileNo", deviceMobileNo);
        params.put("height", mStature.getText().toString());
        params.put("weight", mWeight.getText().toString());
        params.put("fallingAlarm", N);
        params.put("restricted", Y);
        params.put("bpThresholdHigh", bpThresholdHigh);
        params.put("bpThresholdLow", bpThresholdLow);
        params.put("hrmThresholdHigh", hrmThresholdHigh);
        params.put("hrmThresholdLow", hrmThresholdLow);
        // The loading indicator stays until the callback runs. The callback dismisses it and
        // toasts the server message whatever the status is.
        showLoading("保存中...");
        OkHttpUtils.getInstance().postAsynJsomPut(WatcheDeviceinfoEntity.class, "https://watch-service.example/api/watch/settings", params, new HttpCallBack() {
            @Override
            public void update(Object obj) {
                WatcheDeviceinfoEntity mWatcheDeviceinfoEntity = (WatcheDeviceinfoEntity) obj;
                dismissLoading();
                showToast(mWatcheDeviceinfoEntity.getMessage());
            }
        });
    }

    //---------------------------血压选择器----------------------


    private void initNoLinkOptionsPicker() {
        // 不联动的多级选项
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(WatcheDeviceinfoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String high = options2Items.get(0).get(option2);
                // options1 indexes options1Items, whose names run 35 to 168. option2 always
                // indexes the first inner list, which also runs 35 to 168, so index k means value
                // 35+k.
                String low = options1Items.get(options1).getName();
                // Example: options1 10 and option2 80 give low 45 and high 115, which is accepted.
                // High 40 against low 45 shows the error toast and keeps the old thresholds. Equal
                // values pass.
                if (Integer.parseInt(high) < Integer.parseInt(low)) {
                    Toast.makeText(WatcheDeviceinfoActivity.this, "设置错误，请重新设置", Toast.LENGTH_SHORT).show();

                } else {
                    bpThresholdHigh = high;
                    bpThresholdLow = low;
                    mMmHg.setText(bpThresholdLow + "(低压)/" + bpThresholdHigh + "(高压)");
                }
            }
        })
                .setLinkage(false)//设置是否联动
                .setTitleText("(低压)血压报警阀值设置(mmHg)(高压)")//标题文字
                .setTitleSize(12)
                .setContentTextSize(20)
                .setCyclic(false, false, false)
                .build();
        // Two lists give two independent wheels, because linkage is off.
        pvNoLinkOptions.setPicker(options1Items, options2Items);//二级选择器
        pvNoLinkOptions.show();
    }


    private void getNoLinkData() {
        // Builds 134 values, 35 to 168. The bean id i-35 equals the list index. Every outer entry
        // gets its own full copy of the high list, but the picker callback reads only entry 0.
        for (int i = 35; i < 169; i++) {
            options1Items.add(new ProvinceBean(i - 35, i + "", "描述部分", "其他数据"));//低血压选择器

            ArrayList<String> options2Items_01 = new ArrayList<>();
            for (int c = 35; c < 169; c++) {
            options2Items_01.add("" + c);
        }
            options2Items.add(options2Items_01);//高血压选择器
        }

    }


    //---------------------------心率选择器----------------------
    private void initNoLinkOptionsPicker1() {
        // 不联动的多级选项
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(WatcheDeviceinfoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String high = options4Items.get(0).get(option2);
                String low = options3Items.get(options1).getName();
                // A high value below the low one is rejected with a toast and changes nothing;
                // equal values are accepted.
                if (Integer.parseInt(high) < Integer.parseInt(low)) {
                    Toast.makeText(WatcheDeviceinfoActivity.this, "设置错误，请重新设置", Toast.LENGTH_SHORT).show();

                } else {
                    hrmThresholdHigh = high;
                    hrmThresholdLow = low;
                    mBpm.setText(hrmThresholdLow + "(低频)/" + hrmThresholdHigh + "(高频)");
                }
            }
        })
                .setLinkage(false)//设置是否联动
                .setTitleText("(低频)心率报警阀值设置(bpm)(高频)")//标题文字
                .setTitleSize(12)
                .setContentTextSize(20)
                .setCyclic(false, false, false)
                .build();
        pvNoLinkOptions.setPicker(options3Items, options4Items);//二级选择器
        pvNoLinkOptions.show();
    }


    private void getNoLinkData1() {
        // Builds 131 values, 40 to 170, with bean id i-40 matching the index, and one copy of the
        // high list per entry.
        for (int i = 40; i < 171; i++) {
            options3Items.add(new ProvinceBean(i - 40, i + "", "描述部分", "其他数据"));//低心率选择器

            ArrayList<String> options2Items_01 = new ArrayList<>();
            for (int c = 40; c < 171; c++) {
                options2Items_01.add("" + c);
            }
            options4Items.add(options2Items_01);//高心率选择器
        }

    }
}
