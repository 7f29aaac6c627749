/*
 * Pages over a fixed list of ready-made views. The count comes from views, and each page's title
 * comes from the same index in titles, so titles needs at least as many entries.
 */
package com.norvalin.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页卡视图与标题的 ViewPager 适配器
 */
public class MyNormalPagerAdapter extends PagerAdapter {

    private List<View> views;
    private List<String> titles;

    public MyNormalPagerAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, because instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in the list and is added again when the page comes
        // back.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
