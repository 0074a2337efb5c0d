/*
 * Shows an event page in a WebView whose address comes from saved preferences, or from the init
 * config when the screen is opened from a push. initViews sets up the WebView and the "better"
 * bridge. initData picks the URL, runs the sid script, loads the page and installs an
 * EventWebViewClient built with that start URL. The bridge reads that client's trusted flag to
 * decide whether to hand out the sid, while the back button steps through web history and the
 * share button opens the H5 share.
 */
package com.selrelor.better.activity.discover;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.InitBean;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.util.FirstRunPrefs;
import com.selrelor.better.util.ShareHelper;

/**
 * 活动界面
 */
public class EventActivity extends BaseActivity implements View.OnClickListener  {
    private ImageButton backButton;
    private ImageButton shareButton;
    private WebView webView;
    private TextView titleView;
    private EventWebViewClient webViewClient;
    
    /**
     * Boolean extra; when the extras or this key are absent it reads as false, so the preference
     * URL is used.
     */
    public final static String KEY_IS_PUSH = "isPush";
    
    @Override
    protected void initViews(Bundle savedInstanceState) {
	setContentView(R.layout.activity_event);
	webView = (WebView) findViewById(R.id.actvity_view);
	WebSettings webSettings = webView.getSettings();
	webSettings.setJavaScriptEnabled(true);
	webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	webSettings.setUseWideViewPort(true);
	webSettings.setAppCacheEnabled(false);

	backButton = (ImageButton) findViewById(R.id.btn_event_back);
	shareButton = (ImageButton) findViewById(R.id.btn_event_share);
	titleView = (TextView)findViewById(R.id.event_title);
	webView.addJavascriptInterface(new EventJsBridge(), "better");
    }

    @Override
    protected void bindListeners() {
	backButton.setOnClickListener(this);
	shareButton.setOnClickListener(this);
	
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_event_back:
	    // With no web history the back button does nothing; it does not close the activity.
	    if (webView.canGoBack())
		webView.goBack();
	    break;
	case R.id.btn_event_share:
	    ShareHelper.openH5Share(activity);
	    break;
	}
    }

    @Override
    protected void initData() {
	Bundle bundle = getIntent().getExtras();
	FirstRunPrefs prefs = FirstRunPrefs.getInstance(EventActivity.this);
	String url = prefs.getActivity();
	boolean isPush = bundle != null ? bundle.getBoolean(KEY_IS_PUSH) : false;
	
	// A push launch replaces the preference URL with baseH5URL, but only when an InitBean is
	// available; otherwise the preference URL stays.
	if(isPush) {
	    InitBean initBean =  BaseConfig.getInstance().getInitBean(EventActivity.this);
	    if (initBean != null) {
		url = initBean.baseH5URL;
	    }
	}
	
	String sid = BaseConfig.getInstance().getSid(EventActivity.this);
	titleView.setText(prefs.getActivityLabel());
	// The sid script is sent before the page URL is loaded; after that the client repeats it when
	// each same-site page finishes.
	webView.loadUrl("javascript:addIOSSid('"+ sid +"')");
	webView.loadUrl(url);
	// The client is given the starting URL, so every later page is judged against that URL's
	// scheme, host and port.
	webViewClient = new EventWebViewClient(EventActivity.this, sid, url);
	webView.setWebViewClient(webViewClient);
    }
    
    public void onBack(View v){
	onBackPressed();
    }
    
    
    private final class EventJsBridge{
	
	@JavascriptInterface
	public void log(String msg) {
	    
	}
	
	@JavascriptInterface
	public String getSid2(String key) {
	    String sid = "sid";
	    // Returns the sid only for the key "sid" while the client marks the current page as on the
	    // start URL's site. Any other key, or a page on another site, gets null.
	    if (sid.equals(key) && webViewClient.trusted) {
		return BaseConfig.getInstance().getSid(
				activity.getApplication());
	    }
	    return null;
	}
    }
    
}
