/*
 * Handles a tap on a publish label row: it marks the label selected, redraws so its check mark
 * shows, then after 700 ms runs LabelResultRunnable on the adapter's handler to return the choice.
 */
package com.selrelor.better.activity.adapter;

import android.view.View;

import com.selrelor.better.bean.PublishLabelBean;

class LabelClickListener implements View.OnClickListener {

	final PublishLabelAdapter adapter;
	final PublishLabelBean label;
	final String name;
	final String subId;
	final boolean isActivity;

	LabelClickListener(
			PublishLabelAdapter adapter,
			PublishLabelBean label,
			String name,
			String subId,
			boolean isActivity) {

		this.adapter = adapter;
		this.label = label;
		this.name = name;
		this.subId = subId;
		this.isActivity = isActivity;
	}

	@Override
	public void onClick(View v) {

		label.setSelect(true);
		adapter.notifyDataSetChanged();
		adapter.handler.postDelayed(new LabelResultRunnable(this), 700);
	}
}
