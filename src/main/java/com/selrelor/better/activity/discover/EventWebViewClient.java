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
    final String url;
    /** Whether the page now loading or shown is on the first page's scheme, host and port. */
    volatile boolean trusted;
    
    public EventWebViewClient(Activity activity, String sid, String url){
	this.activity = activity;
	this.sid = sid;
	this.url = url;
    }

    /** Whether pageUrl has baseUrl's scheme, host and port; false when either is missing. */
    static boolean isSameSite(String baseUrl, String pageUrl) {
	if (baseUrl == null || pageUrl == null)
	    return false;
	Uri page = Uri.parse(pageUrl);
	Uri base = Uri.parse(baseUrl);
	return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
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
	trusted = isSameSite(this.url, url);
	super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
	if (isSameSite(this.url, url)) {
	    view.loadUrl("javascript:addIOSSid('"+ sid +"')");
	}
	super.onPageFinished(view, url);
    }
    
}
