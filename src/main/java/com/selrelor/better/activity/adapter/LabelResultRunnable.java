/*
 * Returns the chosen label to the caller of the label screen by putting "#" plus the name, the sub
 * id and the activity flag into a RESULT_OK intent, then finishing the activity.
 */
package com.selrelor.better.activity.adapter;

import android.content.Intent;

class LabelResultRunnable implements Runnable {

	final LabelClickListener listener;

	LabelResultRunnable(LabelClickListener listener) {

		this.listener = listener;
	}

	@Override
	public void run() {

		com.umeng.a.g.b(listener.adapter.activity, "publish_blog_label");

		Intent intent = new Intent();

		intent.putExtra("publish_label", "#" + listener.name);
		intent.putExtra("publish_subid", listener.subId);
		intent.putExtra("publish_label_isactivity", listener.isActivity);

		listener.adapter.activity.setResult(listener.adapter.activity.RESULT_OK, intent);
		listener.adapter.activity.finish();
	}
}
