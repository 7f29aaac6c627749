/*
 * Building step of the room picker: it reads the community id from the "RID" string extra,
 * requests that community's blocks, and lists their names. Tapping a block opens
 * ChooseRoomNextActivity with the block's id, name, number and a flag for whether cells must be
 * chosen. A receiver on "com.norvalin.chooseroom" closes this screen when that broadcast arrives,
 * as it does when ChooseRoomNextActivity sends the final selection.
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
import com.norvalin.ijia.vo.ReBlockVO;
import com.norvalin.util.DataPaser;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChooseRoomActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private ImageView mBack;
    private TextView mTitle;
    private ListView mListView;
    /**
     * Read with getStringExtra, so it is null unless the caller put a String under "RID"; it feeds
     * both the key and the COMMUNITYID parameter.
     */
    private String RID;
    private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
    private HouseAuthAdapter blockAdapter;
    /**
     * Block names shown by the adapter; filled in place in OnResponse in the same order as
     * reBlockVO's data, which the item click relies on to map a row back to its block.
     */
    private List<String> block = new ArrayList<>();
    private ReBlockVO reBlockVO;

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
        setContentView(R.layout.activity_choose_room);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initDate();
    }

    void initView() {
        RID = getIntent().getStringExtra("RID");
        mBack = ((ImageView) findViewById(R.id.mBack));
        mTitle = ((TextView) findViewById(R.id.mTitle));
        mListView = ((ListView) findViewById(R.id.mListView));


        mTitle.setText("选择楼栋");
        mBack.setOnClickListener(this);
        blockAdapter = new HouseAuthAdapter(this, block);
        mListView.setAdapter(blockAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is true only when CELLREQD is exactly "T"; null or any other value
                // leaves it false, which makes the next screen load units instead of cells.
                boolean cell = false;
                if (reBlockVO.getData().get(position).getCELLREQD() != null) {
                    if (reBlockVO.getData().get(position).getCELLREQD().equals("T")) {
                        cell = true;
                    }
                }
                String blocks = reBlockVO.getData().get(position).getBLOCKNAME();
                // BLOCKNO and BLOCKID are turned into strings with "" + so the next screen can
                // read them with getStringExtra.
                String BLOCKNO = "" + reBlockVO.getData().get(position).getBLOCKNO();
                String BLOCKID = "" + reBlockVO.getData().get(position).getRID();
                Intent intent = new Intent(ChooseRoomActivity.this, ChooseRoomNextActivity.class);
                // Unlike BLOCKID, this extra keeps the RID's own type.
                intent.putExtra("RID", reBlockVO.getData().get(position).getRID());
                intent.putExtra("cell", cell);
                intent.putExtra("blocks", blocks);
                intent.putExtra("BLOCKNO", BLOCKNO);
                intent.putExtra("BLOCKID", BLOCKID);
                startActivity(intent);
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norvalin.chooseroom");
        // Paired with the unregister in onDestroy; it listens for the same action that
        // ChooseRoomNextActivity.sendchooseroom broadcasts.
        registerReceiver(receiver, intentFilter);

    }

    void initDate() {
        long timestamp = new Date().getTime();
        // The community id is both part of the key and sent on its own as COMMUNITYID, alongside
        // the same timestamp.
        String FKEY = c2BHttpRequest.getKey(RID + "", timestamp + "");
        String url = "http://api.service.example/appcity/getBlock.do?" +
                "COMMUNITYID=" + RID + "&FKEY=" + FKEY + "&TIMESTAMP=" + timestamp;
        // Request id 3; OnResponse here ignores reqID since this is the only request.
        c2BHttpRequest.getHttpResponse(url, 3);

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
        Log.e("reault", "==" + reault);
        reBlockVO = DataPaser.json2Bean(reault, ReBlockVO.class);
        if (reBlockVO != null) {
            // Only code "101" refills the list; any other code shows the server's message instead.
            if (reBlockVO.getCode().equals("101")) {
                if (reBlockVO.getData() != null) {
                    block.clear();
                    for (ReBlockVO.BlockVO blocks : reBlockVO.getData()) {
                        // Concatenating with "" turns a null block name into the text "null"
                        // instead of a null row.
                        block.add("" + blocks.getBLOCKNAME());
                    }
                    blockAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showMessage(getApplicationContext(), reBlockVO.getMsg());
            }
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiver != null){
            unregisterReceiver(receiver);
        }
    }
}
