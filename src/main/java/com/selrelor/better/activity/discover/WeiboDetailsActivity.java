/*
 * Shows one weibo with its comments, a cheer checkbox and a comment bar. initData loads the weibo
 * by id and binds a WeiboDetailAdapter to the shared comments list, and WeiboCommentCallback later
 * fills weibo, comments and the adapter. The cheer checkbox sends add or cancel requests whose
 * callbacks edit weibo directly and reload it. The pull listeners move page, and the comment bar
 * slides down with the keyboard before a comment is sent. Many fields are package-visible because
 * those callbacks, WeiboRefreshHandler and the animation listener read them directly.
 */
package com.selrelor.better.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.adapter.WeiboDetailAdapter;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.discover.CommentBean;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.view.EditTextWithCancelIcon;
import com.selrelor.better.wiget.LoadingView;
import com.selrelor.better.wiget.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博详情界面
 */
public class WeiboDetailsActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    public final static String KEY_WEIBO_ID = "weiboId";

    PullToRefreshView refreshLayout;
    private LoadingView emptyView;

    private RelativeLayout topLayout;
    LinearLayout bottomLayout;

    private ListView commentListView;
    WeiboDetailAdapter commentAdapter;

    CheckBox thumbCheckBox;

    /**
     * Shared with the adapter and filled in place by WeiboCommentCallback: page 1 replaces its
     * contents, later pages append.
     */
    List<CommentBean> comments = new ArrayList<CommentBean>();
    /**
     * Null until the first page reply is parsed; the cheer, comment-send and refresh-handler paths
     * do nothing while it is null.
     */
    WeiboBean weibo = null;
    /**
     * 1-based comment page sent by loadWeibo. The pulls change it, and the callback steps it back
     * after an empty page.
     */
    int page = 1;
    private int weiboId;

    RelativeLayout commentBottomLayout;
    EditTextWithCancelIcon commentEdit;
    private InputMethodManager inputMethodManager;
    /**
     * Receives the delayed message that CheerCallback posts and reloads the weibo when it arrives.
     */
    Handler handler = new WeiboRefreshHandler(this);

    public static void start(Context context, int weiboId) {
	Intent intent = new Intent(context, WeiboDetailsActivity.class);
	intent.putExtra(KEY_WEIBO_ID, weiboId);
	// NEW_TASK allows this to be started from a context that is not an activity.
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
	setContentView(R.layout.activity_weibo_details_layout);
	topLayout = (RelativeLayout) findViewById(R.id.weibo_details_top);
	topLayout.setVisibility(View.VISIBLE);
	((TextView) findViewById(R.id.top_title)).setText(getString(R.string.weibo_details_title));
	commentListView = (ListView) findViewById(R.id.weibo_details_comment_listview);
	emptyView = (LoadingView) findViewById(R.id.wdl_empty_view);
	bottomLayout = (LinearLayout) findViewById(R.id.weibo_details_bottom);
	commentBottomLayout = (RelativeLayout) findViewById(R.id.weibo_comment_bottom);
	commentEdit = (EditTextWithCancelIcon) findViewById(R.id.wdl_comment_text);
	
	refreshLayout = (PullToRefreshView) findViewById(R.id.weibo_details_layout);

	thumbCheckBox = (CheckBox) findViewById(R.id.awdl_thumb);
    }

    @Override
    protected void bindListeners() {
	refreshLayout.setOnHeaderRefreshListener(this);
	refreshLayout.setOnFooterRefreshListener(this);
    }

    @Override
    protected void initData() {
	Bundle bundle = getIntent().getExtras();
	if (bundle != null) {
	    weiboId = bundle.getInt(KEY_WEIBO_ID, -1);
	    // A missing id becomes -1 and skips the load, the adapter and the input manager.
	    if (weiboId != -1) {
		loadWeibo(weiboId);
		// Built while weibo is still null, because the request above answers later; the callback
		// passes the weibo in through setWeibo.
		commentAdapter = new WeiboDetailAdapter(activity, weibo, comments);
		commentListView.setAdapter(commentAdapter);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    }
	}
    }

    @Override
    protected void onDestroy() {
	comments.clear();
	comments = null;
	weibo = null;
	commentListView.setAdapter(null);
	super.onDestroy();
    }

    void loadWeibo(int id) {
	// The request carries the current page, and the callback treats the reply as a first page only
	// when page is 1.
	String userId = BaseConfig.getInstance().getUserBean(activity).getUserId();
	ApiRequests.getCommentsByWeiboId(activity, userId, id, page, new WeiboCommentCallback(this));
    }

    /**
     * WeiboCommentCallback calls this on every outcome to end both refresh indicators and hide the
     * loading view.
     */
    public void hideLoading() {
	refreshLayout.onHeaderRefreshComplete();
	refreshLayout.onFooterRefreshComplete();
	emptyView.stopLoading();
	emptyView.clearAnimation();
	emptyView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
    }

    public void onBackClick(View v) {
	onBackPressed();
    }

    public void onThumbClick(View v) {
	if (weibo != null) {
	    // While BaseConfig.isActivity() is true, tapping an already cheered weibo sends nothing,
	    // so the cheer stays.
	    if (weibo.isCheer) {
		// 先判断是否活动中
		if (!BaseConfig.getInstance().isActivity()) {
		    ApiRequests.cancelCheer(activity, weibo.weiboId,
			    new CancelCheerCallback(this));
		}
	    } else {
		ApiRequests.addCheer(activity, weibo.weiboId, new CheerCallback(this));
	    }
	}
    }

    public void onCommentClick(View v) {
	toggleCommentBar(bottomLayout);
	// INVISIBLE keeps the bar's space in the layout, unlike the GONE used for the comment bar.
	bottomLayout.setVisibility(View.INVISIBLE);
    }

    // 发表评论
    public void onCommendSend(View v) {
	// Hides the keyboard from the focused view before the bar slides away.
	inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	toggleCommentBar(commentBottomLayout);
	commentBottomLayout.setVisibility(View.GONE);
	// The text is read and the box cleared before sending; an empty box or a missing weibo sends
	// nothing.
	String comment = commentEdit.getText().toString();
	commentEdit.setText("");

	if (!TextUtils.isEmpty(comment) && weibo != null) {
	    ApiRequests.addComment(activity, weibo.weiboId, weibo.userId, comment, new CommentCallback(this));
	}
    }

    // PullToRefreshView calls onFooterRefresh for a pull down (first page) and onHeaderRefresh for
    // a pull up at the end (next page).
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
	// Moves to the next comment page, for example from 1 to 2; the callback appends its comments.
	page++;
	loadWeibo(weiboId);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
	// Goes back to page 1 so the callback replaces both the weibo and the comments.
	if (weiboId != -1) {
	    page = 1;
	    loadWeibo(weiboId);
	}
    }


    /**
     * Both branches build the same slide of the view down by its own height over 100 ms. Only the
     * branch for a view other than the comment bar also toggles the soft keyboard. The listener
     * attached afterwards receives this activity and the view.
     */
    void toggleCommentBar(View view) {
	TranslateAnimation translateAnim;
	if (view.getId() == R.id.weibo_comment_bottom) {
	    // 往下走
	    translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
		    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
	    translateAnim.setDuration(100);
	} else {
	    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	    translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
		    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
	    translateAnim.setDuration(100);
	}
	view.startAnimation(translateAnim);
	translateAnim.setAnimationListener(new CommentBarAnimationListener(this, view));
    }
}
