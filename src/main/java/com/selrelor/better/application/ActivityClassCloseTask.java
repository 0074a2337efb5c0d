/*
 * Timer task that, when run, finishes every activity on the application's stack whose class equals
 * the stored class, passing both stored flags through to finishActivitiesOfClass.
 */
package com.selrelor.better.application;

import java.util.TimerTask;

class ActivityClassCloseTask extends TimerTask {
    final AppApplication application;
    final Class activityClass;
    final boolean finishFlag;
    final boolean animFlag;

    ActivityClassCloseTask(AppApplication app, Class cls, boolean isRefresh,
            boolean isBottom) {
        application = app;
        activityClass = cls;
        finishFlag = isRefresh;
        animFlag = isBottom;
    }

    @Override
    public void run() {
        application.finishActivitiesOfClass(activityClass, finishFlag, animFlag);
    }
}
