/*
 * Shows a paged list of check-in posts for one course; the course id comes from the course_id
 * intent extra and defaults to 0. Each pull calls loadCourses with pageIndex and a page size of
 * 10. refreshList then merges weiboList into courseItems, appending or replacing depending on
 * loadingMore. onResume empties the items and starts a refresh on the pull view every time the
 * page comes back.
 */
package com.selrelor.better.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.selrelor.better.R;
import com.selrelor.better.activity.adapter.CourseWeiboAdapter;
import com.selrelor.better.api.ApiClient;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.ui.PhotoBaseActivity;
import com.selrelor.better.wiget.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡课程
 * 
 */
public class PuhchCourseActivity extends PhotoBaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	PullToRefreshView refreshView;

	private ListView courseList;

	/**
	 * Page number sent with each request, starting at 1.
	 */
	int pageIndex = 1;

	private int pageSize = 10;

	private CourseWeiboAdapter courseAdapter;

	/**
	 * Chooses in refreshList whether the next result is appended (true) or replaces the rows
	 * (false).
	 */
	private boolean loadingMore = false;

	private long courseId;

	private List<WeiboBean> courseItems = new ArrayList<WeiboBean>();

	private final int modeFirst = 1;

	private final int modeSecond = 2;

	@Override
	protected void initViews(Bundle state) {
		setContentView(R.layout.punch_course_act);
		super.initViews(state);
		tvTitle.setText("打卡");
		if (getIntent() != null) {
			courseId = getIntent().getLongExtra("course_id", 0);
		}

		refreshView = (PullToRefreshView) findViewById(R.id.prview_puhch_course);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		courseList = (ListView) findViewById(R.id.lv_puhch_course);
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
	}

	@Override
	protected void initData() {
		super.initData();
	}

	/**
	 * courseItems is emptied before the refresh so the rows are rebuilt each time the page
	 * returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		courseItems.clear();
		refreshView.onRefresh();
	}

	List<WeiboBean> weiboList;

	/**
	 * A null or empty weiboList leaves the list unchanged. The first non-empty result creates the
	 * adapter; later results are appended when loadingMore is set, which is then cleared, and
	 * otherwise replace the rows.
	 */
	final void refreshList() {
		if (this == null) {
			return;
		}

		if (weiboList != null && weiboList.size() > 0) {
			if (courseAdapter == null) {
				courseItems.clear();
				courseItems.addAll(weiboList);
				courseAdapter = new CourseWeiboAdapter(PuhchCourseActivity.this,
						courseItems);
				courseList.setAdapter(courseAdapter);
			} else {
				if (loadingMore) {
					loadingMore = false;
					courseItems.addAll(weiboList);
					courseAdapter.setWeibos(courseItems);
				} else {
					courseItems.clear();
					courseItems.addAll(weiboList);
					courseAdapter.setWeibos(courseItems);
				}
			}
		}
	}

	Handler handler = new PuhchCourseHandler(this);

	/**
	 * The header pull moves to the next page and appends it, while the footer pull returns to page
	 * 1 and replaces the rows. For example, after pages 1 and 2 have loaded, a footer pull
	 * requests page 1 and shows only its rows.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadingMore = true;
		pageIndex = pageIndex + 1;
		loadCourses();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		loadingMore = false;
		pageIndex = 1;
		loadCourses();
	}

	private void loadCourses() {
		ApiClient.fetchPunchCourses(this, courseId, pageIndex, pageSize,
				new PuhchCourseCallback(this));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		view.getId();
	}
}
