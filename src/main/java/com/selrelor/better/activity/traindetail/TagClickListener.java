/*
 * Opens course detail for the course whose list index is the clicked view's tag. It passes the
 * plan id, the current day as progress, the tag again as order, and courseId as the record id.
 */
package com.selrelor.better.activity.traindetail;

import android.view.View;

import com.selrelor.better.bean.TrainCourse;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.CommonUtils;

class TagClickListener implements View.OnClickListener {
    final TrainPlanDetailActivity activity;

    TagClickListener(TrainPlanDetailActivity planDetailActivity)
    {
        activity = planDetailActivity;
    }

    @Override
    public void onClick(View view)
    {
        // A view without a tag throws NullPointerException when toString is called on the tag.
        AppLogger.info(TrainDetailBaseActivity.loaderClassName, view.getTag().toString());
        IntentNavigator.openCourseDetail(activity.activity, "" + activity.planId, "" + ((TrainCourse)activity.viewModel.getCourses().get(CommonUtils.toInt(view.getTag().toString()))).getId(), "" + activity.viewModel.getCurrentDay(), "" + view.getTag().toString(), activity.courseId);
    }
}
