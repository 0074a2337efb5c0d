/*
 * Supplies pager pages from fragments appended through addFragment, with titles taken from the
 * array given at construction.
 */
package com.selrelor.better.fragment.discover;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private String[] titles;

	public TabFragmentAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	public void addFragment(Fragment fragment){
		fragments.add(fragment);
	}

	@Override
	public Fragment getItem(int pos) {
		return fragments.get(pos);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// position indexes both fragments and titles, so three added fragments need at least three
		// titles.
		return titles[position];
	}
}
