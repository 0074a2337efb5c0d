/*
 * Recolors the title bar on every scroll change in the view tree, based on how far scroll_wraper
 * has scrolled.
 */
package com.selrelor.better.activity.traindetail;

import android.view.ViewTreeObserver;

import com.selrelor.better.R;

class ScrollColorListener implements ViewTreeObserver.OnScrollChangedListener {
    final TrainDetailBaseActivity activity;

    ScrollColorListener(TrainDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        // Only an offset above 20 picks R.color.mblack. A scrollY of 21 does, while 0 through 20
        // keep the bar transparent.
        if (this.activity.scroll_wraper.getScrollY() > 20) {
            this.activity.title.setBackgroundColor(this.activity.getResources().getColor(R.color.mblack));
        } else {
            this.activity.title.setBackgroundColor(this.activity.getResources().getColor(android.R.color.transparent));
        }
    }
}
