/*
 * Lets the user drill down through a tree of units and hand the chosen one back to the caller.
 * Each fetch posts a parent id to getUnit and, on a non-empty successful reply, replaces the
 * contents of the list the adapter shows. Tapping an entry either fetches its children or, at
 * level 3, returns its name and id with result code 100 and closes the screen. The first fetch
 * starts from id 2.
 */
package com.norvalin.activity.community.partyserve;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvalin.adapter.TextAdapter;
import com.norvalin.entity.PartyUnitEntity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.PartyUnit;
import com.norvalin.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyUnitActivity extends AppCompatActivity {

    private ListView listView;
    private TextAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    private List<PartyUnit> list = new ArrayList<PartyUnit>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_unit);

        listView = (ListView) findViewById(R.id.lv_dang);
        adapter = new TextAdapter(this,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Level 3 is the last level: its name and id are returned as strings, so an id of
                // 57 is sent back as "57".
                if(list.get(position).getLevel()==3){
                    Intent intent=new Intent();
                    intent.putExtra("getUnitName",list.get(position).getUnit_name());
                    intent.putExtra("getUnitGuid",list.get(position).getId()+"");
                    setResult(100, intent);
                    finish();
                }else{
                    // Any other level loads that unit's children into the same list, replacing the
                    // level shown.
                    partyGetUnit(list.get(position).getId());
                }

            }
        });
        partyGetUnit(2);
    }

    void partyGetUnit(int id){
        Log.e("dddd","ddddf");
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("id",id);
        Map<String,Object> paramsJson = new HashMap<String, Object>();
        paramsJson.put("params",params);
        OkHttpUtils.getInstance().postAsynJsom(PartyUnitEntity.class, "http://api.example:9000/api/v1.0/user/getUnit", paramsJson, new HttpCallBack() {

            @Override
            public void update(Object object) {
                PartyUnitEntity partyUnitEntity = (PartyUnitEntity) object;
                // A failed or empty reply leaves the current level on screen, so tapping a unit
                // that has no children changes nothing visible.
                if(partyUnitEntity.isSuccess() && partyUnitEntity.getData().size()!=0){
                    list.clear();
                    list.addAll(partyUnitEntity.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
