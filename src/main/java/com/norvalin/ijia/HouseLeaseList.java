/*
 * Fetches every rental listing of the stored community on each resume and replaces the leases list
 * the adapter shows. A row opens HouseLease_detail with that listing. The operator button opens
 * MyHouseLeaseList, and any other click closes the screen.
 */
package com.norvalin.ijia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.ijia.adapter.MyHouseLeaseAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.Http;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.HouseLease;
import com.norvalin.ijia.vo.RsHouseLease;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/** Every rental listing of the community; a row opens its detail, 我的 the user's own listings. */
public class HouseLeaseList extends BaseActivity implements HttpListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private final List<HouseLease> leases = new ArrayList<>();
    private MyHouseLeaseAdapter adapter;
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_list);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        ((TextView) findViewById(R.id.mTitle)).setText("房屋租赁");
        TextView mine = (TextView) findViewById(R.id.mOperator);
        mine.setText("我的");
        mine.setVisibility(View.VISIBLE);
        mine.setOnClickListener(this);
        findViewById(R.id.mBack).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.mListView);
        adapter = new MyHouseLeaseAdapter(this, leases);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        c2BHttpRequest = new C2BHttpRequest(this, this);
    }

    /**
     * Reloading on every resume keeps the list current after returning from the detail or
     * own-listings screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        String timestamp = System.currentTimeMillis() + "";
        // Unlike the user-keyed queries, the key here is derived from the community id and
        // timestamp that are sent.
        c2BHttpRequest.getHttpResponse(Http.GETALLLEASEHOUSE + "COMMUNITYID=" + communityId + "&FKEY="
                + c2BHttpRequest.getKey(communityId, timestamp) + "&TIMESTAMP=" + timestamp, 1);
    }

    @Override
    public void OnResponse(String result, int reqId) {
        RsHouseLease rs = result == null ? null : DataPaser.json2Bean(result, RsHouseLease.class);
        // Only code "101" replaces the rows. Other codes show the server's message, and a null or
        // unparsable reply shows the network toast.
        if (rs != null && "101".equals(rs.getCode())) {
            // Clear-then-add means each fetch replaces the list instead of growing it.
            leases.clear();
            leases.addAll(rs.getData());
            adapter.notifyDataSetChanged();
        } else {
            showToast(rs == null ? "网络异常" : rs.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mOperator) {
            openActivity(MyHouseLeaseList.class);
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen HouseLease goes as the "msg" extra, which requires it to be Serializable or
        // Parcelable.
        startActivity(new Intent(this, HouseLease_detail.class).putExtra("msg", leases.get(position)));
    }
}
