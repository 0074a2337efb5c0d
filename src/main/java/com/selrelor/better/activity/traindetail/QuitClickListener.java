/*
 * On a tap, passes one of three quit event keys chosen by the screen type. It then calls syncPlan
 * and closes the popup menu.
 */
package com.selrelor.better.activity.traindetail;

import android.text.TextUtils;
import android.view.View;

class QuitClickListener implements View.OnClickListener {
    final TrainDetailBaseActivity activity;

    QuitClickListener(TrainDetailBaseActivity trainDetailBaseActivity) {
        this.activity = trainDetailBaseActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.activity instanceof TrainPlanDetailActivity) {
            com.umeng.a.g.b(this.activity.activity, "plan_detail_quit_plan");
        } else if (this.activity.activity instanceof TrainCourseDetailActivity) {
            // On the course screen, an empty planId or "0" counts as no plan and gives the course
            // key. Any other id, such as "12", gives the plan key.
            if (!TextUtils.isEmpty(this.activity.planId) && !"0".equals(this.activity.planId)) {
                com.umeng.a.g.b(this.activity.activity, "course_detail_quit_plan");
            } else {
                com.umeng.a.g.b(this.activity.activity, "course_detail_quit_course");
            }
        }
        this.activity.syncPlan();
        this.activity.popupMenu.dismiss();
    }
}
