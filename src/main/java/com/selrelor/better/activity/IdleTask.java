/*
 * Timer task that hops to StepActivity's UI thread on each run, where IdleTickRunnable advances
 * the workout clock.
 */
package com.selrelor.better.activity;

import java.util.TimerTask;

class IdleTask extends TimerTask {
    final StepActivity activity;

    IdleTask(StepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new IdleTickRunnable(this));
    }
}
