/*
 * Closes the dialog it was built with when its view is clicked, and leaves the course activity as
 * it is.
 */
package com.selrelor.better.activity;

import android.app.Dialog;
import android.view.View;

class ContinueClickListener implements View.OnClickListener {
    final CourseActivity activity;
    final Dialog dialog;

    ContinueClickListener(CourseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
