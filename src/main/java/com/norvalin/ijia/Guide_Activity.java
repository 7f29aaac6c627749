/*
 * Shows the PAGES texts as pages built in code in a ViewPager. Tapping a page moves to the next
 * one. The start button shows only on the last page. Both the start button and the skip button
 * open the login screen and finish this one.
 */
package com.norvalin.ijia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvalin.activity.main.Login_Activity;

/**
 * 首次启动的引导页：几页介绍，点一页翻到下一页，最后一页（或“跳过”）进入登录。
 */
public class Guide_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * The array's length drives the page count and the last-page checks, so adding a text adds a
     * page.
     */
    private static final String[] PAGES = {"欢迎使用智慧社区", "物业缴费、报修、访客通行\n随时随地", "智能家居、一键开门\n安心到家"};
    private ViewPager vpGuide;
    private TextView tvStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        tvStart = (TextView) findViewById(R.id.tv_guide_start);
        tvStart.setOnClickListener(this);
        findViewById(R.id.tv_guide_skip).setOnClickListener(this);
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Pages are plain TextViews created on demand and removed in destroyItem.
                // isViewFromObject can compare by identity because the page itself is the key
                // returned here.
                TextView page = new TextView(Guide_Activity.this);
                page.setText(PAGES[position]);
                page.setTextSize(22);
                page.setGravity(Gravity.CENTER);
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured per page. Taps on the last page do nothing, so only
                        // the start and skip buttons leave.
                        if (position < PAGES.length - 1) {
                            vpGuide.setCurrentItem(position + 1);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 shows the start button. ViewPager does not
                // report the first page shown, so until the first swipe tvStart keeps the layout's
                // visibility.
                tvStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Finishing keeps Back from returning to the guide after login opens.
        startActivity(new Intent(this, Login_Activity.class));
        finish();
    }
}
