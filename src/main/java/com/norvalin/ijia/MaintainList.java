/*
 * Shows the repair records for the unit ID stored in preferences and reloads them from the server
 * each time the screen resumes, so a record just added on MaintainListAdd shows up on return.
 * onCreate sets up the views and then the adapter, which shares the `list` field by reference.
 * appGetRepair posts a timestamp, the house id and a key from getKey. Its callback replaces the
 * contents of `list` and tells the adapter to redraw. Tapping an item opens MaintainDetailActivity
 * with that Repair; the buttons open the add screen or close this one.
 */
package com.norvalin.ijia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvalin.adapter.RepairAdapter;
import com.norvalin.entity.RepairEntity;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.Repair;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.util.StringUtils;
import com.norvalin.widget.recycledecoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaintainList extends MBaseActivity implements
       BaseQuickAdapter.OnItemClickListener,View.OnClickListener{
    private  MaintainList  mContext;
    BaseQuickAdapter homeAdapter;
    private C2BHttpRequest c2BHttpRequest;
    /**
     * Held by reference by RepairAdapter, so it must be changed in place (clear/addAll) and never
     * reassigned, or the adapter would keep drawing the old list.
     */
    private List<Repair> list = new ArrayList<> ();
    private RecyclerView mRecycler;
    private LinearLayout mBaoxiu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.maintain_laout);
        StatusBarUtils.compat(this,getResources().getColor(R.color.theme_color));
        mContext=this;
        initView();
        // initAdapter uses mRecycler, which initView assigns, so this order is required.
        initAdapter();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refetches after returning from the add or detail
        // screen.
        appGetRepair();
    }

    private void initAdapter() {

        homeAdapter=new RepairAdapter(list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(homeAdapter);

    }

    /**
     * 初始化视图
     */
    @SuppressLint("NewApi")
    private void initView() {
         c2BHttpRequest=new C2BHttpRequest();
         mRecycler=(RecyclerView)findViewById(R.id.mRecycler);
         // A span count of 1 lays the records out as a single column.
         mRecycler.setLayoutManager(new GridLayoutManager(this, 1));
         mRecycler.addItemDecoration(new SpacesItemDecoration(0, StringUtils.dip22px(this, 10), this.getResources().getColor(R.color.cf0f0f0)));
         findViewById(R.id.add_maintain).setOnClickListener(this);
         findViewById(R.id.regis_back).setOnClickListener(this);
         mBaoxiu=(LinearLayout)findViewById(R.id.mBaoxiu);
    }
    /**
     *  item 点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent=new Intent(this,MaintainDetailActivity.class);
        // position is valid for list because the adapter shows that same list; putExtra with an
        // object needs Repair to be Serializable or Parcelable.
        intent.putExtra("data", list.get(position));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.add_maintain:
                openActivity(MaintainListAdd.class);
                break;
            case  R.id.regis_back:
                  finish();
                break;
        }
    }

    /**
     *   异步获取保修列表
     */
    void  appGetRepair(){
        String houseId=  PrefrenceUtils.getStringUser("UNITID", mContext);
        // The one millisecond string is both passed to getKey and sent as timestamp, so the two
        // carry identical values.
        String timestamp=System.currentTimeMillis()+"";
        String fKey=c2BHttpRequest.getKey(houseId,timestamp);
        Map<String,String>  params=new HashMap<>();
        params.put("fKey",fKey);
        params.put("timestamp",timestamp);
        params.put("houseId",houseId);
        OkHttpUtils.getInstance().postAsynMap(RepairEntity.class, "http://repair.example/appcity/appGetRepair", params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                RepairEntity entity = (RepairEntity) object;
                // The server message is toasted whether or not the request succeeded.
                Toast.makeText(MaintainList.this,""+entity.getMessage(),Toast.LENGTH_SHORT).show();
                if(entity.isSuccess()){
                    // Clearing before addAll replaces the records, so repeated onResume calls do
                    // not stack duplicates.
                    list.clear();
                    list.addAll(entity.getData());
                    homeAdapter.notifyDataSetChanged();
                }

            }
        });

    }
}
