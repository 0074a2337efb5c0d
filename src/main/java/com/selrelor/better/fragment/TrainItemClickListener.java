/*
 * Opens the detail screen for a tapped course row in TrainFragment's list, after correcting for
 * the header row. Rows with a plan id open the plan detail, and others open the course detail with
 * the course's id, progress and order.
 */
package com.selrelor.better.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.selrelor.better.activity.traindetail.IntentNavigator;
import com.selrelor.better.bean.TrainCourse;

class TrainItemClickListener implements AdapterView.OnItemClickListener {

    final TrainFragment fragment;

    TrainItemClickListener(TrainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        // position 0 is the list header
        if (fragment.mCourseAdapter == null ||
                fragment.mCourseAdapter.getCount() < position ||
                position <= 0) return;
        // Subtracting 1 undoes the header offset. For example, a tap at position 1 reads adapter
        // item 0.
        Object item = fragment.mCourseAdapter.getItem(position - 1);
        if (item == null || !(item instanceof TrainCourse)) return;
        TrainCourse course = (TrainCourse) item;
        long planId = course.getPlanId();
        long recordId = course.getRecordId();
        if (fragment.getActivity() == null) return;
        // A planId of 0 means the course detail is opened. That call still receives "0" as the
        // plan argument, along with the record id.
        if (planId != 0) {
            IntentNavigator.openPlanDetail(fragment.getActivity(), planId + "", recordId + "");
        } else {
            IntentNavigator.openCourseDetail(fragment.getActivity(), planId + "", course.getId() + "",
                    course.getProgress() + "", course.getOrders() + "", recordId + "");
        }
    }
}
