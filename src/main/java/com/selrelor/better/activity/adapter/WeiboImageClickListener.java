/*
 * Opens the photo viewer at index 0 on the first of the split image paths it was built with; the
 * array needs at least one entry when clicked.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.activity.PhotoViewsActivity;

class WeiboImageClickListener implements View.OnClickListener {
	final String[] imagePaths;
	final WeiboDetailAdapter adapter;

	WeiboImageClickListener(final WeiboDetailAdapter adapter,
			final String[] imagePaths) {
		this.adapter = adapter;
		this.imagePaths = imagePaths;
	}

	@Override
	public void onClick(View v) {
		PhotoViewsActivity.start(adapter.context, imagePaths[0], 0);
	}
}
