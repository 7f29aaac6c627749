/*
 * Shows the door locks returned for the stored community, block, cell and unit, keeping only those
 * whose LOCKTYPE is "W", and opens VideoDoorActivity for a tapped lock. initData sends the only
 * request. OnResponse filters the reply into usersKeys and rebuilds the adapter from it, and
 * onItemClick indexes that same filtered list. Pull-to-refresh repeats the request after a
 * two-second delay.
 */
package com.norvalin.ijia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.norvalin.chad4.VideoDoorActivity;
import com.norvalin.ijia.adapter.MacDoorAdapter;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.RsUsersKeysListResultVO;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/*mac门列表*/
public class MACDoorActivity extends BaseActivity implements HttpListener, AdapterView.OnItemClickListener {

    private ListView lvMacDoor;
    private ImageView ivBack;
    private C2BHttpRequest c2BHttpRequest;
    private RsUsersKeysListResultVO rsUsersKeys;
    private MacDoorAdapter adapter;
    private SwipeRefreshLayout refreshMacDoor;
    /**
     * Holds the filtered list, so list positions refer to it and not to rsUsersKeys.getData().
     */
    private List<RsUsersKeysListResultVO.UsersKeys> usersKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_macdoor);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.mac_back);
        lvMacDoor = (ListView) findViewById(R.id.lv_mac_door);
        refreshMacDoor = (SwipeRefreshLayout) findViewById(R.id.refresh_mac_door);
        refreshMacDoor.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshMacDoor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The reload starts before the spinner stops; the list changes only when
                        // the reply arrives.
                        initData();
                        refreshMacDoor.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        lvMacDoor.setOnItemClickListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", MACDoorActivity.this);
        String USERID = PrefrenceUtils.getStringUser("userId", MACDoorActivity.this);

        String timestamp = System.currentTimeMillis() + "";
        // Here the key is built from COMMUNITYID rather than the user id, paired with the same
        // timestamp that is sent in the query.
        String key = c2BHttpRequest.getKey(COMMUNITYID, timestamp);
        // CELLID and UNITID are read with getStringUser_, while the other values use
        // getStringUser.
        c2BHttpRequest.getHttpResponse("http://portal.example/appcity/getLock.do?USERID=" + USERID + "&BLOCKID=" + PrefrenceUtils.getStringUser("BLOCKID", MACDoorActivity.this) + "&COMMUNITYID=" + COMMUNITYID + "&CELLID=" + PrefrenceUtils.getStringUser_("CELLID", MACDoorActivity.this) + "&UNITID=" + PrefrenceUtils.getStringUser_("UNITID", MACDoorActivity.this) + "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 1);
    }

    @Override
    public void OnResponse(String result, int reqId) {
        if (result != null) {
            // Every reply is parsed as a lock list; reqId is not checked because only request 1 is
            // sent.
            rsUsersKeys = DataPaser.json2Bean(result, RsUsersKeysListResultVO.class);
            if (rsUsersKeys != null) {
                if ("101".equals(rsUsersKeys.getCode())) {
                    List<RsUsersKeysListResultVO.UsersKeys> keysListTemp = new ArrayList<>();
                    // For example, locks typed W, B, W give a two-item list of the first and
                    // third.
                    for (RsUsersKeysListResultVO.UsersKeys keys : rsUsersKeys.getData()) {
                        if (keys.getLOCKTYPE().equals("W")){
                            keysListTemp.add(keys);
                        }
                    }
                    usersKeys=keysListTemp;
                    // A new adapter is made on every load and replaces the rows shown before.
                    adapter = new MacDoorAdapter(MACDoorActivity.this, usersKeys);
                    lvMacDoor.setAdapter(adapter);
                } else {
                    Toast.makeText(MACDoorActivity.this, rsUsersKeys.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows exist only after a reply has filled usersKeys, so this lookup always has a list to
        // read.
        RsUsersKeysListResultVO.UsersKeys macDoor = usersKeys.get(position);
        Intent videoIntent=new Intent(MACDoorActivity.this, VideoDoorActivity.class);
        // Reorder-to-front brings an existing VideoDoorActivity forward instead of stacking a new
        // one.
        videoIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        videoIntent.putExtra("MacName",macDoor.getLOCKNAME());
        // Colons are stripped, so "AA:BB:CC:DD:EE:FF" is passed as "AABBCCDDEEFF".
        videoIntent.putExtra("MacId",macDoor.getLOCKMAC().replaceAll(":",""));
        startActivity(videoIntent);
    }
}
