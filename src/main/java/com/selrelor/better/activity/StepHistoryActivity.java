/*
 * Shows the user's step-counter history in a pinned-header list built on historyList, loaded page
 * by page through ApiRequests. The pull-to-refresh header and footer change page and call
 * loadHistory. initData starts the first load through refreshView.onRefresh(), so initViews must
 * already have set titleText and refreshView.
 */
package com.selrelor.better.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.adapter.HistoryAdapter;
import com.selrelor.better.bean.CounterHistoryBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.view.PinnedHeaderListView;
import com.selrelor.better.wiget.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史纪录
 */
public class StepHistoryActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private PinnedHeaderListView historyListView;
	private TextView titleText;

	PullToRefreshView refreshView;
	List<CounterHistoryBean> historyList = new ArrayList<CounterHistoryBean>();

	HistoryAdapter historyAdapter;

	/**
	 * Page number sent with each request; starts at 1.
	 */
	int page = 1;

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_step_history);
		((RelativeLayout) findViewById(R.id.histroy_top)).setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.top_title);
		historyListView = (PinnedHeaderListView) findViewById(R.id.histroy_listview);

		refreshView = (PullToRefreshView) findViewById(R.id.histroy_refresh);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		historyAdapter = new HistoryAdapter(activity, historyList);
		historyListView.setAdapter(historyAdapter);
	}

	@Override
	protected void bindListeners() {
		// Item clicks go to HistoryItemClickListener, which is given this activity.
		historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	@Override
	protected void initData() {
		titleText.setText(getString(R.string.step_history_title));
		refreshView.onRefresh();
	}

	/**
	 * 返回
	 */
	public void onBackClick(View v) {
		onBackPressed();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page++;
		loadHistory();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page = 1;
		loadHistory();
	}

	/**
	 * Requests the page currently held in page; the reply goes to HistoryCallback.
	 */
	private void loadHistory() {
		ApiRequests.getUserCounterList(activity, page, new HistoryCallback(this));
	}

}
