/*
 * Keeps the chosen house in one Bundle. The Bundle is filled from the launching intent's extras,
 * then from picker broadcasts, and each change redraws the two summary lines. The receiver is
 * registered for three actions in onCreate and unregistered in onDestroy. Submit requires a room
 * and a real name, then posts the user and house fields to AUTHENTICATION. On a "101" reply it
 * broadcasts "com.norvalin.finishthis", which this screen's own receiver also gets, so it finishes
 * too.
 */
package com.norvalin.ijia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.norvalin.activity.homepage.ChooseAreaActivity;
import com.norvalin.activity.homepage.ChooseRoomActivity;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.Http;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.vo.BaseModel;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

/**
 * Adds a house: the house comes from the Bundle HousingAuthorityActivity hands over, or from the pickers (小区:
 * ChooseAreaActivity, 楼栋房号: ChooseRoomActivity), whose broadcasts fill it in under the same names; 提交认证 sends it
 * for the property's review and closes the pickers ("com.norvalin.finishthis").
 */
public class HousingAuthorityDetailsActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    private TextView tvArea, tvRoom;
    private EditText etRealname;
    private RadioGroup rgIdentity;
    /**
     * Keys in use: citys, COMMUNITYID (a String), communitys, blocks, STRCELL, units, BLOCKID,
     * BLOCKNO, UNITID, UNITNO. A house counts as chosen only once "units" is present.
     */
    private final Bundle house = new Bundle();
    private C2BHttpRequest c2BHttpRequest;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.norvalin.choosearea".equals(intent.getAction())) {
                // Picking a community clears the Bundle first, so a room picked under an earlier
                // community is dropped.
                house.clear();
                house.putString("citys", intent.getStringExtra("CITY"));
                // RID arrives as an int and is stored as text, so 12 becomes "12". A missing RID
                // becomes "0".
                house.putString("COMMUNITYID", intent.getIntExtra("RID", 0) + "");
                house.putString("communitys", intent.getStringExtra("COMMUNITYNAME"));
            } else if ("com.norvalin.chooseroom".equals(intent.getAction())) {
                // The room picker's extras are merged over the community keys and supply the
                // block, cell and unit keys.
                house.putAll(intent.getExtras());
            } else {
                // Only the three filtered actions reach here, so this branch is the finishthis
                // broadcast.
                finish();
            }
            show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_authority_details);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        ((TextView) findViewById(R.id.mTitle)).setText("房屋认证");
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvRoom = (TextView) findViewById(R.id.tv_room);
        etRealname = (EditText) findViewById(R.id.et_realname);
        rgIdentity = (RadioGroup) findViewById(R.id.rg_identity);
        etRealname.setText(PrefrenceUtils.getStringUser_("REALNAME", this));
        for (int id : new int[]{R.id.mBack, R.id.tv_area, R.id.tv_room, R.id.tv_search, R.id.tv_submit}) {
            findViewById(id).setOnClickListener(this);
        }
        if (getIntent().getExtras() != null) {
            // Extras from HousingAuthorityActivity use the same keys, so show() and submit() read
            // them unchanged.
            house.putAll(getIntent().getExtras());
        }
        show();
        IntentFilter filter = new IntentFilter("com.norvalin.choosearea");
        filter.addAction("com.norvalin.chooseroom");
        filter.addAction("com.norvalin.finishthis");
        registerReceiver(receiver, filter);
        c2BHttpRequest = new C2BHttpRequest(this, this);
    }

    private void show() {
        tvArea.setText(house.containsKey("communitys") ? house.getString("citys") + " " + house.getString("communitys") : "");
        // The room line joins blocks, STRCELL (empty if absent) and units with no separator. For
        // example, blocks "B", no cell and units "U" show "BU".
        tvRoom.setText(house.containsKey("units") ? house.getString("blocks") + house.getString("STRCELL", "") + house.getString("units") : "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area:
                openActivity(ChooseAreaActivity.class);
                break;
            case R.id.tv_room:
                // The room picker needs the community, which it gets as the "RID" string extra.
                if (house.containsKey("COMMUNITYID")) {
                    startActivity(new Intent(this, ChooseRoomActivity.class).putExtra("RID", house.getString("COMMUNITYID")));
                } else {
                    showToast("请先选择小区");
                }
                break;
            case R.id.tv_search:
                openActivity(HousingAuthorityActivity.class);
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                finish();
        }
    }

    private void submit() {
        String realname = etRealname.getText().toString().trim();
        if (!house.containsKey("units")) {
            showToast("请选择房屋");
            return;
        }
        if (realname.isEmpty()) {
            showToast("请输入真实姓名");
            return;
        }
        String userId = PrefrenceUtils.getStringUser("userId", this);
        String timestamp = System.currentTimeMillis() + "";
        RequestParams params = new RequestParams();
        params.addBodyParameter("USERID", userId);
        params.addBodyParameter("REALNAME", realname);
        // The identity sent is the label text of the checked radio button.
        params.addBodyParameter("IDENTITY", ((RadioButton) findViewById(rgIdentity.getCheckedRadioButtonId())).getText().toString());
        params.addBodyParameter("CITY", house.getString("citys"));
        params.addBodyParameter("COMMUNITYID", house.getString("COMMUNITYID"));
        params.addBodyParameter("COMMUNITYNAME", house.getString("communitys"));
        params.addBodyParameter("BLOCKID", house.getString("BLOCKID"));
        params.addBodyParameter("BLOCKNO", house.getString("BLOCKNO"));
        params.addBodyParameter("BLOCKNAME", house.getString("blocks"));
        // CELLNAME falls back to "" when the room picker gave no STRCELL.
        params.addBodyParameter("CELLNAME", house.getString("STRCELL", ""));
        params.addBodyParameter("UNITID", house.getString("UNITID"));
        params.addBodyParameter("UNITNO", house.getString("UNITNO"));
        params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, timestamp));
        params.addBodyParameter("TIMESTAMP", timestamp);
        c2BHttpRequest.postHttpResponse(Http.AUTHENTICATION, params, 1);
    }

    @Override
    public void OnResponse(String result, int reqId) {
        BaseModel model = result == null ? null : DataPaser.json2Bean(result, BaseModel.class);
        if (model == null) {
            showToast("网络异常");
        } else {
            showToast(model.getMsg());
            if ("101".equals(model.getCode())) {
                // setPackage limits the broadcast to this app. Every screen listening for
                // finishthis, this one included, then closes.
                sendBroadcast(new Intent("com.norvalin.finishthis").setPackage(getPackageName()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the screen.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
