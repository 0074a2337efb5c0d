/*
 * Receives progress for a TrainCourseDetailActivity. onComplete and onProgress both store the two
 * values as the activity's startTime and endTime and then call setPlaying(false), so the activity
 * handles both events the same way.
 */
package com.selrelor.better.activity.traindetail;

class CourseProgressCallback implements TrainDetailBaseActivity.ProgressCallback {
    final TrainCourseDetailActivity activity;

    CourseProgressCallback(TrainCourseDetailActivity courseDetailActivity)
    {
        activity = courseDetailActivity;
    }

    @Override
    public void onComplete(long first, long second)
    {
        activity.startTime = first;
        activity.endTime = second;
        activity.setPlaying(false);
    }

    @Override
    public void onProgress(long first, long second)
    {
        activity.startTime = first;
        activity.endTime = second;
        activity.setPlaying(false);
    }
}
