/*
 * Shows the user's wallet consumption records. It sends one GET carrying the stored user id, an
 * FKEY derived from that id and a millisecond timestamp, and the same timestamp. Rendering of the
 * reply is left to RecordActivity.show, together with the consumption label.
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.util.PrefrenceUtils;

public class ConsumeRecordActivity extends BaseActivity implements HttpListener {
    private ListView lvConsumeRecord;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_record);
        c2BHttpRequest = new C2BHttpRequest(this,this);
        initView();
        initData();
    }

    private void initView() {
        lvConsumeRecord = (ListView) findViewById(R.id.lv_consume_record);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

        String USERID = PrefrenceUtils.getStringUser_("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        // The timestamp passed to getKey is also sent as TIMESTAMP, so both come from one
        // currentTimeMillis call.
        String key = c2BHttpRequest.getKey(USERID+"", timestamp);
        c2BHttpRequest.getHttpResponse("http://api.doorapp.example/appcity/getWalletConsumeRecord.do"+"?USERID="+USERID+"&FKEY="+key+"&TIMESTAMP="+timestamp,1);
    }

    @Override
    public void OnResponse(String result, int reqId) {
        if(result != null){
            Log.e("1234",result);
        }
        // The reply is passed on even when it is null; only the logging is skipped in that case.
        RecordActivity.show(lvConsumeRecord, result, "消费");
    }
}
