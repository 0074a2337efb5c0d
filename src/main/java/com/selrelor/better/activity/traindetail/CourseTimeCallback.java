/*
 * Checks whether the locally cached course is still current. It compares the time in the server
 * response with the time stored in the cached entry for planId. If they match, the progress
 * callback gets onComplete with the server's time and size. Otherwise the stale entry is cleared
 * along with the mp3 and video files its actions name, and onProgress is reported instead. A null
 * body, a failed parse or either error path gives the callback nothing.
 */
package com.selrelor.better.activity.traindetail;

import android.text.TextUtils;

import com.selrelor.better.bean.ActionBean;
import com.selrelor.better.bean.CourseTimeBean;
import com.selrelor.better.bean.DBPlanResponseInfo;
import com.selrelor.better.bean.DataBaseManager;
import com.selrelor.better.bean.TrainCourse;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

class CourseTimeCallback
implements ResponseCallback {
    final TrainDetailBaseActivity activity;
    final TrainDetailBaseActivity.ProgressCallback callback;
    /**
     * The numeric plan id is turned into a string with planId + "" to key both the database lookup
     * and the delete.
     */
    final long planId;

    CourseTimeCallback(TrainDetailBaseActivity trainDetailBaseActivity, long planId, TrainDetailBaseActivity.ProgressCallback progressCallback) {
        this.activity = trainDetailBaseActivity;
        this.planId = planId;
        this.callback = progressCallback;
    }

    @Override
    public void onSuccess(Object error) {
        handleLoadError((String) error);
    }

    @Override
    public void onComplete(Object response) {
        onCourseTimeLoaded((String) response);
    }

    public void onCourseTimeLoaded(String response) {
        if (response != null) {
            CourseTimeBean courseTime = JsonParser.parse(response, CourseTimeBean.class);
            if (courseTime != null) {
                DBPlanResponseInfo planInfo = DataBaseManager.getInstance(this.activity.activity).getPlanInfo(this.planId + "");
                // Example: a cached time of 1200 and a server time of 1200 take the current
                // branch. A server time of 1300, or no cached entry at all, takes the outdated
                // branch.
                if (planInfo != null && courseTime.getTime() == planInfo.getTime().longValue()) {
                    // cached plan is still current
                    if (this.callback != null) {
                        this.callback.onComplete(courseTime.getTime(), courseTime.getSize());
                    }
                } else {
                    // cached plan is outdated: remove its media files and the cached entry
                    if (planInfo != null) {
                        // The entry is deleted only when its stored body is non-empty. An entry
                        // with an empty body stays in the database.
                        String body = planInfo.getBody();
                        if (!TextUtils.isEmpty(body)) {
                            TrainCourse trainCourse = JsonParser.parse(body, TrainCourse.class);
                            // If the stored body parses to null, no files are removed, but the
                            // entry below is still deleted.
                            if (trainCourse != null) {
                                List<String> fileNames = new ArrayList<>();
                                // Each action can add up to two names, one from its mp3 and one
                                // from its video. Empty names are skipped, and deleteFiles runs
                                // only if at least one name was collected.
                                for (ActionBean action : trainCourse.getActions()) {
                                    String mp3Name = CommonUtils.getLastPathSegment(action.getMp3());
                                    if (!TextUtils.isEmpty(mp3Name)) {
                                        fileNames.add(CommonUtils.getLastPathSegment(mp3Name));
                                    }
                                    String videoName = CommonUtils.getLastPathSegment(action.getVideo());
                                    if (!TextUtils.isEmpty(videoName)) {
                                        fileNames.add(CommonUtils.getLastPathSegment(videoName));
                                    }
                                }
                                if (fileNames.size() > 0) {
                                    FileUtils.deleteFiles(this.activity.activity, fileNames);
                                }
                            }
                            DataBaseManager.getInstance(this.activity.activity).deletePlanInfo(this.planId + "");
                        }
                    }
                    // onProgress is reported both when a stale entry was just cleared and when no
                    // entry existed. It gets the same time and size the current branch would pass.
                    if (this.callback != null) {
                        this.callback.onProgress(courseTime.getTime(), courseTime.getSize());
                    }
                }
            }
        }
    }

    public void handleLoadError(String error) {
    }

    @Override
    public void onError(ErrorServerException errorServerException) {
    }
}
