/*
 * Collects a plate number, engine number, frame number and phone number, checks them, and asks a
 * remote violation-query service for that vehicle's records. Tapping the start button runs
 * verification, which stops at the first empty or invalid field with a toast; otherwise it
 * requests a query URL through C2BHttpRequest. The reply comes back in OnResponse because the
 * activity is passed in as the listener. A status of "0" is parsed into a ViolationrecordRoot and
 * handed to VehicleViolationrecordActivity, and any other status shows the reply's message.
 */
package com.norvalin.activity.smartparking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.model.ViolationrecordRoot;
import com.norvalin.util.DataPaser;
import com.norvalin.util.JsonFormat;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleViolationqueryActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    ImageView mBack;
    TextView mTitle;
    TextView mStartrecord;
    EditText mLsprefixlsnum, mFrameno, mPhone, mEngineno;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_violationquery);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
    }

    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mLsprefixlsnum = (EditText) findViewById(R.id.lsprefixlsnum);
        mFrameno = (EditText) findViewById(R.id.frameno);
        mPhone = (EditText) findViewById(R.id.mPhone);
        mEngineno = (EditText) findViewById(R.id.engineno);

        mTitle.setText("违章查询");
        mBack.setOnClickListener(this);
        mStartrecord = (TextView) findViewById(R.id.mStartrecord);
        mStartrecord.setOnClickListener(this);
        // The activity is both the context and the HttpListener, so each reply to getHttpResponse
        // arrives in OnResponse along with the request id passed next to the URL.
        c2BHttpRequest = new C2BHttpRequest(this, this);


    }

    /**
     * Fields are checked in a fixed order: plate, engine number, frame number, phone presence,
     * then phone format. Only the first failure is reported, so a form with both the plate and the
     * phone empty prompts only for the plate.
     */
    void verification() {
        String lsprefixlsnum = mLsprefixlsnum.getText().toString();
        String engineno = mEngineno.getText().toString();
        String frameno = mFrameno.getText().toString();
        String phoen = mPhone.getText().toString();
        if (StringUtils.isEmpty(lsprefixlsnum)) {
            showToast("请输入车牌号");


        } else if (StringUtils.isEmpty(engineno)) {
            showToast("请输入发动机号");


        } else if (StringUtils.isEmpty(frameno)) {
            showToast("请输入车驾号");


        } else if (StringUtils.isEmpty(phoen)) {
            showToast("请输入电话号码");


        } else if (!StringUtils.isMatchered(phoen)) {
            showToast("请输入正确的电话号码");


        } else {
            // The plate text is split with argument 1. The left part is sent as lsprefix and the
            // right part as lsnum, and the record screen later joins them back together for
            // display.
            String le = StringUtils.subLeString(lsprefixlsnum, 1);
            String re = StringUtils.subReString(lsprefixlsnum, 1);
            Log.e("lere", "le=" + le + "re=" + re);

            // Each user value goes through Uri.encode, so spaces or non-ASCII characters in the
            // plate do not break the query string. The request id 1 is what OnResponse receives as
            // reqId.
            c2BHttpRequest.getHttpResponse("http://api.jisuapi.com/illegal/query?appkey=YOUR_APP_KEY&lsprefix=" + Uri.encode(le) + "&lsnum=" + Uri.encode(re) + "&lstype=02&frameno=" + Uri.encode(frameno) + "&engineno=" + Uri.encode(engineno), 1);

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mStartrecord:
                verification();
                break;
            default:
                break;
        }
    }


    @Override
    public void OnResponse(String result, int reqId) {
        // A null result is dropped silently, with no toast.
        if (result != null) {
            String status = "";
            String msg = "";
            Log.e("tag", "==11" + JsonFormat.format(result));
            try {
                JSONObject res = new JSONObject(result);
                status = res.getString("status");
                msg = res.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "查询失败，请稍后重试";
            }
            // Only the string "0" counts as success. For example, {"status":"0",...} opens the
            // record list, while any other value shows msg.
            if (status.equals("0")) {
                ViolationrecordRoot mViolationrecordRoot = DataPaser.json2Bean(result, ViolationrecordRoot.class);
                Intent intent = new Intent(this, VehicleViolationrecordActivity.class);
                // The result is stored under "mRoot", the key VehicleViolationrecordActivity reads
                // back with getSerializableExtra.
                intent.putExtra("mRoot", mViolationrecordRoot);
                startActivity(intent);
            } else {
                showToast(msg);
            }
        }
    }


}
