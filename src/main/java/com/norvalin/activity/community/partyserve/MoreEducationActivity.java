/*
 * Shows two pages of curriculum entries in a ViewPager driven by a NavigationTabStrip. initView
 * inflates the same list layout twice and gives each copy its own ListView adapter over its own
 * list. It then wires the strip to the pager. getCurriculumList fetches 16 entries, and its
 * qualification value also picks the list to refill: 0 for entities_new, anything else for
 * entities_hot. Both pages load on create, and selecting a page reloads it by passing the page
 * index as the qualification.
 */
package com.norvalin.activity.community.partyserve;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.norvalin.adapter.CurriclumAdapter;
import com.norvalin.adapter.MyNormalPagerAdapter;
import com.norvalin.entity.PartyEducationEntity;
import com.norvalin.ijia.BaseActivity;
import com.norvalin.ijia.R;
import com.norvalin.model.HttpCallBack;
import com.norvalin.model.PartyEducation;
import com.norvalin.util.OkHttpUtils;
import com.norvalin.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreEducationActivity extends BaseActivity {
    private ImageView mBack;
    private TextView mTitle;
    private ViewPager mViewPager;
    private MyNormalPagerAdapter mPageAdapter;
    private ListView listView_new, listView_hot;
    private CurriclumAdapter adapter_new, adapter_hot;

    private View curriculum_new, curriculum_hot;
    private List<PartyEducation> entities_new = new ArrayList<>();
    private List<PartyEducation> entities_hot = new ArrayList<>();
    private NavigationTabStrip mTopNavigationTabStrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_education);
        StatusBarUtils.compat(this, getResources().getColor(R.color.theme_color));
        initView();
        // Both calls must follow initView, because their callbacks notify adapter_new and
        // adapter_hot, which initView creates at its end.
        getCurriculumList(0);
        getCurriculumList(1);
    }

    private void initView() {
        mBack = findViewById(R.id.mBack);
        mTitle = findViewById(R.id.mTitle);
        mViewPager = findViewById(R.id.vp_wodedingdan);
        mTopNavigationTabStrip = findViewById(R.id.nts_top);

        mTitle.setText("所有课程");

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both pages inflate the same layout, so each lookup of lv_news must be made on its own
        // inflated view, not on the activity.
        curriculum_new = LayoutInflater.from(this).inflate(R.layout.fragment1, null);
        curriculum_hot = LayoutInflater.from(this).inflate(R.layout.fragment1, null);

        ArrayList<View> listView = new ArrayList<View>();// 页卡视图集合
        ArrayList<String> listTitle = new ArrayList<String>(); //页卡标题集合
        listView.add(curriculum_new);
        listView.add(curriculum_hot);
        // The titles follow page order. Index 0 is curriculum_new, which getCurriculumList fills
        // for qualification 0, so the first title labels the entities_new page.
        listTitle.add("最热");
        listTitle.add("最新");


        mPageAdapter = new MyNormalPagerAdapter(listView, listTitle);
        mViewPager.setAdapter(mPageAdapter);

        mTopNavigationTabStrip.setTabIndex(1, true);
        mTopNavigationTabStrip.setViewPager(mViewPager, 0);

        // The listener is registered on the strip after setViewPager has bound the strip to
        // mViewPager.
        mTopNavigationTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A page index equals the qualification value used for its list. Selecting page 1,
                // for example, refetches with qualification 1 and refills entities_hot.
                getCurriculumList(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Runs after both pages are inflated and before onCreate sends any request, so both
        // adapters exist when callbacks arrive.
        initCurriculumNew();
        initCurriculumHot();
    }

    private void initCurriculumNew() {
        listView_new = curriculum_new.findViewById(R.id.lv_news);
        adapter_new = new CurriclumAdapter(this, entities_new);
        listView_new.setAdapter(adapter_new);
    }

    private void initCurriculumHot() {
        listView_hot = curriculum_hot.findViewById(R.id.lv_news);
        adapter_hot = new CurriclumAdapter(this, entities_hot);
        listView_hot.setAdapter(adapter_hot);
    }

    void getCurriculumList(int qualification) {
        Map<String, Object> extParams = new HashMap<>();
        extParams.put("qualification", qualification);
        Map<String, Object> partyParams = new HashMap<>();
        partyParams.put("pageNum", 1);
        // Every call asks for page 1 with 16 entries. The qualification value goes inside an ext
        // map nested in params.
        partyParams.put("pageSize", 16);
        partyParams.put("ext", extParams);
        Map<String, Object> params = new HashMap<>();
        params.put("params", partyParams);

        OkHttpUtils.getInstance().postAsynJsom(PartyEducationEntity.class, "http://building.example:9000/api/v1.0/curriculum/getCurriculumList", params, new HttpCallBack() {
            @Override
            public void update(Object entity) {
                PartyEducationEntity entity1 = (PartyEducationEntity) entity;
                if (entity1.isSuccess()) {
                    // qualification is the method parameter captured by the callback. 0 refills
                    // the first page's list, and every other value, including the 1 sent from
                    // onCreate, refills the second.
                    if (qualification == 0) {
                        Log.e("ffff", "1111");
                        // Clearing before addAll makes each reload on page selection replace the
                        // list instead of growing it.
                        entities_new.clear();
                        entities_new.addAll(entity1.getData().getPageList());
                        adapter_new.notifyDataSetChanged();
                    } else {
                        Log.e("ffff", "2222");
                        entities_hot.clear();
                        entities_hot.addAll(entity1.getData().getPageList());
                        adapter_hot.notifyDataSetChanged();
                    }

                }
            }
        });
    }
}
