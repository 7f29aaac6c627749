/*
 * Switches between the main screen's tabs by showing one fragment in the container given to the
 * constructor and hiding the previous one. Each tab's fragment is created and added once, on first
 * request, and is then reused from the map keyed by tab view id.
 */
package com.norvalin.activity.main;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norvalin.activity.fragment.NewCommunityFragment;
import com.norvalin.activity.fragment.NewHomeFragment;
import com.norvalin.activity.fragment.NewLifeFragment;
import com.norvalin.activity.fragment.NewMainFragment;
import com.norvalin.ijia.R;

import java.util.HashMap;
import java.util.Map;

public class MainTabFactory {
	private int resourseId;
	/**
	 * The keys are the tab view ids passed to getInstanceByIndex. A cached fragment stays added
	 * and is only hidden or shown.
	 */
	public Map<Integer, BaseFragment> map = new HashMap<Integer, BaseFragment>();
	public FragmentManager fragmentManager;

	public FragmentTransaction transaction;

	public MainTabFactory(FragmentActivity rf, int resourseId) {
		this.resourseId = resourseId;
		fragmentManager = rf.getSupportFragmentManager();
	}

	public BaseFragment getInstanceByIndex(int index, BaseFragment oldFragment) {
		transaction = fragmentManager.beginTransaction();
		BaseFragment bf = map.get(index);
		// Only the four tab ids shown below create a fragment.
		if (bf == null) {
			switch (index) {
			case R.id.mHomePage:
				bf = new NewHomeFragment();
				break;
			case R.id.mMyFamily:
				bf = new NewMainFragment();
				break;
			case R.id.mGovernment:
				bf = new NewCommunityFragment();
				break;
			case R.id.mAboutMe:
				bf = new NewLifeFragment();
				break;
			}
			transaction.add(resourseId, bf);
			map.put(index, bf);
		}
		// The caller passes the fragment currently shown, so it is hidden in the same transaction
		// in which the new one is shown.
		if (oldFragment != null) {
			transaction.hide(oldFragment);
		}
		transaction.show(bf);
		// Commits even after the activity state is saved, so a tab switch at that moment can be
		// lost on restore instead of throwing.
		transaction.commitAllowingStateLoss();
		return bf;
	}
}
