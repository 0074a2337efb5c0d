/*
 * Closes the activity's popup menu on a tap. Unlike the tab and menu listeners, it uses the plain
 * OnClickListener, so taps are not debounced.
 */
package com.selrelor.better.activity.traindetail;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final TrainDetailBaseActivity activity;

    DismissClickListener(TrainDetailBaseActivity trainDetailBaseActivity) {
        this.activity = trainDetailBaseActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.popupMenu.dismiss();
    }
}
