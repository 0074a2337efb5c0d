/*
 * Connects a seek bar to CourseActivity's main volume. Each progress change, including one from
 * code, is applied at once through applyVolume. saveVolume stores the level only when a drag ends,
 * using the bar's final position.
 */
package com.selrelor.better.activity;

import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CourseActivity activity;

    VolumeSeekListener(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.applyVolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        this.activity.saveVolume(progress);
    }
}
