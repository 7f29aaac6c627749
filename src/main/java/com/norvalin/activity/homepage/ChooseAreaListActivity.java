/*
 * Second step of the area picker: it takes the city from the intent, posts it to the community
 * request, and turns each returned community into an HwMainModle with name, RID and a sort letter.
 * The list is sorted with PinyinComparator and shown in a RecyclerView through SortAdapter.
 * Touching a letter on the SideBar scrolls to the first entry in that section. Tapping an entry
 * broadcasts the city, community name and RID on "com.norvalin.choosearea" and finishes;
 * ChooseAreaActivity's receiver on that action closes the previous screen as well.
 */
package com.norvalin.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.norvalin.adapter.ChooseAreaListAdapter;
import com.norvalin.adapter.SortAdapter;
import com.norvalin.hmmodel.HwMainModle;
import com.norvalin.hmmodel.SideBar;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.ijia.base.C2BHttpRequest;
import com.norvalin.ijia.base.HttpListener;
import com.norvalin.ijia.dialog.ToastUtil;
import com.norvalin.ijia.vo.ReCommunityVO;
import com.norvalin.util.DataPaser;
import com.norvalin.util.PinyinUtils;
import com.norvalin.util.StatusBarUtils;
import com.norvalin.widget.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ChooseAreaListActivity extends BaseActivity implements View.OnClickListener, HttpListener{

    private ImageView mBack;
    private TextView mTitle;
    private SideBar sideBar;
    private TextView dialog;
    private String city;
    private ReCommunityVO reCommunityVO;
    private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this,this);
    private ChooseAreaListAdapter communityAdapter;
    private RecyclerView mRecyclerView;
    private SortAdapter adapter;

    /**
     * Shared with SortAdapter by reference, so OnResponse clears and refills this same list before
     * sorting and notifying.
     */
    private List<HwMainModle> SourceDateList = new ArrayList<>();
    /**
     * Used by the SideBar listener to scroll; it is assigned later in initView, but is only read
     * when a letter is touched.
     */
    LinearLayoutManager manager;

    private PinyinComparator pinyinComparator;//拼音排序



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area_list);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        initDate();
    }

    void initView(){
        city = getIntent().getStringExtra("city");
        pinyinComparator = new PinyinComparator();
        mBack = ((ImageView) findViewById(R.id.mBack));
        mTitle = ((TextView) findViewById(R.id.mTitle));
        sideBar = (SideBar) findViewById(R.id.sideBar);
        dialog = (TextView) findViewById(R.id.dialog);

        mTitle.setText("选择小区");
        sideBar.setTextView(dialog);
        mBack.setOnClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The first character of the touched letter picks the section; -1 means no entry
                // carries that letter, so the list does not move.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        mRecyclerView = ((RecyclerView) findViewById(R.id.recyclerView));
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);//这个是布局的方向
        mRecyclerView.setLayoutManager(manager); //设置布局
        adapter = new SortAdapter(this,SourceDateList);
        adapter.setOnItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The entry comes from the adapter, so the RID and name match the sorted order
                // shown, not the server order.
                HwMainModle entiy = (HwMainModle) adapter.getItem(position);
                sendchoosearea(entiy.getRID(),city,entiy.getName());
                // Finishing right after the broadcast leaves the user back on whatever screen
                // started the picker, once ChooseAreaActivity also closes on the same broadcast.
                finish();
            }
        });
        mRecyclerView.setAdapter(adapter);

    }

    void initDate(){
        long timestamp = new Date().getTime();
        // Prefixing with "" makes a missing city extra become the text "null" in the key instead
        // of a null argument.
        String FKEY = c2BHttpRequest.getKey(""+city, timestamp + "");
        RequestParams params = new RequestParams();
        params.addBodyParameter("FKEY",FKEY);
        params.addBodyParameter("TIMESTAMP",timestamp+"");
        params.addBodyParameter("CITY",city);
        // Sent as a POST body with request id 2; the city also travels as the CITY parameter
        // besides being part of the key.
        c2BHttpRequest.postHttpResponse("http://api.service.example/appcity/getCommunity.do?",params,2);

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
        reCommunityVO = DataPaser.json2Bean(reault, ReCommunityVO.class);
        if (reCommunityVO != null) {
            // Only code "101" refills the list; any other code shows the server's message, and a
            // "101" reply without data leaves the list unchanged.
            if (reCommunityVO.getCode().equals("101")) {
                if (reCommunityVO.getData() != null) {
                    SourceDateList.clear();
                    for (ReCommunityVO.CommunityVO s : reCommunityVO.getData()) {
                        String name = s.getCOMMUNITYNAME();
                        int RID = s.getRID();
                        HwMainModle sortModel = new HwMainModle(name,RID);
                        // The sort letter must be set before sorting, since the comparator and the
                        // SideBar section lookup depend on it.
                        hanziToPinyin(sortModel);
                        SourceDateList.add(sortModel);
                    }
                    // Sorted once after all entries are added, then the adapter is told to redraw.
                    Collections.sort(SourceDateList,pinyinComparator);
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showMessage(getApplicationContext(),reCommunityVO.getMsg());
            }
        }

    }
    /**
     * 根据名称拼音的首字母设置排序字母
     * @param sortModel
     */
    private void hanziToPinyin(HwMainModle sortModel) {
        String SortString;
        try {
             // For example, a name whose pinyin starts with "b" yields "B"; a leading digit or
             // symbol fails the [A-Z] test and becomes "#". If getPingYin returns an empty string,
             // substring throws, and the catch below leaves the letter unset.
             SortString = PinyinUtils.getPingYin(sortModel.getName())
                    .substring(0, 1).toUpperCase(); // 利用工具类得到名称对应拼音的首字母
            if (SortString.matches("[A-Z]")) {
                // 利用正则表达式判断首字母是否为26个字母之一
                sortModel.setLetters(SortString.toUpperCase());
            } else {
                // 不是字母，那么就把这个类对象的字母属性设定为＃号
                sortModel.setLetters("#");
            }

        } catch (Exception e) {
        }
    }

    /**
     * Builds the selection result broadcast; setPackage limits delivery to receivers in this app,
     * and RID goes as an int while CITY and COMMUNITYNAME are strings.
     */
    void sendchoosearea(int RID,String CITY,String COMMUNITYNAME){
        Intent intent = new Intent();
        intent.setAction("com.norvalin.choosearea");
        intent.setPackage(getPackageName());
        intent.putExtra("RID",RID);
        intent.putExtra("CITY",CITY);
        intent.putExtra("COMMUNITYNAME",COMMUNITYNAME);
        sendBroadcast(intent);
        

    }

}
