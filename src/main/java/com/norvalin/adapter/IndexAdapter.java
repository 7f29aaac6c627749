/*
 * Serves a fixed list of fragments to a ViewPager as pages, indexed by position.
 */
package com.norvalin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class IndexAdapter<T> extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentsList;
    List<Fragment> fragments;

    public IndexAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is kept as given, so later changes to it show up in getCount and
        // getItem.
        this.fragmentsList = fragments; //加载的滑动页面
    }


    @Override
    public int getCount() {
        return fragmentsList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and recreate every page on
        // notifyDataSetChanged, so a changed list is redrawn.
        return POSITION_NONE;

    }

    @Override
    public Fragment getItem(int position) {
        return fragmentsList.get(position); //返回所在页面
    }
}
