package com.selrelor.better.activity.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link of the coin store in this WebView and hands the page the user's sid.
 */
class SidWebViewClient extends WebViewClient {

    final CoinStoreActivity activity;
    final String sid;

    SidWebViewClient(CoinStoreActivity activity, String sid) {
        this.activity = activity;
        this.sid = sid;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl("javascript:addIOSSid('" + sid + "')");
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.loadUrl("javascript:addIOSSid('" + sid + "')");
        super.onPageFinished(view, url);
    }

}
