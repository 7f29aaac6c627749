/*
 * Shows two two-column grids of course entries, a short viewing-record list and a longer course
 * list, and opens a course's detail screen when an entry is tapped. Each time the screen resumes,
 * partyLogin posts the stored telephone, password and device IMEI to get a token, and only a
 * successful reply starts the two loaders. viewingRecord sends that token, while getCurriculumList
 * is started from the same callback but sends no token. Each loader clears and refills the list
 * its adapter was built on, then notifies that adapter, so the lists must stay the instances the
 * adapters hold.
 */
package com.norvalin.activity.community.partyserve;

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
import com.norvalin.adapter.PartyEducationAdapter;
import com.norvalin.entity.PartyEducationEntity;
import com.norvalin.entity.StringBaseEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.PartyEducation;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.PrefrenceUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyEducationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mMore, mMore1;
    private RecyclerView mRecycler, mRecycler1;
    /**
     * Backs homeAdapter and is filled by viewingRecord; it is cleared and refilled, never
     * reassigned, because the adapter keeps a reference to this instance.
     */
    private List<PartyEducation> list = new ArrayList<>();
    /**
     * Backs homeAdapter1 and is filled by getCurriculumList, under the same same-instance rule as
     * list.
     */
    private List<PartyEducation> list1 = new ArrayList<>();
    private BaseQuickAdapter homeAdapter, homeAdapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_education);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        // initView must run before initAdapte, because initAdapte sets adapters on the
        // RecyclerViews that initView looks up.
        initView();
        initAdapte();
    }

    void initView() {
        mBack = (ImageView) findViewById(R.id.mBack);
        mTitle = (TextView) findViewById(R.id.mTitle);
        mMore = (TextView) findViewById(R.id.mMore);
        mMore1 = (TextView) findViewById(R.id.mMore1);
        mRecycler = (RecyclerView) findViewById(R.id.mRecycler);
        mRecycler1 = (RecyclerView) findViewById(R.id.mRecycler1);
        // Both grids use two columns, so the 4-entry record page fills two rows and the 16-entry
        // course page fills eight.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler1.setLayoutManager(new GridLayoutManager(this, 2));
        mTitle.setText("党员教育");
        mBack.setOnClickListener(this);
        mMore1.setOnClickListener(this);
        mMore.setOnClickListener(this);
    }


    void initAdapte() {
        // The click handler reads list.get(position), so adapter positions map directly onto this
        // list.
        homeAdapter = new PartyEducationAdapter(R.layout.item_partyeducation, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                               @Override
                                               public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                   openCurriculum(list.get(position));
                                               }
                                           }
        );
        mRecycler.setAdapter(homeAdapter);

        homeAdapter1 = new PartyEducationAdapter(R.layout.item_partyeducation, list1);
        homeAdapter1.openLoadAnimation();
        homeAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                    openCurriculum(list1.get(position));
                                                }
                                            }
        );
        mRecycler1.setAdapter(homeAdapter1);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mMore:
                // mMore and mMore1 each open a separate full-list screen; mBack just finishes this
                // activity.
                openActivity(MoreRecordActivity.class);
                break;
            case R.id.mMore1:
                openActivity(MoreEducationActivity.class);
                break;
            default:
                break;
        }
    }


    void openCurriculum(PartyEducation item) {
        // Only the course id is passed, under the "curriculumId" extra key.
        Intent intent = new Intent(this, CurriculumDetailActivity.class);
        intent.putExtra("curriculumId", item.getCurriculumId());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes both grids on every return to the screen,
        // and each return requests a fresh token first.
        partyLogin();
    }


    void viewingRecord(String stringUser) {
        Map<String, Object> params = new HashMap<>();
        // Asks for page 1 with 4 entries.
        params.put("pageNum", 1);
        params.put("pageSize", 4);
        Map<String, Object> params1 = new HashMap<>();
        // The body nests as {"token": token, "params": {"pageNum": 1, "pageSize": 4}}.
        params1.put("token", stringUser);
        params1.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyEducationEntity.class,
                "http://service.example:9000/api/v1.0/curriculum/viewingRecord", params1, new
                HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        PartyEducationEntity stringBaseEntity = (PartyEducationEntity) object;
                        // On a failed reply the list keeps its previous contents and no message is
                        // shown.
                        if (stringBaseEntity.isSuccess()) {
                            // Clearing before addAll keeps repeated onResume loads from appending
                            // duplicate entries.
                            list.clear();
                            list.addAll(stringBaseEntity.getData().getPageList());
                            homeAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }
    void getCurriculumList(String stringUser) {
        Map<String, Object> params2 = new HashMap<>();
        // The body nests three levels as {"params": {"pageNum": 1, "pageSize": 16, "ext":
        // {"qualification": 1}}}, with no token.
        params2.put("qualification", 1);
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 16);
        params.put("ext", params2);
        Map<String, Object> params1 = new HashMap<>();
        params1.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(PartyEducationEntity.class,
                "http://service.example:9000/api/v1.0/curriculum/getCurriculumList", params1, new
                HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        PartyEducationEntity stringBaseEntity = (PartyEducationEntity) object;
                        if (stringBaseEntity.isSuccess()) {
                            list1.clear();
                            list1.addAll(stringBaseEntity.getData().getPageList());
                            homeAdapter1.notifyDataSetChanged();
                        }
                    }
                });

    }

    // Obtains a token with the stored party credentials, then loads both lists
    void partyLogin() {
        String telephone = PrefrenceUtils.getStringUser("partyTelephone", this);
        String password = PrefrenceUtils.getStringUser("partyPassword", this);
        Log.e("fff", telephone + "telephone===");
        TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        // The device IMEI is sent along with the stored credentials in the token request.
        String imei = tm.getDeviceId();
        Map<String, Object> params = new HashMap<>();
        params.put("telephone", telephone);
        params.put("password", password);
        params.put("imei", imei);
        Map<String, Object> params1 = new HashMap<>();
        params1.put("params", params);
        OkHttpUtils.getInstance().postAsynJsom(StringBaseEntity.class,
                "http://service.example:9000/api/v1.0/user/token", params1, new
                HttpCallBack() {
                    @Override
                    public void update(Object object) {
                        StringBaseEntity stringBaseEntity = (StringBaseEntity) object;
                        // If the token call fails, neither loader runs and both grids keep
                        // whatever they showed before.
                        if (stringBaseEntity.isSuccess()) {
                            String stringUser = stringBaseEntity.getData();
                            // The two requests are asynchronous and independent, so either may
                            // finish first; each touches only its own list and adapter.
                            viewingRecord(stringUser);
                            getCurriculumList(stringUser);
                        }
                    }
                });

    }
}
