/*
 * Hosts the power-coin store page in a WebView. initViews enables JavaScript, sets a
 * narrow-column, wide-viewport layout and registers a JsBridge under the name "contact".
 * bindListeners installs CoinStoreWebClient. initData, only when a user is stored, loads the
 * commodity URL with a timestamp and the session id, then swaps in an EventWebViewClient built
 * from that same URL.
 */
package com.selrelor.better.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selrelor.better.R;
import com.selrelor.better.activity.discover.EventWebViewClient;
import com.selrelor.better.api.ApiUrls;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.ui.BaseActivity;

public class CoinStoreActivity extends BaseActivity {
	
	private WebView webView;
	
	private JsBridge jsBridge;

	/* (non-Javadoc)
	 * @see com.selrelor.better.ui.BaseActivity#initViews(android.os.Bundle)
	 */
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.coin_store_layout);
		webView = (WebView) findViewById(R.id.coin_store);
		WebSettings webSettings = webView.getSettings();
		// 执行JavaScript脚本
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		jsBridge = new JsBridge();
		// 注册JSBridge用于JavaScript和Java交互
		webView.addJavascriptInterface(jsBridge, "contact");
		com.umeng.a.g.b(activity, "power_coin_store");
	}

	@Override
	protected void bindListeners() {
		// initData replaces this client with EventWebViewClient when a user is stored; whichever
		// call runs last keeps its client.
		webView.setWebViewClient(new CoinStoreWebClient(this));
	}

	/* (non-Javadoc)
	 * @see com.selrelor.better.ui.BaseActivity#initData()
	 */
	@Override
	protected void initData() {
		UserBean userBean = BaseConfig.getInstance().getUserBean(this);
		// Without a stored user, no page is loaded and the web client is not replaced here.
		if (userBean != null) {
			String sid = BaseConfig.getInstance().getSid(this);
			// ApiUrls.commodityUrl is appended to directly with "t=". It must already end where a
			// query parameter can follow, such as after '?' or '&'.
			StringBuilder url = new StringBuilder(ApiUrls.commodityUrl);
			url.append("t=");
			// The current time in milliseconds makes each load's URL differ from the last; sid
			// follows as the second parameter.
			url.append(System.currentTimeMillis());
			url.append("&sid=");
			url.append(sid);
			webView.loadUrl(url.toString());
			webView.setWebViewClient(new EventWebViewClient(this, sid, url.toString()));
		}
	}

	/**
	 * JavaScript交互对象
	 */
	private final class JsBridge {
		
		@JavascriptInterface
		public void onContact(String word) {
		}
	}
	
	public void onBack(View v) {
		onBackPressed();
	}

}
