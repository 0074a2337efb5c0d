/*
 * Shows the group pages in a WebView with JavaScript enabled and exposes a bridge object named
 * "better" to page scripts. loadData takes the start URL from the stored init config when one
 * exists, configures the WebView and loads the page. GroupWebViewClient records each started page
 * URL in currentPageUrl, and the bridge checks that URL before returning the session id.
 */
package com.selrelor.better.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selrelor.better.R;
import com.selrelor.better.activity.discover.GroupWebActivity;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.InitBean;
import com.selrelor.better.ui.BaseFragment;
import com.selrelor.better.wiget.LoadingView;

public class GroupFragment extends BaseFragment {
    private String groupUrl = "http://app.example/static/h5/group/index.html";
    private WebView webView;
    LoadingView loadingView;
    /**
     * GroupWebViewClient writes this when a page starts, and bridge calls read it. WebView runs
     * bridge calls on its own thread, hence volatile.
     */
    volatile String currentPageUrl;

    public static GroupFragment newInstance() {
        return new GroupFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_layout;
    }

    @Override
    protected void initViews(View parent, Bundle savedInstanceState) {
        webView = (WebView) parent.findViewById(R.id.group_webview);
        loadingView = (LoadingView) parent.findViewById(R.id.group_loading);
    }

    @Override
    protected void bindListeners() {
        webView.setWebViewClient(new GroupWebViewClient(this));
    }

    @Override
    protected void loadData() {
        InitBean initBean = BaseConfig.getInstance().getInitBean(activity.getApplicationContext());
        // Without an init config the built-in URL stays in use. A config whose URL is null makes
        // isGroupPage return false for every page.
        if (initBean != null)
            groupUrl = initBean.baseH5GroupURL;
        //开启JavaScript支持
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.addJavascriptInterface(new JsObject(), "better");
        webView.loadUrl(groupUrl);
    }

    public class JsObject {

        @JavascriptInterface
        public String getMessage(String msg) {
            // The session id is returned only for the "sid" request, and only while the current
            // page shares scheme, host and port with groupUrl. Every other case returns null.
            if ("sid".equals(msg) && isGroupPage(currentPageUrl))
                return BaseConfig.getInstance().getSid(getActivity().getApplication());
            else
                return null;
        }

        @JavascriptInterface
        public void startSubView(String url) {
            // The given path is appended directly to groupUrl to build the address
            // GroupWebActivity opens.
            GroupWebActivity.start(activity, groupUrl + url);
        }

    }

    private boolean isGroupPage(String pageUrl) {
        if (pageUrl == null || groupUrl == null)
            return false;
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(groupUrl);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getPort() == base.getPort();
    }

    public WebView getWebView() {
        return webView;
    }

}
