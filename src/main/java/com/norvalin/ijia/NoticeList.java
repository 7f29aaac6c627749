/*
 * Fetches the notices for the user's community, block and cell stored in preferences, lists each
 * one's title and date, and opens a dialog with the full content when a row is tapped. onCreate
 * builds the adapter over the shared notices list and sends one GET with request id 1. OnResponse
 * refills that same list in place, so the adapter sees the change.
 */
package com.norvalin.ijia;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.ijia.adapter.PmRows;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.Http;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.Msg;
import com.norvalin.ijia.vo.RsMsg;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/** The property's notices for the user's community, block and cell (the portal's getNotice); a row shows the whole
 *  notice. */
public class NoticeList extends BaseActivity implements HttpListener, AdapterView.OnItemClickListener {
    /**
     * Backs both the adapter and onItemClick, so it is cleared and refilled rather than replaced;
     * a row position is used directly as an index into it.
     */
    private final List<Msg> notices = new ArrayList<>();
    private PmRows<Msg> adapter;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_list);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        ((TextView) findViewById(R.id.mTitle)).setText("物业公告");
        findViewById(R.id.mBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.mListView);
        adapter = new PmRows<Msg>(this, notices) {
            @Override
            protected void bind(Msg item, TextView title, TextView sub, TextView right) {
                title.setText(item.getNOTICETITLE());
                sub.setText(item.getCREDATE());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        String timestamp = System.currentTimeMillis() + "";
        // FKEY is derived from the same COMMUNITYID and TIMESTAMP values that are sent in the
        // query, which is why the timestamp is taken once and reused.
        c2BHttpRequest.getHttpResponse(Http.GETNOTICE + "COMMUNITYID=" + communityId + "&BLOCKID=" + PrefrenceUtils.getStringUser("BLOCKID", this)
                + "&CELLID=" + PrefrenceUtils.getStringUser("CELLID", this) + "&FKEY=" + c2BHttpRequest.getKey(communityId, timestamp) + "&TIMESTAMP=" + timestamp, 1);
    }

    @Override
    public void OnResponse(String result, int reqId) {
        // A null result leaves rsMsg null, which shows the network-error toast below. A parsed
        // reply whose code is not "101" shows the server's own message.
        RsMsg rsMsg = result == null ? null : DataPaser.json2Bean(result, RsMsg.class);
        if (rsMsg != null && "101".equals(rsMsg.getCode())) {
            notices.clear();
            notices.addAll(rsMsg.getData());
            adapter.notifyDataSetChanged();
            // An empty success still clears the old rows before the toast is shown.
            if (notices.isEmpty()) {
                showToast("暂无公告");
            }
        } else {
            showToast(rsMsg == null ? "网络异常" : rsMsg.getMsg());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Msg msg = notices.get(position);
        new AlertDialog.Builder(this).setTitle(msg.getNOTICETITLE()).setMessage(msg.getNOTICECONTENT())
                .setPositiveButton("确定", null).show();
    }
}
