/*
 * Keeps navigation inside the store WebView by loading every requested URL into the same view, and
 * returns true so the system does not handle it.
 */
package com.selrelor.better.activity.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CoinStoreWebClient extends WebViewClient {

    final CoinStoreActivity activity;

    CoinStoreWebClient(CoinStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
