/*
 * Lists the weibos of one subject in a pull-to-refresh grid. initData reads the subject id and
 * title and triggers a refresh, and the refresh listeners set the page number and call loadData.
 * Its SubjectDetailsCallback fills the shared weiboBeans list and notifies the adapter, and
 * SubjectItemClickListener opens a tapped weibo's details. The page, list and details fields are
 * package-visible because those two classes read and write them directly.
 */
package com.selrelor.better.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.adapter.SubjectDetailsAdapter;
import com.selrelor.better.bean.discover.SubjectDetails;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.wiget.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义话题微博列表界面
 */
public class SubjectDetailsActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener  {

	private GridView gridView;
	private TextView titleView;
	PullToRefreshView refreshLayout;
	SubjectDetailsAdapter adapter;

	private int subId;
	/**
	 * 1-based page number; the callback steps it back by one when a later page comes back empty.
	 */
	int page = 1;
	/**
	 * Backs the adapter; the callback changes it in place and then notifies, so it must not be
	 * swapped for another list while the adapter uses it.
	 */
	List<WeiboBean> weiboBeans = new ArrayList<WeiboBean>();
	SubjectDetails details = null;

	public final static String KEY_SUB_ID = "subId";
	public final static String KEY_TITLE = "title";

	/**
	 * Puts the subject id and title extras that initData reads.
	 */
	public static void start(Context context, int subId, String title) {

		Intent intent = new Intent(context, SubjectDetailsActivity.class);
		intent.putExtra(KEY_SUB_ID, subId);
		intent.putExtra(KEY_TITLE, title);
		com.umeng.a.g.b(context, "tag_list");
		context.startActivity(intent);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_subject_details);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.subject_top);
		layout.setVisibility(View.VISIBLE);
		
		titleView = (TextView)findViewById(R.id.top_title);

		refreshLayout = (PullToRefreshView) findViewById(R.id.subject_pulltorefresh);
		gridView = (GridView) findViewById(R.id.subject_gridview);
	
		adapter = new SubjectDetailsAdapter(getApplicationContext(), weiboBeans);

		gridView.setAdapter(adapter);
	}

	@Override
	protected void bindListeners() {
	    refreshLayout.setOnHeaderRefreshListener(this);
	    refreshLayout.setOnFooterRefreshListener(this);
	    gridView.setOnItemClickListener(new SubjectItemClickListener(this));
	}

	@Override
	protected void initData() {  
	    Bundle bundle = getIntent().getExtras();
	    if (bundle != null) {
		// A missing id becomes -1, which makes loadData send no request; with no extras at all no
		// refresh is triggered.
		subId = bundle.getInt(KEY_SUB_ID, -1);
		String subTitle = bundle.getString(KEY_TITLE, null);
		if(subTitle != null) {
		    titleView.setText(subTitle);
		}
		// As the listener comment below says, this first load goes through onFooterRefresh and
		// asks for page 1.
		refreshLayout.onRefresh();
	    }
	}
	  

	@Override
	protected void onDestroy() {
	    // Clears and drops the list and detaches the adapter from the grid before the base
	    // teardown runs.
	    if(weiboBeans != null){
		weiboBeans.clear();
		weiboBeans = null;
	    }
	    if(adapter != null) {
		adapter = null;
	    }
	    gridView.setAdapter(null);
	    super.onDestroy();
	}

	public void onBackClick(View view) {
	    onBackPressed();
	}
	
	 // PullToRefreshView calls onFooterRefresh for the first load and a pull down (first page),
	 // and onHeaderRefresh for a pull up at the end (next page).
	 @Override
	public void onFooterRefresh(PullToRefreshView view) {
	        page = 1;
	        loadData();
	}
	

	 @Override
	 public void onHeaderRefresh(PullToRefreshView view) {
	     // Asks for the next page; after page 2 this requests page 3.
	     page++;
	     loadData();
	 }
	

	 @Override
     public void onPause() {
		super.onPause();
		// Ends both refresh indicators when the screen pauses, so neither is left running.
		if (refreshLayout != null) {
		    refreshLayout.onHeaderRefreshComplete();
		    refreshLayout.onFooterRefreshComplete();
		}
	}

	  public void loadData() {
	      // With id -1 no request is sent, so no callback runs to end the refresh.
	      if (subId !=  -1) {
		  ApiRequests.getSubWeiboList(activity, subId, page, new SubjectDetailsCallback(this));
		}
	    }

}
