/*
 * Shows the rooms of one building unit and sends the chosen room back to the app by broadcast. The
 * building and cell identifiers arrive as intent extras in initView. initDate then requests the
 * room list for BLOCKID and CELLID. OnResponse parses the reply into reUnitVO and fills the
 * display list `unit` with each UNITNO followed by "室". A tap uses the same position in both
 * `unit` and reUnitVO.getData(), so the two lists must stay in step. The choice is broadcast with
 * action com.norvalin.chooseroom, and then the screen closes.
 */
package com.norvalin.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.adapter.HouseAuthAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.vo.ReUnitVO;
import com.norvalin.util.DataPaser;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房间号，最后一步
 */
public class ChooseRoomOverActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    /**
     * Built with this activity as both context and listener, so the room list reply is delivered
     * to OnResponse below.
     */
    private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
    private ImageView mBack;
    private TextView mTitle;
    private ListView mListView;
    private HouseAuthAdapter unitAdapter;
    /**
     * Row labels for the adapter. Index i matches reUnitVO.getData().get(i) because OnResponse
     * builds the labels in the same loop order over that data.
     */
    private List<String> unit = new ArrayList<>();
    /**
     * The last parsed reply. The item click handler reads RID, UNITNO and COMMUNITYID of the
     * tapped row from it.
     */
    private ReUnitVO reUnitVO;
    private int CELLID;
    private String blocks;
    private String BLOCKNO;
    private String BLOCKID;
    private String STRCELL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_room_over);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // initView must run before initDate, because initDate reads BLOCKID and CELLID from the
        // fields that initView sets.
        initView();
        initDate();
    }

    void initView() {
        // -200 is the fallback when the caller sent no CELLID. That value then goes into the
        // request URL unchanged.
        CELLID = getIntent().getIntExtra("CELLID", -200);
        blocks = getIntent().getStringExtra("blocks");
        BLOCKNO = getIntent().getStringExtra("BLOCKNO");
        BLOCKID = getIntent().getStringExtra("BLOCKID");
        STRCELL = getIntent().getStringExtra("STRCELL");
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mListView = (ListView) findViewById(R.id.mListView);
        mTitle.setText("选择房间号");
        mBack.setOnClickListener(this);
        unitAdapter = new HouseAuthAdapter(this, unit);
        mListView.setAdapter(unitAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String units = unit.get(position);
                // Appending "" turns the value into a String whatever its declared type, since the
                // broadcast extras are all strings.
                String UNITID = reUnitVO.getData().get(position).getRID() + "";
                String UNITNO = reUnitVO.getData().get(position).getUNITNO() + "";
                String COMMUNITYID = reUnitVO.getData().get(position).getCOMMUNITYID() + "";
                sendchooseroom(units, BLOCKID, UNITID, UNITNO, COMMUNITYID, BLOCKNO, blocks, STRCELL);
                // The activity closes right after the broadcast, so receivers must get everything
                // they need from the extras.
                finish();
            }
        });
    }

    void initDate() {
        String TIMESTAMP = System.currentTimeMillis() + "";
        // FKEY is built from BLOCKID and the same TIMESTAMP that is sent in the query, so both are
        // sent together with the key.
        String FKEY = c2BHttpRequest.getKey(BLOCKID + "", TIMESTAMP);
        // Request id 5 is passed along, but OnResponse does not check reqId.
        c2BHttpRequest.getHttpResponse("http://iccp.example/appcity/getUnit.do?" +
                "BLOCKID=" + BLOCKID + "&" +
                "CELLID=" + CELLID + "&" +
                "FKEY=" + FKEY + "&" +
                "TIMESTAMP=" + TIMESTAMP, 5);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    @Override
    public void OnResponse(String result, int reqId) {
        Log.e("reault", "==" + result);
        reUnitVO = DataPaser.json2Bean(result, ReUnitVO.class);
        if (reUnitVO != null) {
            // Only code "101" fills the list. Any other code shows the server's msg, and a 101
            // reply with null data leaves the current rows unchanged.
            if (reUnitVO.getCode().equals("101")) {
                if (reUnitVO.getData() != null) {
                    // Clearing first keeps a repeated reply from duplicating rows. For example,
                    // UNITNO 1203 shows as "1203室".
                    unit.clear();
                    for (ReUnitVO.UnitVO vo : reUnitVO.getData()) {
                        unit.add(vo.getUNITNO() + "室");
                    }
                    unitAdapter.notifyDataSetChanged();

                }
            } else {
                ToastUtil.showMessage(getApplicationContext(), reUnitVO.getMsg());
            }
        }
    }

    void sendchooseroom(String units, String BLOCKID, String UNITID, String UNITNO, String COMMUNITYID, String BLOCKNO, String blocks, String STRCELL) {
        Intent intent = new Intent();
        intent.setAction("com.norvalin.chooseroom");
        // setPackage limits delivery of the broadcast to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra("units", units);
        intent.putExtra("UNITID", UNITID);
        intent.putExtra("UNITNO", UNITNO);
        intent.putExtra("COMMUNITYID", COMMUNITYID);
        intent.putExtra("BLOCKNO", BLOCKNO);
        intent.putExtra("BLOCKID", BLOCKID);
        intent.putExtra("blocks", blocks);
        intent.putExtra("STRCELL", STRCELL);
        sendBroadcast(intent);
    }
}
