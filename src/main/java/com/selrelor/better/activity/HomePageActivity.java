/*
 * Shows a user's timeline in a pull-to-refresh list. start() puts the user id in the intent.
 * initData reads it, attaches a FollowListAdapter with this activity as its follow listener, and
 * triggers a refresh. Each header pull, footer pull or follow change calls
 * ApiRequests.getUserTimeline with the shared pageNumber and a HomePageCallback. Without an id in
 * the extras, no adapter is set.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selrelor.better.R;
import com.selrelor.better.activity.adapter.FollowListAdapter;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.bean.FollowBean;
import com.selrelor.better.wiget.pulltorefresh.PullToRefreshView;

public class HomePageActivity extends BaseActivity implements
        FollowListAdapter.OnFollowActionListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    public static final String KEY_USER_ID = "userId";

    PullToRefreshView refreshLayout;
    private ListView listView;

    private String userId;
    FollowListAdapter followAdapter;
    /**
     * The page number sent with each timeline request. It starts at 1, and only the refresh
     * handlers change it.
     */
    int pageNumber = 1;
    /**
     * Still null when it is handed to the adapter in initData.
     */
    FollowBean selectedFollow = null;

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra(KEY_USER_ID, uid);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_page);
        refreshLayout = (PullToRefreshView) findViewById(R.id.home_page_pullToRefresh);
        refreshLayout.setOnHeaderRefreshListener(this);
        refreshLayout.setOnFooterRefreshListener(this);

        listView = (ListView) findViewById(R.id.home_page_list);
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With a null default, getString returns null when the key is absent, so the check
            // below covers both a missing extra and a null one.
            userId = extras.getString(KEY_USER_ID,null);
            if(userId != null){
                followAdapter = new FollowListAdapter(activity, selectedFollow, this);
                listView.setAdapter(followAdapter);
                refreshLayout.onRefresh();
            }
        }
    }

    public void onBack(View view) {
        onBackPressed();
    }

    private void loadFollowList() {
        // The page requested is whatever pageNumber holds at the moment of the call.
        ApiRequests.getUserTimeline(activity, userId, pageNumber, new HomePageCallback(this));
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull moves pageNumber on before loading. A footer pull reloads page 1; a
        // follow change reloads the current pageNumber.
        pageNumber++;
        loadFollowList();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        pageNumber = 1;
        loadFollowList();
    }

    @Override
    public void onFollowChanged(){
        loadFollowList();
    }
}
