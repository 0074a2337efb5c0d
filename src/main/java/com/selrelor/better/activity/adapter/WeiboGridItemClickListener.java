/*
 * Handles taps in the detail page's image grid by opening the photo viewer with the current
 * weibo's unsplit originalPicPath string and the tapped position as the start index.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.selrelor.better.activity.PhotoViewsActivity;

class WeiboGridItemClickListener implements AdapterView.OnItemClickListener {
	final WeiboDetailAdapter adapter;

	WeiboGridItemClickListener(final WeiboDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PhotoViewsActivity.start(adapter.context, adapter.weibo.originalPicPath,
				position);
	}
}
