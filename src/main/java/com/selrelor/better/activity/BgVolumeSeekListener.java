/*
 * Relays a seek bar to CourseActivity's background volume. Every progress change, including one
 * made from code, is applied at once. The value is saved only when a drag ends, so a drag is
 * stored once and not on every step.
 */
package com.selrelor.better.activity;

import android.widget.SeekBar;

class BgVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CourseActivity activity;

    BgVolumeSeekListener(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.applyBgVolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        this.activity.saveBgVolume(progress);
    }
}
