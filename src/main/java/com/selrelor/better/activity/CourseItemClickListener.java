/*
 * Opens a detail screen for a tapped course in TrainFilterActivity's list, choosing the plan
 * screen or the course screen from the activity's isPlanMode flag.
 */
package com.selrelor.better.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selrelor.better.activity.traindetail.IntentNavigator;
import com.selrelor.better.bean.TrainCourse;

class CourseItemClickListener implements AdapterView.OnItemClickListener {
    final TrainFilterActivity activity;

    CourseItemClickListener(TrainFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns quietly when no adapter is set or the position is at or past the item count; for
        // example, position 5 with 5 items is ignored.
        if (this.activity.courseAdapter == null || this.activity.courseAdapter.getCount() <= position) {
            return;
        }

        Object item = this.activity.courseAdapter.getItem(position);
        if (item != null && item instanceof TrainCourse) {
            TrainCourse course = (TrainCourse) item;
            long recordId = course.getRecordId();
            // Each id is passed as a string built by concatenation. Plan mode sends only the
            // course id and record id. The course screen gets an empty first argument, plus the
            // course id, progress, orders and record id.
            if (this.activity.isPlanMode) {
                long courseId = course.getId();
                IntentNavigator.openPlanDetail(this.activity, "" + courseId, "" + recordId);
            } else {
                IntentNavigator.openCourseDetail(this.activity, "", "" + course.getId(),
                        "" + course.getProgress(), "" + course.getOrders(), "" + recordId);
            }
        }

    }
}
