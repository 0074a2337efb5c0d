/*
 * Handles a course response on the course detail screen. The JSON body is parsed into a
 * TrainCourse, wrapped in a new view model and bound to the screen. The raw body is then cached in
 * the local database under the course id. onError does nothing, and onSuccess only forwards its
 * argument to the empty handleLoadError.
 */
package com.selrelor.better.activity.traindetail;

import com.selrelor.better.activity.traindetail.viewmodels.TrainDetailModel;
import com.selrelor.better.bean.DBPlanResponseInfo;
import com.selrelor.better.bean.DataBaseManager;
import com.selrelor.better.bean.TrainCourse;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.CommonUtils;

class CourseLoadCallback implements ResponseCallback {

    final TrainCourseDetailActivity activity;

    CourseLoadCallback(TrainCourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorServerException error) {

    }

    @Override
    public void onSuccess(Object error) {
        handleLoadError((String) error);
    }

    @Override
    public void onComplete(Object response) {
        onCourseLoaded((String) response);
    }

    /**
     * A null body, or a parse result of null, leaves the view model and the database cache as they
     * were.
     */
    public void onCourseLoaded(String response) {
        if (response != null) {
            final TrainCourse trainCourse = JsonParser.parse(response, TrainCourse.class);
            if (trainCourse != null) {
                activity.viewModel = new TrainDetailModel(trainCourse);
                activity.bindViewModel();

                // The whole response body is stored so that CourseTimeCallback can later parse the
                // course again from it. The courseId2 string becomes the integer plan id through
                // CommonUtils.toInt.
                DBPlanResponseInfo planInfo = new DBPlanResponseInfo();
                planInfo.setBody(response);
                planInfo.setPlanid(CommonUtils.toInt(activity.courseId2));
                planInfo.setSize(activity.endTime);
                planInfo.setTime(activity.startTime);

                DataBaseManager.getInstance(activity.activity).insertPlanInfo(planInfo);

            }
        }
    }

    public void handleLoadError(String error) {

    }
}
