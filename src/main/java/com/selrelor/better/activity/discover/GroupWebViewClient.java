/*
 * Keeps navigation in GroupWebActivity's WebView inside that view and hides the activity's loading
 * view when a page finishes. It also records each started page's URL in currentPageUrl for the
 * bridge's same-site sid check.
 */
package com.selrelor.better.activity.discover;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrelor.better.util.AppLogger;

class GroupWebViewClient extends WebViewClient  {
    
    final GroupWebActivity activity;
    
    GroupWebViewClient(GroupWebActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	AppLogger.error("shouldOverrideUrlLoading");
	// Every link is loaded in this same WebView and true is returned, so no link is handed to
	// another app.
	view.loadUrl(url);
	return true;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
	super.onPageFinished(view, url);
	AppLogger.error("onPageFinished");
	activity.loadingView.setVisibility(View.GONE);
	activity.loadingView.stopLoading();
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	super.onPageStarted(view, url, favicon);
	AppLogger.error("onPageStarted");
	activity.currentPageUrl = url;
    }

}
