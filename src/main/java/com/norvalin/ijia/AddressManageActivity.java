/*
 * Lists the user's addresses from a GETADRRBYUSERID query that is reissued on every resume. Each
 * OnResponse replaces the shared addresses list, which the adapter displays. Rows and the operator
 * button lead to AddressEditActivity.
 */
package com.norvalin.ijia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.ijia.adapter.AddressManageAdapter1;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.Http;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.AddressList;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/** The user's delivery addresses (getAdrrByUserId): the tick sets the default, a row opens AddressEditActivity
 *  with the address, 新增 opens it empty. */
public class AddressManageActivity extends BaseActivity implements HttpListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private final List<AddressList> addresses = new ArrayList<>();
    private AddressManageAdapter1 adapter;
    private C2BHttpRequest c2BHttpRequest;

    /**
     * Reply shape: the base code and message, plus the address rows under data.
     */
    static class Addresses extends BaseModel {
        List<AddressList> data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_list);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        ((TextView) findViewById(R.id.mTitle)).setText("收货地址");
        TextView add = (TextView) findViewById(R.id.mOperator);
        add.setText("新增");
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(this);
        findViewById(R.id.mBack).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.mListView);
        adapter = new AddressManageAdapter1(this, addresses);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        c2BHttpRequest = new C2BHttpRequest(this, this);
    }

    /**
     * Reloading on every resume picks up changes made in AddressEditActivity once the user returns
     * here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String userId = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        // FKEY is derived from the same userId and timestamp that are sent, so both query values
        // must come from this one call. Request id 1 is the only id this screen uses.
        c2BHttpRequest.getHttpResponse(Http.GETADRRBYUSERID + "USERID=" + userId + "&FKEY=" + c2BHttpRequest.getKey(userId, timestamp) + "&TIMESTAMP=" + timestamp, 1);
    }

    @Override
    public void OnResponse(String result, int reqId) {
        Addresses rs = result == null ? null : DataPaser.json2Bean(result, Addresses.class);
        // Only a reply whose code is "101" updates the list. Any other parsed reply shows its
        // message, and a null or unparsable result shows the network toast.
        if (rs != null && "101".equals(rs.getCode())) {
            // Clearing before addAll replaces the rows rather than appending, since each resume
            // fetches the full list again.
            addresses.clear();
            addresses.addAll(rs.data);
            adapter.notifyDataSetChanged();
        } else {
            showToast(rs == null ? "网络异常" : rs.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mOperator) {
            openActivity(AddressEditActivity.class);
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's AddressList object travels as the "address" extra, so AddressList must be
        // Serializable or Parcelable for this putExtra call.
        startActivity(new Intent(this, AddressEditActivity.class).putExtra("address", addresses.get(position)));
    }
}
