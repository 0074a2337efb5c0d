/*
 * Shows a list of users to follow, fetched by ApiRequests.getRandomUserInfo through a
 * UserSearchCallback bound to this activity. The same load runs at start and again whenever the
 * FollowAdapter reports a change through onDataChanged. Keyboard show and hide events from
 * searchLayout swap the top bar for the cancel button. Search input goes to a
 * SearchUserEditorActionListener.
 */
package com.selrelor.better.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.adapter.FollowAdapter;
import com.selrelor.better.bean.FollowBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.wiget.RelativeLayoutView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新关注页面
 * 
 */
public class SearchUserActivity extends BaseActivity implements
		FollowAdapter.FollowRefreshListener, RelativeLayoutView.KeyBoardStateListener {

	EditText searchEdit;

	private Button cancelButton;
	private RelativeLayout topBar;

	private RelativeLayoutView searchLayout;

	private LinearLayout hongrenLayout;
	private ListView hongrenListView;
	private ListView searchListView;
	/**
	 * Created when the field is declared because initViews hands it to the adapter.
	 */
	List<FollowBean> userList = new ArrayList<FollowBean>();
	List<FollowBean> followList;
	FollowAdapter adapter;
	TextView hongrenTitle;

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_user);
		searchEdit = (EditText) findViewById(R.id.search_user_edit);
		topBar = (RelativeLayout) findViewById(R.id.search_top);
		topBar.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.top_title)).setText(getString(R.string.search_title));
		searchLayout = (RelativeLayoutView) findViewById(R.id.search_user_layout);
		cancelButton = (Button) findViewById(R.id.search_cancel);
		hongrenLayout = (LinearLayout) findViewById(R.id.hongren_layout);
		hongrenListView = (ListView) findViewById(R.id.hongren_listview);
		searchListView = (ListView) findViewById(R.id.search_listview);
		hongrenTitle = (TextView) findViewById(R.id.hongren_title);
		// The search result list and the cancel button start hidden, so the user list is the first
		// content shown.
		searchListView.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		adapter = new FollowAdapter(activity, userList, this, -1);
		hongrenListView.setAdapter(adapter);
		com.umeng.a.g.b(this, "search_user");
	}

	@Override
	protected void bindListeners() {
		searchLayout.setKeyBordStateListener(this);
		cancelButton.setOnClickListener(new SearchUserClickListener(this));
		searchEdit.setOnEditorActionListener(new SearchUserEditorActionListener(this));

	}

	@Override
	protected void initData() {
		loadUsers();
	}

	/**
	 * Public and taking a View so it can act as a click handler for the back control.
	 */
	public void onBackClick(View v) {
		onBackPressed();
	}

	@Override
	public void onKeyboardStateChanged(int nOldState) {
		// State 0 means the keyboard closed and 1 means it opened; any other value leaves the
		// views unchanged.
		if (nOldState == 0) {
			// 键盘收起
			cancelButton.setVisibility(View.GONE);
			topBar.setVisibility(View.VISIBLE);
		} else if (nOldState == 1) {
			// 键盘弹出
			cancelButton.setVisibility(View.VISIBLE);
			topBar.setVisibility(View.GONE);
		}

	}

	@Override
	public void onDataChanged() {
		// Each refresh request from the adapter starts a new network load rather than a local
		// update.
		loadUsers();
	}

	private void loadUsers() {
		ApiRequests.getRandomUserInfo(activity,
				new UserSearchCallback(SearchUserActivity.this));
	}
}
