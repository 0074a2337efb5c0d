/*
 * Handles a course response on the course detail screen. The body becomes a TrainCourse that
 * replaces the view model and supplies the new course id. The share flags are then enabled, and
 * the screen is bound again and refreshed. The error paths do nothing.
 */
package com.selrelor.better.activity.traindetail;

import com.selrelor.better.activity.traindetail.viewmodels.TrainDetailModel;
import com.selrelor.better.bean.TrainCourse;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.ShareConfig;

class JoinCourseCallback implements ResponseCallback {
    final TrainCourseDetailActivity activity;

    JoinCourseCallback(TrainCourseDetailActivity activity) {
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
        onJoinCourseLoaded((String) response);
    }

    public void onJoinCourseLoaded(String response) {
        if (response != null) {

            // The event key is passed before parsing, so it is sent for every non-null body, even
            // when parsing gives null.
            com.umeng.a.g.b(activity.activity, "course_detail_join_course");

            final TrainCourse trainCourse = JsonParser.parse(response, TrainCourse.class);
            if (trainCourse != null) {
                activity.viewModel = new TrainDetailModel(trainCourse);

                // The record id becomes the string course id. Both it and the view model are set
                // before bindViewModel and refresh are called.
                activity.courseId = trainCourse.getRecordId() + "";

                AppLogger.info(TrainDetailBaseActivity.loaderClassName, "gotoVideo------");
                ShareConfig.IS_SINA_SHARE_ENABLED = true;
                ShareConfig.IS_QQ_SHARE_ENABLED = true;

                activity.bindViewModel();

                activity.refresh();
            }
        }
    }

    public void handleLoadError(String error) {

    }
}
