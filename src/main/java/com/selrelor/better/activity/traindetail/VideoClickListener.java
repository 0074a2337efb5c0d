/*
 * A debounced click handler from TrainCourseDetailActivity$$ViewBinder; each click calls the
 * activity's gotoVideoClick. The listener keeps the binder and the activity it was built with.
 */
package com.selrelor.better.activity.traindetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VideoClickListener extends DebouncingOnClickListener {
	
	final TrainCourseDetailActivity$$ViewBinder binder;
	final TrainCourseDetailActivity activity;

	VideoClickListener(TrainCourseDetailActivity$$ViewBinder viewBinder,
									TrainCourseDetailActivity courseDetailActivity) {
		binder = viewBinder;
		activity = courseDetailActivity;
	}

	@Override
	public void doClick(View view) {
        activity.gotoVideoClick();
	}
	
}
