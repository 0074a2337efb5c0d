/*
 * Handles the server reply to a join-plan request from TrainPlanDetailActivity. onComplete parses
 * the reply into PlanInfo, turns on the two share flags, rebuilds the activity's view model, sets
 * the record id and the current day's course id, rebinds the views and calls refresh. onSuccess
 * goes to handleJoinError, whose body is empty, and onError has an empty body.
 */
package com.selrelor.better.activity.traindetail;

import com.selrelor.better.activity.traindetail.viewmodels.TrainDetailModel;
import com.selrelor.better.bean.PlanInfo;
import com.selrelor.better.bean.TrainCourse;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ShareConfig;

class JoinPlanCallback implements ResponseCallback {

    final TrainPlanDetailActivity activity;
    JoinPlanCallback(TrainPlanDetailActivity planDetailActivity) {
        activity = planDetailActivity;
    }

    @Override
    public void onSuccess(Object response) {
        handleJoinError((String) response);
    }

    @Override
    public void onError(ErrorServerException e) {

    }

    @Override
    public void onComplete(Object respone) {
        handleJoinResponse((String) respone);
    }

    public void handleJoinResponse(String respone) {
        // A null reply, or one that parses to null, leaves the activity as it was.
        if (respone != null) {
            com.umeng.a.g.b(activity.activity, "plan_detail_join_plan");
            PlanInfo planInfo = JsonParser.parseObject(respone, PlanInfo.class);
            if (planInfo != null) {
                ShareConfig.IS_SINA_SHARE_ENABLED = true;
                ShareConfig.IS_QQ_SHARE_ENABLED = true;
                activity.viewModel = new TrainDetailModel(planInfo);
                // courseId holds the plan's record id as text. currentPlanId holds the id of the
                // current day's course: getCurrentDay is 1-based, so day 3 reads list index 2, and
                // a day of 0 or past the list's end throws IndexOutOfBoundsException.
                activity.courseId = "" + planInfo.getRecordId();
                activity.currentPlanId = "" + ((TrainCourse) activity.viewModel.getCourses().get((int) activity.viewModel.getCurrentDay() - 1)).getId();
                activity.bindViewModel();
                activity.refresh();
            }
        }
    }

    public void handleJoinError(String response) {
    }

}
