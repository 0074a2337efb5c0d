/*
 * Tracks page loads in GroupFragment's WebView. onPageStarted stores the URL in currentPageUrl and
 * shows the loading view, and onPageFinished hides and stops it.
 */
package com.selrelor.better.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrelor.better.util.AppLogger;

class GroupWebViewClient extends WebViewClient {
    final GroupFragment fragment;

    GroupWebViewClient(GroupFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.error("shouldOverrideUrlLoading");
        // Returning false lets the WebView load every link itself.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.loadingView.stopLoading();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AppLogger.error("onPageStarted");
        fragment.currentPageUrl = url;
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.loadingView.startLoading();
    }
}
