/*
 * Shows the party-member home menu: seven fixed entries are built from two parallel arrays, listed
 * in a single column with thin dividers, and a tap on an entry opens the screen for that position.
 * onCreate wires the views, fills the list and then attaches the adapter, so the list is complete
 * before the adapter sees it. The class also holds two network chains. Each one logs in again with
 * the telephone and password saved by the login screen and hands the returned token to a follow-up
 * request, one for a push address and one for a page of live entries.
 */
package com.norvalin.activity.community.partyserve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvalin.adapter.PartyWindowAdapter;
import com.norvalin.entity.PushlistEntity;
import com.norvalin.entity.StringBaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.PartyWindow;
import com.norvalin.model.Pushlist;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 党员之家
 */

public class PartyHouseActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView mRecycler;
    private ImageView mBack;
    private TextView mTitle;
    /**
     * Menu items shown by the adapter; initData fills it once during onCreate and nothing changes
     * it afterwards.
     */
    private List<PartyWindow> list=new ArrayList<>();
    /**
     * Parallel to iconName: index i gives the image for the title at the same index, and the order
     * must match the position switch in initAdapte.
     */
    private int []icon={R.drawable.gonggao,R.drawable.jiaopyu,R.drawable.shenghuo,R.drawable.fuwu,
            R.drawable.dangfei,R.drawable.yiping,R.drawable.zhibo};
    private String []iconName={"公示公告","党员教育","组织生活","我的服务","我的党费","民主评议","直播列表"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_house);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        // initData must run before initAdapte, because the adapter is built on this list and is
        // never notified of later changes.
        initData();
        initAdapte();
    }
    void initView(){
        mBack=findViewById(R.id.mBack);
        mTitle=findViewById(R.id.mTitle);
        mRecycler=findViewById(R.id.mRecycler);
        // A grid with a span count of 1 lays the items out as a single vertical column.
        mRecycler.setLayoutManager(new GridLayoutManager(this,1));
        // Adds a 1dp divider on both axes, in the cf0f0f0 colour, between menu cells.
        mRecycler.addItemDecoration(
                new SpacesItemDecoration(StringUtils.dip22px(this,1),StringUtils.dip22px(this,1), getResources().getColor(R.color.cf0f0f0)));
        mTitle.setText("党员之家");
        mBack.setOnClickListener(this);
    }
    private void initData() {
        // The loop is bounded by icon.length, so iconName needs at least as many entries or
        // iconName[i] throws.
        for (int i=0;i<icon.length;i++){
            PartyWindow item=new PartyWindow();
            item.setTitle(iconName[i]);
            item.setImage(icon[i]);
            list.add(item);
        }
    }
    void initAdapte(){
        BaseQuickAdapter<PartyWindow, BaseViewHolder> homeAdapter = new PartyWindowAdapter(R.layout.item_partywindow, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the index into iconName. For example, position 0 is the first
                // title and opens PartyAnnouncementActivity, and position 6 opens
                // LiveListActivity. Any other position falls through and does nothing.
                switch (position){
                    case 0:
                        startActivity(new Intent(PartyHouseActivity.this,PartyAnnouncementActivity.class));
                        break;
                    case 1:
                        Intent intent=new Intent(PartyHouseActivity.this,PartyEducationActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        startActivity(new Intent(PartyHouseActivity.this,PartyLifeActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(PartyHouseActivity.this,PartyMyserverActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(PartyHouseActivity.this,PartyMyduesActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(PartyHouseActivity.this,DemocraticAppraisalActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(PartyHouseActivity.this,LiveListActivity.class));
                        break;
                }
            }
        });
        mRecycler.setAdapter(homeAdapter);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, and it simply closes the screen.
        switch (view.getId()){
            case R.id.mBack:
                finish();
                break;
        }
    }
    /**
     * Rebuilds the login request from the credentials PartyLoginActivity stores under
     * partyTelephone and partyPassword. The device id comes from TelephonyManager, which needs the
     * phone-state permission.
     */
    void partyLogin() {
        String telephone = PrefrenceUtils.getStringUser("partyTelephone",this);
        String password = PrefrenceUtils.getStringUser("partyPassword",this);
        Log.e("fff",telephone + "telephone===");
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        // The credentials are nested under a "params" key in the outer map, the same shape the
        // login screen sends.
        Map	<String,Object>bodyMap	=new	HashMap<>();
        bodyMap.put("telephone", telephone);
        bodyMap.put("password", password);
        bodyMap.put("imei", imei);
        Map	<String,Object>map	=new	HashMap<>();
        map.put("params", bodyMap);
        OkHttpUtils.getInstance().postAsynJsom(StringBaseEntity.class, "http://service.example:9000/api/v1.0/user/token", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                StringBaseEntity	entity=(StringBaseEntity)object;
                // The push-address request is only made when login succeeds; on failure the
                // callback ends silently.
                if(entity.isSuccess()){
                    String token =entity.getData();
                    getPushAddress(token);
                }
            }
        });
    }

    /**
     * Unlike the login call, this request puts the token at the top level of the map, next to
     * "params", which carries a fixed roomTitle.
     */
    void getPushAddress(String token) {

        Map	<String,Object>bodyMap	=new	HashMap<>();
        bodyMap.put("roomTitle", "1024855");
        Map	<String,Object>map	=new	HashMap<>();
        map.put("token", token);
        map.put("params", bodyMap);
        OkHttpUtils.getInstance().postAsynJsom(StringBaseEntity.class, "http://service.example:9000/api/v1.0/live/getPushAddress", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                StringBaseEntity	entity=(StringBaseEntity)object;
                if(entity.isSuccess()){
                    entity.getData();
                }
            }
        });
    }



    /**
     * Sends the same login request as partyLogin, but passes the resulting token on to
     * getPushAddress1 instead.
     */
    void partyLogin1() {
        String telephone = PrefrenceUtils.getStringUser("partyTelephone",this);
        String password = PrefrenceUtils.getStringUser("partyPassword",this);
        Log.e("fff",telephone + "telephone===");
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        Map	<String,Object>bodyMap	=new	HashMap<>();
        bodyMap.put("telephone", telephone);
        bodyMap.put("password", password);
        bodyMap.put("imei", imei);
        Map	<String,Object>map	=new	HashMap<>();
        map.put("params", bodyMap);
        OkHttpUtils.getInstance().postAsynJsom(StringBaseEntity.class, "http://service.example:9000/api/v1.0/user/token", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                StringBaseEntity	entity=(StringBaseEntity)object;
                if(entity.isSuccess()){
                    String token =entity.getData();
                    getPushAddress1(token);
                }
            }
        });
    }

    /**
     * Asks for the first page of live entries with at most 8 items, sending the token beside
     * "params".
     */
    void getPushAddress1(String token) {

        Map	<String,Object>bodyMap	=new	HashMap<>();
        bodyMap.put("pageNum", 1);
        bodyMap.put("pageSize", 8);
        Map	<String,Object>map	=new	HashMap<>();
        map.put("token", token);
        map.put("params", bodyMap);
        OkHttpUtils.getInstance().postAsynJsom(PushlistEntity.class, "http://service.example:9000/api/v1.0/live/list", map, new HttpCallBack() {
            @Override
            public void update(Object object) {
                PushlistEntity	entity=(PushlistEntity)object;
                if(entity.isSuccess()){
                    // Inside this loop the name list refers to one Pushlist record and hides the
                    // field of the same name. Each record's live address is written to the log.
                    for (Pushlist list:entity.getData()){
                        String sts = list.getLiveAddress();
                        Log.e("stst==", sts);

                    }
                    if(entity.getData().size()>0){
                    }
                }
            }
        });
    }

}
