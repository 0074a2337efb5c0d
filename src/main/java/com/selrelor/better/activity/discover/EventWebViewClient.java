package com.selrelor.better.activity.discover;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class EventWebViewClient extends WebViewClient {
    
    final Activity activity;
    final String sid;
    
    public EventWebViewClient(Activity activity, String sid){
	this.activity = activity;
	this.sid = sid;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	view.loadUrl("javascript:addIOSSid('"+ sid +"')");
	view.loadUrl(url);
	return true;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
	view.loadUrl("javascript:addIOSSid('"+ sid +"')");
	super.onPageFinished(view, url);
    }
    
}
