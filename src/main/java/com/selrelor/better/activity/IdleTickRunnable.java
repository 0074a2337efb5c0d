/*
 * Counts one second of the workout on the UI thread: it adds one to elapsedSeconds, writes the
 * formatted time to both time labels and refreshes the distance text.
 */
package com.selrelor.better.activity;

import com.selrelor.better.util.CommonUtils;

class IdleTickRunnable implements Runnable {
    final IdleTask task;

    IdleTickRunnable(IdleTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Once finished is set, later ticks change nothing, so the clock stays at its last value.
        if (!this.task.activity.finished) {
            StepActivity stepActivity = this.task.activity;
            stepActivity.elapsedSeconds += 1;
            String time = CommonUtils.formatDuration(this.task.activity.elapsedSeconds);
            this.task.activity.timeText.setText(time);
            this.task.activity.closeTimeText.setText(time);
            this.task.activity.updateDistanceText();
        }

    }
}
