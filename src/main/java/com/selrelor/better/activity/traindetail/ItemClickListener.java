/*
 * Opens the action detail screen for the tapped list item, taking its position from the view's
 * tag.
 */
package com.selrelor.better.activity.traindetail;

import android.view.View;

import com.selrelor.better.util.CommonUtils;

class ItemClickListener implements View.OnClickListener {

    final TrainCourseDetailActivity activity;

    ItemClickListener(TrainCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final int position = CommonUtils.toInt(String.valueOf(v.getTag()));
        // The position must be below the number of actions. With three actions, tag "2" opens the
        // third one and tag "3" does nothing. A missing view model or action list also does
        // nothing.
        if (activity.viewModel != null
                && activity.viewModel.getActions() != null
                && activity.viewModel.getActions().size() > position) {
            IntentNavigator.openActionDetail(activity.activity, activity.viewModel.getActions(), position);
        }
    }
}
