package com.selrelor.better.activity.discover;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Gives the session id only to pages on the first page's scheme, host and port; a page followed
 * to any other site gets neither the script nor the bridge's sid.
 */
public class EventWebViewClient extends WebViewClient {
    
    final Activity activity;
    final String sid;
    final Uri base;
    /** Whether the page now loading or shown is on the event page's scheme, host and port. */
    volatile boolean trusted;
    
    public EventWebViewClient(Activity activity, String sid, String url){
	this.activity = activity;
	this.sid = sid;
	this.base = url != null ? Uri.parse(url) : null;
    }

    boolean isTrusted(String pageUrl) {
	Uri page = Uri.parse(pageUrl);
	return base != null && page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
		&& page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
		&& page.getPort() == base.getPort();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	if (trusted) {
	    view.loadUrl("javascript:addIOSSid('"+ sid +"')");
	}
	view.loadUrl(url);
	return true;
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	trusted = isTrusted(url);
	super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
	if (isTrusted(url)) {
	    view.loadUrl("javascript:addIOSSid('"+ sid +"')");
	}
	super.onPageFinished(view, url);
    }
    
}
