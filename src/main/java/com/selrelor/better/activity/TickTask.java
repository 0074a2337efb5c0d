/*
 * Countdown timer task for StepActivity that starts at 3. Each run posts a CountdownRunnable to
 * the UI thread, and that runnable decrements countdown and cancels the task at zero.
 */
package com.selrelor.better.activity;

import java.util.TimerTask;

class TickTask extends TimerTask {
    int countdown;
    final StepActivity activity;

    TickTask(StepActivity activity) {
        this.countdown = 3;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new CountdownRunnable(this));
    }
}
