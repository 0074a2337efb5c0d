/*
 * Timer task that, when run, removes one stored activity from the application's stack and finishes
 * it, passing both stored flags to finishActivity; finishActivityDelayed schedules it.
 */
package com.selrelor.better.application;

import android.app.Activity;

import java.util.TimerTask;

class ActivityCloseTask extends TimerTask {
    final AppApplication application;
    final Activity activity;
    final boolean finishFlag;
    final boolean animFlag;

    ActivityCloseTask(AppApplication app, Activity act, boolean isRefresh,
            boolean isBottom) {
        this.application = app;
        activity = act;
        finishFlag = isRefresh;
        animFlag = isBottom;
    }

    @Override
    public void run() {
        application.finishActivity(activity, finishFlag, animFlag);
    }

}
