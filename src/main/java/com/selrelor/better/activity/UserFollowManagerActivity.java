/*
 * Shows one of four paged lists for a user: accounts followed, followers, users who cheered, or a
 * timeline, chosen by the flag passed to start. initData picks the title and the adapter from the
 * flag and starts the first refresh. loadData calls the matching API with this activity as the
 * ResponseCallback. onComplete bodies go to handleListResult, which replaces the list on page 1
 * and appends on later pages. onSuccess results go to handleFollowError, which shows an
 * empty-state message for two codes. All of these share page and roll it back when a later page
 * brings nothing.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.adapter.FollowAdapter;
import com.selrelor.better.activity.adapter.WeiboListAdapter;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.FollowBean;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.util.ToastUtils;
import com.selrelor.better.wiget.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户关注管理
 */
public class UserFollowManagerActivity extends BaseActivity implements FollowAdapter.FollowRefreshListener,
        ResponseCallback, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    public static final int TYPE_FOLLOW = 0; // 我关注的

    public static final int TYPE_FANS = 1; // 关注我的

    public static final int TYPE_THUMB = 2; // 赞过的

    public static final int TYPE_DYNAMIC = 3; // 动态

    private static final String KEY_TITLE_FLAG = "title_flag";

    private static final String KEY_USER_ID = "user_id";

    /**
     * Stays -1 until initData reads it. A flag outside the TYPE_ values still gets the cheer title
     * and a FollowAdapter, but loadData then sends no request.
     */
    private int titleFlag = -1;

    private String userId;

    private TextView titleText;

    private int page = 1;

    private List<FollowBean> followList = new ArrayList<>();

    private List<WeiboBean> weiboList = new ArrayList<>();

    /**
     * Left null until initData has both extras, and handleListResult calls notifyDataSetChanged on
     * it.
     */
    private BaseAdapter listAdapter = null;

    private ListView listView;

    private PullToRefreshView refreshView;

    /**
     * Becomes false only when a page-1 result is parsed, and onResume checks it before reloading.
     */
    private boolean firstLoad = true;

    private RelativeLayout emptyLayout;

    private TextView emptyMessage;

    /**
     * A server error: its message text goes to handleFollowError.
     */
    @Override
    public void onSuccess(Object result) {
        handleFollowError((String) result);
    }

    /**
     * A good body goes to handleListResult.
     */
    @Override
    public void onComplete(Object result) {
        handleListResult((String) result);
    }

    /**
     * The flag should be one of the TYPE_ constants, and userId is required; without it initData
     * stops early.
     */
    public static void start(Context context, int flag, String userId) {
        Intent intent = new Intent(context, UserFollowManagerActivity.class);
        intent.putExtra(KEY_TITLE_FLAG, flag);
        intent.putExtra(KEY_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_follow_manager);
        RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.user_follow_top);
        emptyLayout = (RelativeLayout) findViewById(R.id.follow_empty_layout);
        emptyMessage = (TextView) findViewById(R.id.follow_empty_msg);
        topLayout.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.top_title);
        listView = (ListView) findViewById(R.id.user_follow_listview);
        refreshView = (PullToRefreshView) findViewById(R.id.user_follow_layout);
    }

    @Override
    protected void bindListeners() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or user id stops initData before the adapter is set and before the
        // first refresh, so the list stays empty.
        if (bundle == null) return;
        titleFlag = bundle.getInt(KEY_TITLE_FLAG, -1);
        userId = bundle.getString(KEY_USER_ID, null);
        if (userId == null) return;
        int title;
        // Any flag other than 0, 1 or 3, including the -1 default, gets the cheer title.
        if (titleFlag == TYPE_FOLLOW) {
            title = R.string.title_follow;
        } else if (titleFlag == TYPE_FANS) {
            title = R.string.title_fans;
        } else if (titleFlag == TYPE_DYNAMIC){
            title = R.string.mine_dynamic_text;
        }else {
            title = R.string.title_thumb;
        }
        titleText.setText(getString(title));
        // The timeline uses weiboList with its own adapter; the other three flags share
        // followList, and the flag tells FollowAdapter which list it shows.
        if(titleFlag == TYPE_DYNAMIC){
            listAdapter = new WeiboListAdapter(activity, weiboList);
        }else {
            // This activity is passed as FollowAdapter's refresh listener, so changes made from a
            // row reach onDataChanged.
            listAdapter = new FollowAdapter(activity, followList, this, titleFlag);
        }
        listView.setAdapter(listAdapter);
        refreshView.onRefresh();
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull asks for the next page; handleListResult undoes the step if that page
        // comes back empty.
        page++;
        loadData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer pull goes back to page 1, so the result replaces the list.
        page = 1;
        loadData();
    }

    public void loadData() {
        // Only the timeline request leaves out userId. A flag matching no case sends nothing.
        switch (titleFlag) {
            case TYPE_FOLLOW:
                ApiRequests.getConcernList(activity, userId, page, this);
                com.umeng.a.g.b(this, "user_follow");
                break;
            case TYPE_FANS:
                ApiRequests.getFansList(activity, userId, page, this);
                com.umeng.a.g.b(this, "user_fans");
                break;
            case TYPE_THUMB:
                ApiRequests.getCheerList(activity, userId, page, this);
                com.umeng.a.g.b(this, "thumb_list");
                break;
            case TYPE_DYNAMIC:
                ApiRequests.getTimeline(activity, page, this);
                com.umeng.a.g.b(this, "user_dynamic");
                break;

        }
    }

    @SuppressWarnings("unchecked")
    public void handleListResult(String result) {
        // Both pull indicators are stopped first, whatever the result, including a null body.
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
        if (result == null) return;
        if(titleFlag == TYPE_DYNAMIC && weiboList != null){
            // Later pages are appended. An empty one rolls page back, so page 3 empty returns to 2
            // and the next header pull asks for 3 again.
            if(page > 1){
                List<WeiboBean> dList = JsonParser.parseArray(result,WeiboBean[].class);
                if(dList.size() != 0){
                    weiboList.addAll(dList);
                }else{
                    page--;
                    ToastUtils.showShortToast(activity, "没有更多内容了");
                }
            }else{
                List<WeiboBean> dList = JsonParser.parseArray(result, WeiboBean[].class);
                // A page-1 result replaces the whole list, and only then is firstLoad cleared.
                if (!weiboList.isEmpty()){
                    weiboList.clear();
                }
                weiboList.addAll(dList);
                firstLoad = false;
            }
        }else if (followList != null) {
            if (page > 1) {
                List<FollowBean> tempList = JsonParser.parseArray(result, FollowBean[].class);
                if (tempList.size() != 0) {
                    followList.addAll(tempList);
                } else {
                    page--;
                    ToastUtils.showShortToast(activity, "没有更多内容了");
                }
            } else {
                // Page 1 of the follow-type lists replaces followList the same way, and then
                // clears firstLoad.
                List<FollowBean> tempList = JsonParser.parseArray(result, FollowBean[].class);
                if (!followList.isEmpty()) {
                    followList.clear();
                }
                followList.addAll(tempList);
                firstLoad = false;
            }
        }

        // Both data lists are owned by this activity and read by the adapter, so a notify is all
        // it needs to redraw.
        listAdapter.notifyDataSetChanged();
    }

    public void handleFollowError(String result) {
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
        if(result == null)return;
        UserBean user = BaseConfig.getInstance().getUserBean(this);
        // Chooses "you" or "ta" wording by comparing the listed user's id with the logged-in
        // user's id; a missing user counts as someone else.
        boolean isMine = (userId != null && user != null && userId.equals(user.getUserId()));
        if(page == 1){
            // The codes are matched as substrings of the result text and only on page 1. The first
            // shows the follows-nobody message, and the second shows the no-followers message.
            if (result.contains("400119")) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyMessage.setText(isMine ? "您还没有关注其他用户" : "ta还没有关注其他用户");
                return;
            } else if (result.contains("400120")) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyMessage.setText(isMine ? "还没有人关注您" : "还没有人关注ta");
                return;
            }
        }
        // With nothing loaded, or on page 1, any other error ends here silently. Otherwise the
        // page is stepped back, as for an empty page.
        if(followList == null || followList.size() == 0 || page <= 1) return;
        // With items loaded, an error on page 4 steps page back to 3, matching the empty-page case
        // in handleListResult.
        page --;
        ToastUtils.showShortToast(activity, "没有更多内容了");
    }

    @Override
    public void onError(ErrorServerException e) {
        // Stops both indicators and shows the server message. page is left as it is, so a failed
        // header pull keeps its advanced page number.
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
        if (e != null) {
            ToastUtils.showShortToast(activity, e.getErrorMessage());
        }
    }

    @Override
    public void onDataChanged() {
        // Reloads from page 1. Page-1 results replace the list; later pages are
        // appended.
        page = 1;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until the first list has arrived. The reload starts again from page 1.
        if (!firstLoad) {
            // Reset before loading so the page-1 result replaces the list and does not append to
            // it.
            page = 1;
            loadData();
        }
    }
}
