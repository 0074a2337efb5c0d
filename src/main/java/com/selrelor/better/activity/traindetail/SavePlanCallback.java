/*
 * Caches a course detail reply in the local database for TrainPlanDetailActivity. onComplete
 * checks that the reply parses as a TrainCourse, then stores the raw body through DataBaseManager,
 * together with the plan id as a number and the size and time given to the constructor. onSuccess
 * goes to a handler with an empty body, and onError has an empty body.
 */
package com.selrelor.better.activity.traindetail;

import com.selrelor.better.bean.DBPlanResponseInfo;
import com.selrelor.better.bean.DataBaseManager;
import com.selrelor.better.bean.TrainCourse;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.CommonUtils;

class SavePlanCallback implements ResponseCallback {

    final TrainPlanDetailActivity activity;
    final String planId;
    /**
     * loadCachedPlan passes its et argument as size and its st argument as time.
     */
    final long size, time;

    SavePlanCallback(TrainPlanDetailActivity planDetailActivity, String planId, long size, long time) {
        this.activity = planDetailActivity;
        this.planId = planId;
        this.size = size;
        this.time = time;
    }

    @Override
    public void onSuccess(Object response) {
        handleSaveError((String) response);
    }

    @Override
    public void onComplete(Object respone) {
        handleSaveResponse((String) respone);
    }

    @Override
    public void onError(ErrorServerException e) {
        // need not deal.
    }

    public void handleSaveResponse(String respone) {

        TrainCourse course = null;
        // Parsing serves as the check: a null reply, or one that does not parse to a TrainCourse,
        // returns before anything is written. The raw string, not the parsed course, is what gets
        // stored.
        if (respone != null) {
            course = JsonParser.parseObject(respone, TrainCourse.class);
            if (course == null) {
                return;
            }
        } else {
            return;
        }

        DBPlanResponseInfo planResponseInfo = new DBPlanResponseInfo();
        planResponseInfo.setBody(respone);
        // The plan id string is converted with CommonUtils.toInt before it is stored.
        planResponseInfo.setPlanid(CommonUtils.toInt(planId));
        planResponseInfo.setSize(size);
        planResponseInfo.setTime(time);

        DataBaseManager.getInstance(activity.activity).insertPlanInfo(planResponseInfo);
    }

    public void handleSaveError(String response) {
    }

}
