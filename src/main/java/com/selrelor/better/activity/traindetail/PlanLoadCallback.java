/*
 * Handles the plan-detail reply for TrainPlanDetailActivity, and both paths first call
 * prepareLoading. onComplete parses PlanInfo, rebuilds the view model, sets the record id and the
 * current course id, and rebinds the views. It then queries that course's progress, and
 * PlanReloadCallback passes the result on to loadCachedPlan. onSuccess only reaches prepareLoading
 * through handlePlanError.
 */
package com.selrelor.better.activity.traindetail;

import com.selrelor.better.activity.traindetail.viewmodels.TrainDetailModel;
import com.selrelor.better.bean.PlanInfo;
import com.selrelor.better.bean.TrainCourse;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;

class PlanLoadCallback implements ResponseCallback {

    final TrainPlanDetailActivity activity;
    PlanLoadCallback(TrainPlanDetailActivity planDetailActivity) {
        activity = planDetailActivity;
    }

    @Override
    public void onSuccess(Object response) {
        handlePlanError((String) response);
    }

    @Override
    public void onComplete(Object respone) {
        handlePlanResponse((String) respone);
    }

    @Override
    public void onError(ErrorServerException e) {
    }

    public void handlePlanResponse(String respone) {
        activity.prepareLoading();
        if (respone != null) {
            PlanInfo planInfo = JsonParser.parseObject(respone, PlanInfo.class);
            if (planInfo != null) {
                activity.viewModel = new TrainDetailModel(planInfo);
                activity.courseId = "" + planInfo.getRecordId();
                // getCurrentDay is 1-based: on day 1, the course at index 0 supplies
                // currentPlanId.
                activity.currentPlanId = "" + ((TrainCourse) activity.viewModel.getCourses().get((int) activity.viewModel.getCurrentDay() - 1)).getId();
                // The view model is set above before the progress query below, because
                // loadCachedPlan, reached through PlanReloadCallback, reads it again for the
                // current course.
                activity.bindViewModel();
                // 重新读取进度
                activity.queryProgress(((TrainCourse) activity.viewModel.getCourses().get((int) activity.viewModel.getCurrentDay() - 1)).getId(), new PlanReloadCallback(this));
            }
        }
    }

    public void handlePlanError(String errorMessage) {
        activity.prepareLoading();
    }

}
