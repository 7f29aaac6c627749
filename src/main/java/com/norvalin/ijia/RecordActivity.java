/*
 * Loads the user's wallet top-up records with one signed GET and lists them through the static
 * show(). show() parses the reply into Records and binds each Record to a PmRows row. Because it
 * takes the ListView and a label, another getWallet*Record reply can go through the same code.
 * Errors and empty lists are reported with toasts instead of rows.
 */
package com.norvalin.ijia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.ijia.adapter.PmRows;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.Http;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.List;

/** The wallet's top-ups (getWalletAddRecord): amount, time and way of payment; show() serves the spending
 *  records too. */
public class RecordActivity extends BaseActivity implements HttpListener {
    private ListView list;

    /**
     * Parsing target for the reply: the code and message come from BaseModel, and the rows come
     * from data.
     */
    static class Records extends BaseModel {
        List<Record> data;
    }

    static class Record {
        /**
         * These names match the reply's keys as DataPaser.json2Bean reads them.
         */
        String MONEY, ADDTIME, PAYTYPE, CONTENT;
    }

    /** Lists the records of a getWallet*Record reply as "what MONEY元", the time, and the way paid or the thing bought. */
    static void show(ListView list, String result, final String what) {
        Context context = list.getContext();
        Records rs = result == null ? null : DataPaser.json2Bean(result, Records.class);
        if (rs == null || !"101".equals(rs.getCode())) {
            Toast.makeText(context, rs == null ? "网络异常" : rs.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        list.setAdapter(new PmRows<Record>(context, rs.data) {
            @Override
            protected void bind(Record item, TextView title, TextView sub, TextView right) {
                title.setText(what + " " + item.MONEY + "元");
                sub.setText(item.ADDTIME);
                // PAYTYPE is shown when present; a record without it shows CONTENT instead.
                right.setText(item.PAYTYPE != null ? item.PAYTYPE : item.CONTENT);
            }
        });
        // An empty list still replaces the adapter, which clears old rows, and then shows a toast,
        // for example "暂无充值记录" when what is "充值".
        if (rs.data.isEmpty()) {
            Toast.makeText(context, "暂无" + what + "记录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_list);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        ((TextView) findViewById(R.id.mTitle)).setText("充值记录");
        findViewById(R.id.mBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = (ListView) findViewById(R.id.mListView);
        C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
        // The same userId and timestamp go into the query and into FKEY.
        String userId = PrefrenceUtils.getStringUser_("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        c2BHttpRequest.getHttpResponse(Http.GET_WALLET_RECORD + "USERID=" + userId + "&FKEY=" + c2BHttpRequest.getKey(userId, timestamp) + "&TIMESTAMP=" + timestamp, 1);
    }

    @Override
    public void OnResponse(String result, int reqId) {
        // Every reply, whatever its reqId, goes to show() with the top-up label.
        show(list, result, "充值");
    }
}
