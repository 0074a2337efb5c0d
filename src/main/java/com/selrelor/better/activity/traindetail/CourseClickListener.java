/*
 * On click, opens the punch-course screen for the activity's courseId2, and does nothing when that
 * id is null or empty.
 */
package com.selrelor.better.activity.traindetail;

import android.text.TextUtils;
import android.view.View;

class CourseClickListener implements View.OnClickListener {
    final TrainCourseDetailActivity activity;

    CourseClickListener(TrainCourseDetailActivity courseDetailActivity)
    {
        activity = courseDetailActivity;
    }

    @Override
    public void onClick(View view)
    {
        if (!TextUtils.isEmpty(activity.courseId2)) {
            // openPunchCourse parses the id as a long, so an id that is not empty but also not
            // numeric throws NumberFormatException.
            IntentNavigator.openPunchCourse(activity, activity.courseId2);
        }
    }
}
