/*
 * Switches between tab fragments inside one container of MainActivity as a TabBar reports
 * selections. The constructor adds the first fragment under the train tag and registers itself
 * with the TabBar. Each later selection adds its fragment on first use, shows it, hides the others
 * and then notifies an optional TabSelectListener. currentIndex is the only selection state and
 * starts at 0, matching that first fragment.
 */
package com.selrelor.better.fragment.discover;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.selrelor.better.activity.MainActivity;
import com.selrelor.better.wiget.TabBar;

import java.util.List;

public class MainTabController implements TabBar.TabChangeListener {
	public static final String TAB_TRAIN = "train";
	public static final String TAB_STEP = "step";
	public static final String TAB_DISCOVER = "discover";
	public static final String TAB_MINE = "mine";
	/**
	 * onTabSelected reads this array by tab position, so a fragment that still needs adding must
	 * sit at an index from 0 to 3.
	 */
	public static final String[] TAB_TAGS = { TAB_TRAIN, TAB_STEP, TAB_DISCOVER, TAB_MINE };

	/**
	 * A plain class with an empty default, so a subclass overrides only what it needs.
	 */
	static class TabSelectListener {
		public void onTabSelected(int index){}
	};
	private TabBar tabBar;
	private List<Fragment> fragments;
	private MainActivity activity;
	private int currentIndex;
	private int containerId;

	private TabSelectListener listener;

	public MainTabController(MainActivity mainActivity,
			List<Fragment> fragments, int id, TabBar tabBar) {
		this.fragments = fragments;
		this.tabBar = tabBar;
		this.activity = mainActivity;
		this.containerId = id;

		Fragment fragment = fragments.get(0);
		if (fragment != null && !fragment.isAdded()) {
			FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(id, fragments.get(0), TAB_TRAIN);
			fragmentTransaction.commit();
		}

		tabBar.setTabBarChangeListener(this);
	}

	/**
	 * Commits a separate transaction per fragment, so four fragments give four commits, and only
	 * then records index as current.
	 */
	private void showOnly(int index) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction transaction = beginTransaction(index);
			if (index == i) {
				transaction.show(fragment);
			} else {
				transaction.hide(fragment);
			}
			transaction.commit();
		}
		this.currentIndex = index;
	}

	/**
	 * The index argument is ignored; every call opens a fresh transaction.
	 */
	private FragmentTransaction beginTransaction(int i) {
		return activity.getSupportFragmentManager().beginTransaction();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public Fragment getCurrentFragment() {
		return fragments.get(currentIndex);
	}

	public TabSelectListener getListener() {
		return listener;
	}

	public void setListener(TabSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onTabSelected(int index) {
		Fragment fragment = fragments.get(index);
		FragmentTransaction ft = beginTransaction(index);
		// Pauses the outgoing fragment directly, before showOnly changes currentIndex; selecting
		// the current tab pauses and then resumes the same fragment.
		getCurrentFragment().onPause();
		if (fragment.isAdded()) {
			fragment.onResume();
		} else if (!fragment.isAdded()) {
			ft.add(containerId, fragment,TAB_TAGS[index]);
		}

		showOnly(index);
		// ft is begun before showOnly, but its commit() is called only after showOnly's loop.
		ft.commit();
		if (listener != null) {
			listener.onTabSelected(index);
		}
	}
}
