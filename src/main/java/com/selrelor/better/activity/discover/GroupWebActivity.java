/*
 * Shows a group sub page in a WebView opened with a URL extra, and exposes a "better" JavaScript
 * bridge. Through it the page can ask for the sid, pass a message to IntentNavigator, or close the
 * screen. GroupWebViewClient keeps every link inside the WebView, records each started page in
 * currentPageUrl and hides the loading view when a page ends. The bridge compares that URL with
 * the opening subUrl before giving out the sid, and a receiver for the "refrsh_group" action is
 * registered in initViews and unregistered in onDestroy.
 */
package com.selrelor.better.activity.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.selrelor.better.R;
import com.selrelor.better.activity.traindetail.IntentNavigator;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.wiget.LoadingView;

/**
 * 话题子页面
 */
public class GroupWebActivity extends BaseActivity {

    public static final String KEY_GROUP_SUB_URL = "group_sub_url";

    private BroadcastReceiver refreshReceiver = new GroupRefreshReceiver(this);

    private ImageButton refreshButton;
    private ImageButton closeButton;

    WebView webView;

    LoadingView loadingView;

    String subUrl;
    /**
     * Written by GroupWebViewClient.onPageStarted and read from bridge calls, which run off the UI
     * thread. It is null until the first page starts, so the sid check fails until then.
     */
    volatile String currentPageUrl;
    
    public static void start(Context context, String url) {
	Intent intent = new Intent(context, GroupWebActivity.class);
	intent.putExtra(KEY_GROUP_SUB_URL, url);
	AppLogger.error(url);
	context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
	setContentView(R.layout.activity_group_web);
	// top view;
	refreshButton = (ImageButton) findViewById(R.id.group_sub_refresh);
	closeButton = (ImageButton) findViewById(R.id.group_sub_close);

	loadingView = (LoadingView) findViewById(R.id.group_sub_loading);
	refreshButton.setVisibility(View.VISIBLE);



	webView = (WebView) findViewById(R.id.group_sub_view);
	WebSettings webSettings = webView.getSettings();
	webSettings.setJavaScriptEnabled(true);
	webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	webSettings.setUseWideViewPort(true);
	webSettings.setDomStorageEnabled(true);
	webSettings.setAllowFileAccess(true);
	webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	webSettings.setAppCacheEnabled(false);
	webView.getSettings().setAppCacheEnabled(false);
	webView.addJavascriptInterface(new JsObject(), "better");

	 IntentFilter filter = new IntentFilter();
	 filter.addAction("refrsh_group");

	 // Must stay paired with unregisterReceiver in onDestroy, which also nulls the field after
	 // unregistering.
	 registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void bindListeners() {
	webView.setWebViewClient(new GroupWebViewClient(this));
    }

    @Override
    protected void initData() {
	Bundle bundle = getIntent().getExtras();
	if (bundle != null) {
	    // Missing extras or a missing URL leave the WebView empty and subUrl null, so getMessage
	    // never returns the sid.
	    subUrl = bundle.getString(KEY_GROUP_SUB_URL);
	    if (subUrl != null) {
		webView.loadUrl(subUrl);
	    }
	}
    }

    public class JsObject {

	@JavascriptInterface
	public String getMessage(String key) {
	    String sid = "sid";
	    // Hands back the sid only for key "sid" when the current page has subUrl's scheme, host
	    // and port. A link that leads to a different host, for example, makes this return null.
	    if (sid.equals(key) && EventWebViewClient.isSameSite(subUrl, currentPageUrl)) {
		return BaseConfig.getInstance().getSid(
				activity.getApplication());
	    }
	    return null;
	}

	@JavascriptInterface
	public void sendMsg(String url) {
	    IntentNavigator.handleMessage(GroupWebActivity.this, url);
	}
	
	@JavascriptInterface
	public void close() {
	    GroupWebActivity.this.finish();
	}

    }

    public void onRefresh(View v) {
	// GroupWebViewClient.onPageFinished hides this loading view again once the reload ends.
	loadingView.setVisibility(View.VISIBLE);
	loadingView.startLoading();
	webView.reload();
    }

    public void onClose(View v) {
	finish();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	if(refreshReceiver != null) {
	    unregisterReceiver(refreshReceiver);
	}
	
	refreshReceiver = null;
    }

}
