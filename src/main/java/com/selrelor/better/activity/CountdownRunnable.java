/*
 * Runs one countdown step on the UI thread for TickTask: it decrements the shared counter and
 * shows the new value. From a start of 3 the screen shows 2, then 1, then 0.
 */
package com.selrelor.better.activity;

import android.view.View;

class CountdownRunnable implements Runnable {
    final TickTask task;

    CountdownRunnable(TickTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.countdown -= 1;
        this.task.activity.countdownText.setText(this.task.countdown + "");
        // At zero the locator sets up the map and the step record gets its start time in Unix
        // seconds. The start sound plays and the activity's tickTask is cancelled. The per-second
        // idle task is then scheduled with no delay and a 1000 ms period.
        if (this.task.countdown == 0) {
            this.task.activity.locator.setupMap(this.task.activity.aMap);
            this.task.activity.stepBean.beginTime = System.currentTimeMillis() / 1000L;
            this.task.activity.soundPool.play(this.task.activity.startSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
            this.task.activity.tickTask.cancel();
            this.task.activity.bgLayout.setVisibility(View.GONE);
            this.task.activity.timer.schedule(this.task.activity.idleTask, 0L, 1000L);
        }

    }
}
