/*
 * Collects party registration details, checks them in a fixed order and posts them to the
 * registration endpoint. The date fields open a year-month-day picker that writes the chosen day
 * back into the field. The unit field opens PartyUnitActivity for a result, and onActivityResult
 * stores the chosen unit's name as text and its id as the view's tag. partyRegister reads that tag
 * as the unit id, so a unit counts as chosen only once a result has arrived. The server's reply
 * message is always shown as a toast, and a successful registration closes the screen.
 */
package com.norvalin.activity.community.partyserve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.norvalin.entity.BaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 党建注册
 */

public class PartyRegisterActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle;
    private EditText et_username, et_pwd, et_pwdt, et_idtype, et_name, et_birthtday, et_addday;
    /**
     * et_dang is a TextView rather than an EditText because its value is set only through the unit
     * picker.
     */
    private TextView tv_login,et_dang;
    private Button btn_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_register);
        StatusBarUtils.compat(PartyRegisterActivity.this,getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        btn_register = (Button) findViewById(R.id.btn_register);
        // This link uses the tv_register id and, like the back button, only closes the screen.
        tv_login = (TextView) findViewById(R.id.tv_register);
        et_username = (EditText) findViewById(R.id.et_regusername);
        et_pwd = (EditText) findViewById(R.id.et_regpwd);
        et_pwdt = (EditText) findViewById(R.id.et_regpwdt);
        et_idtype = (EditText) findViewById(R.id.et_regidtype);
        et_dang = (TextView) findViewById(R.id.et_regcom);
        et_name = (EditText) findViewById(R.id.et_regname);
        et_birthtday = (EditText) findViewById(R.id.et_birthday);
        et_addday = (EditText) findViewById(R.id.et_regadddang);
        btn_register.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        et_birthtday.setOnClickListener(this);
        et_addday.setOnClickListener(this);
        et_dang.setOnClickListener(this);
        et_idtype.setOnClickListener(this);
        mTitle.setText("党建注册");
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mBack:
                finish();
                break;
            case R.id.btn_register:
                partyRegister();
                break;
            case R.id.tv_register:
                finish();
                break;
            case R.id.et_birthday:
                onYearMonthDayTimePicker(et_birthtday);
                break;
            case R.id.et_regadddang:
                onYearMonthDayTimePicker(et_addday);
                break;
            case R.id.et_regcom:
                Intent intent = new Intent(PartyRegisterActivity.this,PartyUnitActivity.class);
                // Request code 0 is passed, though onActivityResult checks only the result code.
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Opens a picker over the given field that shows only year, month and day. The pick is written
     * as yyyy-MM-dd: a four-digit year and a two-digit month and day, joined by hyphens.
     */
    void onYearMonthDayTimePicker(final EditText textView){
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Despite its name, endDate is the start of the selectable range: a fixed early day
        // (Calendar months are zero-based). Today is the upper bound, so future days cannot be
        // picked.
        endDate.set(1900, 2, 18);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String strs="";
                // If formatting throws, strs stays empty and the field is cleared.
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    strs = sdf.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textView.setText(strs);
            }
    }).setDate(selectedDate)
    .setRangDate(endDate, selectedDate)
    .setType(new boolean[]{true, true, true, false, false, false})
    .setLabel("年", "月", "日", "时", "分", "秒")
    .setContentSize(20)
    .build();
        // Resets the initial selection to the current moment just before the picker is shown.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
    private static Calendar calendar=Calendar.getInstance();

    void partyRegister() {
        String etu = et_username.getText().toString();
        String ep = et_pwd.getText().toString();
        String eid = et_idtype.getText().toString();
        // The unit id is only set as the tag once a unit has been picked
        String ecom = et_dang.getTag() == null ? "" : ""+et_dang.getTag();
        String eanme = et_name.getText().toString();
        String ebir = et_birthtday.getText().toString();
        String eadddang = et_addday.getText().toString();
        // The device id is read before validation, so it is fetched on every tap of the register
        // button, even when a check then fails.
        TelephonyManager mTm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = mTm.getDeviceId();
        // Checks run in order, and only the first failure is reported; nothing is sent. For
        // example, a filled phone number with password "abc" and confirmation "abd" stops at the
        // mismatch toast, even if the unit and later fields are also empty.
        if (TextUtils.isEmpty(etu)) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(ep)) {
            showToast("请输入密码");
        } else if (!ep.equals(et_pwdt.getText().toString())) {
            showToast("两次输入的密码不一致");
        } else if (TextUtils.isEmpty(ecom)) {
            showToast("请选择单位");
        } else if (TextUtils.isEmpty(eanme)) {
            showToast("请输入姓名");
        } else if (TextUtils.isEmpty(ebir)) {
            showToast("请选择生日");
        } else if (TextUtils.isEmpty(eadddang)) {
            showToast("请选择入党日期");
        } else {
            Map<String, Object> params1 = new HashMap<String, Object>();
            params1.put("telephone", etu);
            params1.put("password", ep);
            params1.put("imei", imei);
            params1.put("unitId", ecom);
            // typeId is always sent as the number 2. The dates are sent as the yyyy-MM-dd strings
            // that the picker wrote.
            params1.put("typeId", 2);
            params1.put("alias", eanme);
            params1.put("birthday", ebir);
            params1.put("joinPartyTime", eadddang);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("params", params1);
            OkHttpUtils.getInstance().postAsynJsom(BaseEntity.class, "http://api.example:9000/api/v1.0/user/register", params, new HttpCallBack() {
                @Override
                public void update(Object object) {
                    BaseEntity rs = (BaseEntity) object;
                    // The server's message is shown whether or not registration succeeded. On
                    // failure the screen stays open and keeps the entered values.
                    showToast(rs.getMessage());
                    if (rs.isSuccess()) {
                        finish();
                    }
                }
            });
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the unit picker
        if (resultCode == 100) {
            // Only result code 100 updates the unit. Any other result, such as backing out of the
            // picker, keeps the earlier choice. The name is displayed, and the id is kept as the
            // tag for partyRegister.
            et_dang.setText(data.getStringExtra("getUnitName"));
            et_dang.setTag(data.getStringExtra("getUnitGuid"));

        }
    }
}
