/*
 * Last step of the room picker for one block: the cell flag from the previous screen picks either
 * the cell request (id 4) or the unit request (id 5), and either reply fills the same list. In
 * cell mode a tap opens ChooseRoomOverActivity with the block and cell details; in unit mode a tap
 * broadcasts the unit, block and community fields on "com.norvalin.chooseroom" and finishes.
 * ChooseRoomActivity's receiver on that action closes the building screen too. This screen's own
 * receiver closes it whenever that action is broadcast.
 */
package com.norvalin.activity.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.norvalin.ijia.vo.ReCellVO;
import com.norvalin.ijia.vo.ReUnitVO;
import com.norvalin.util.DataPaser;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChooseRoomNextActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private ImageView mBack;
    private TextView mTitle;
    private ListView mListView;
    /**
     * Set once in initView before initDate runs, and decides the endpoint, the parser used, and
     * what a tapped row means.
     */
    private boolean cell;
    private String blocks;
    private String BLOCKNO;
    private String BLOCKID;
    private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
    private HouseAuthAdapter unitAdapter;
    /**
     * Holds cell names in cell mode or unit labels in unit mode, one row per data entry in server
     * order, so a row position indexes the matching data list.
     */
    private List<String> unit = new ArrayList<>();
    private ReUnitVO reUnitVO;
    /**
     * Only the one of reUnitVO and reCellVO matching the cell flag is ever filled on this screen.
     */
    private ReCellVO reCellVO;

    /**
     * 收到选择完成的广播后关闭页面
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_room_next);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initDate();
    }

    void initView() {
        cell = getIntent().getBooleanExtra("cell", false);
        blocks = getIntent().getStringExtra("blocks");
        BLOCKNO = getIntent().getStringExtra("BLOCKNO");
        BLOCKID = getIntent().getStringExtra("BLOCKID");

        mBack = ((ImageView) findViewById(R.id.mBack));
        mTitle = ((TextView) findViewById(R.id.mTitle));
        mListView = ((ListView) findViewById(R.id.mListView));


        mTitle.setText("选择单元房号");
        mBack.setOnClickListener(this);
        unitAdapter = new HouseAuthAdapter(this, unit);
        mListView.setAdapter(unitAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (cell) {
                    // In cell mode the tapped row's id and name come from the parsed cell data at
                    // the same position.
                    int CELLID = reCellVO.getData().get(position).getRID();
                    String STRCELL = reCellVO.getData().get(position).getCELLNAME();
                    Intent intent = new Intent(ChooseRoomNextActivity.this, ChooseRoomOverActivity.class);
                    intent.putExtra("CELLID", CELLID);
                    intent.putExtra("BLOCKNO", BLOCKNO);
                    intent.putExtra("BLOCKID", BLOCKID);
                    intent.putExtra("blocks", blocks);
                    intent.putExtra("STRCELL", STRCELL);
                    startActivity(intent);
                } else {
                    // The shown label, e.g. UNITNO 302 appears as "302室"; the ids below are turned
                    // into strings with "" + before being broadcast.
                    String units = unit.get(position);
                    String UNITID = "" + reUnitVO.getData().get(position).getRID();
                    String UNITNO = "" + reUnitVO.getData().get(position).getUNITNO();
                    String COMMUNITYID = "" + reUnitVO.getData().get(position).getCOMMUNITYID();
                    // STRCELL is passed as an empty string because this path chose a unit, not a
                    // cell.
                    sendchooseroom(units, BLOCKID, UNITID, UNITNO, COMMUNITYID,BLOCKNO, blocks,"");
                    finish();
                }


            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norvalin.chooseroom");
        registerReceiver(receiver, intentFilter);

    }

    void initDate() {
        long timestamp = new Date().getTime();
        // The block id is both part of the key and sent on its own as BLOCKID; "" + turns a
        // missing id into "null".
        String FKEY = c2BHttpRequest.getKey(BLOCKID + "", timestamp + "");
        String url;

        if (cell) {
            Log.e("cell", "===" + cell);
            url = "http://api.service.example/appcity/getCell.do?" +
                    "BLOCKID=" + BLOCKID + "&FKEY=" + FKEY + "&TIMESTAMP=" + timestamp;
            // Request id 4 routes the reply to the cell branch of OnResponse.
            c2BHttpRequest.getHttpResponse(url, 4);
        } else {
            Log.e("cell", "===" + cell);
            url = "http://api.service.example/appcity/getUnit.do?" +
                    "BLOCKID=" + BLOCKID + "&FKEY=" + FKEY + "&TIMESTAMP=" + timestamp;
            // Request id 5 routes the reply to the unit branch of OnResponse.
            c2BHttpRequest.getHttpResponse(url, 5);
        }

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
    public void OnResponse(String reault, int reqID) {
        // A null reply is ignored; otherwise reqID picks the parser, and any id other than 4 or 5
        // does nothing.
        if (reault != null) {
            switch (reqID) {
                case 4:
                    Log.e("reault4", "===" + reault);
                    reCellVO = DataPaser.json2Bean(reault, ReCellVO.class);
                    if (reCellVO != null) {
                        // Only code "101" refills the list; any other code shows the server's
                        // message.
                        if (reCellVO.getCode().equals("101")) {
                            if (reCellVO.getData() != null) {
                                unit.clear();
                                for (ReCellVO.CellVO cellvo : reCellVO.getData()) {
                                    unit.add(cellvo.getCELLNAME());
                                }
                                unitAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showMessage(getApplicationContext(), reCellVO.getMsg());
                        }
                    }
                    break;
                case 5:
                    Log.e("reault5", "===" + reault);
                    reUnitVO = DataPaser.json2Bean(reault, ReUnitVO.class);
                    if (reUnitVO != null) {
                        if (reUnitVO.getCode().equals("101")) {
                            if (reUnitVO.getData() != null) {
                                unit.clear();
                                for (ReUnitVO.UnitVO unitvo : reUnitVO.getData()) {
                                    // Each unit row is its UNITNO with the "室" suffix appended.
                                    unit.add(unitvo.getUNITNO() + "室");
                                }
                                unitAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showMessage(getApplicationContext(), reUnitVO.getMsg());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Arguments arrive in the order units, BLOCKID, UNITID, UNITNO, COMMUNITYID, BLOCKNO, blocks,
     * STRCELL, which the caller must keep; all extras are strings, and setPackage limits delivery
     * to this app.
     */
    void sendchooseroom(String units, String BLOCKID,String UNITID,String UNITNO,String COMMUNITYID,String BLOCKNO,String blocks,String STRCELL){
        Intent intent = new Intent();
        intent.setAction("com.norvalin.chooseroom");
        intent.setPackage(getPackageName());
        intent.putExtra("units",units);
        intent.putExtra("UNITID",UNITID);
        intent.putExtra("UNITNO",UNITNO);
        intent.putExtra("COMMUNITYID",COMMUNITYID);
        intent.putExtra("BLOCKNO",BLOCKNO);
        intent.putExtra("blocks",blocks);
        intent.putExtra("STRCELL",STRCELL);
        intent.putExtra("BLOCKID",BLOCKID);
        sendBroadcast(intent);


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView; the field is set at declaration, so the check
        // always passes.
        if(receiver != null){
            unregisterReceiver(receiver);
        }
    }
}
