/*
 * Handles the stop button in the course dialog: it closes the dialog, passes "video_abort" with
 * the activity to com.umeng.a.g.b, then calls releaseAll.
 */
package com.selrelor.better.activity;

import android.app.Dialog;
import android.view.View;

class StopClickListener implements View.OnClickListener {
    final CourseActivity activity;
    final Dialog dialog;

    StopClickListener(CourseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        com.umeng.a.g.b(this.activity, "video_abort");
        this.activity.releaseAll();
    }
}
