/*
 * First step of an area picker: it requests the city list, shows each city name in a ListView, and
 * on a tap opens ChooseAreaListActivity with that city. C2BHttpRequest is built with this activity
 * as both context and HttpListener, so the reply comes back through OnResponse, which refills the
 * list. A receiver registered for the "com.norvalin.choosearea" action closes this screen once
 * ChooseAreaListActivity broadcasts the chosen community, so both screens close together.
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
import com.norvalin.ijia.vo.ReCityVO;
import com.norvalin.util.DataPaser;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChooseAreaActivity extends BaseActivity implements View.OnClickListener, HttpListener{

    private ImageView mBack;
    private TextView mTitle;
    private ListView mListView;

    /**
     * Parsed reply kept after OnResponse; the item click reads the city for a tapped row from its
     * data by list position.
     */
    private ReCityVO cityVO;
    /**
     * Same list instance handed to the adapter, so it is cleared and refilled in place rather than
     * replaced, followed by notifyDataSetChanged.
     */
    private List<String> city = new ArrayList<>();
    private HouseAuthAdapter cityAdapter;
    private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this,this);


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
        setContentView(R.layout.activity_choose_area);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initDate();
    }

    void initView(){
        mBack = ((ImageView) findViewById(R.id.mBack));
        mTitle = ((TextView) findViewById(R.id.mTitle));
        mListView = ((ListView) findViewById(R.id.mListView));



        mTitle.setText("选择居住地");
        mBack.setOnClickListener(this);
        cityAdapter = new HouseAuthAdapter(this,city);
        mListView.setAdapter(cityAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Intent intent = new Intent(ChooseAreaActivity.this,ChooseAreaListActivity.class);
                // The "city" extra is what ChooseAreaListActivity reads in its initView and sends
                // to the community request.
                intent.putExtra("city",cityVO.getData().get(position).getCITY());
                startActivity(intent);
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norvalin.choosearea");
        // Registered here and unregistered in onDestroy; the action string must match the one
        // sendchoosearea broadcasts.
        registerReceiver(receiver,intentFilter);

    }

    void initDate(){
        long timestamp = new Date().getTime();
        // The same timestamp value goes into both the key and the TIMESTAMP query parameter.
        String FKEY = c2BHttpRequest.getKey("", timestamp + "");
        String url = "http://api.service.example/appcity/getCity.do?" +
                "FKEY=" + FKEY + "&TIMESTAMP=" + timestamp;
        // Request id 1; OnResponse here does not look at reqID because this screen makes only this
        // one request.
        c2BHttpRequest.getHttpResponse(url,1);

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
        Log.e("reault","=="+reault);
        // If parsing yields null or the data list is missing, the previous city list and adapter
        // stay as they were.
        cityVO = DataPaser.json2Bean(reault, ReCityVO.class);
        if (cityVO != null && cityVO.getData() != null) {
            city.clear();
            for (ReCityVO.CityVO cityvo : cityVO.getData()) {
                // Null entries are skipped, so they add no row.
                if (cityvo != null) {
                city.add(cityvo.getCITY());
            }}
            cityAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver field is set at declaration, so this check always passes and the unregister
        // pairs with the registration in initView.
        if(receiver != null){
            unregisterReceiver(receiver);
        }
    }
}
