/*
 * Closes the shared filter drop-down when the attached view is touched while the list is visible.
 * It restores the state of the filter that had the list open, using the same order as the item
 * listener: position, difficulty, machine, then field. The first of these whose expanded flag is
 * false has the flag set back to true and its arrow turned up. No selection is stored and no
 * reload starts.
 */
package com.selrelor.better.activity;

import android.view.MotionEvent;
import android.view.View;

import com.selrelor.better.R;

class FilterTouchListener implements View.OnTouchListener {
    final TrainFilterActivity activity;

    FilterTouchListener(TrainFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.activity.selectList.getVisibility() == View.VISIBLE) {
            this.activity.selectList.setVisibility(View.GONE);
            if (!this.activity.positionExpanded) {
                this.activity.positionExpanded = true;
                this.activity.positionArrow.setImageResource(R.drawable.train_up);
            } else if (!this.activity.difficultExpanded) {
                this.activity.difficultExpanded = true;
                this.activity.difficultArrow.setImageResource(R.drawable.train_up);
            } else if (!this.activity.machineExpanded) {
                this.activity.machineExpanded = true;
                this.activity.machineArrow.setImageResource(R.drawable.train_up);
            } else if (!this.activity.fieldExpanded) {
                this.activity.fieldExpanded = true;
                this.activity.fieldArrow.setImageResource(R.drawable.train_up);
            }
        }

        // Returning false leaves the touch to the view's own handling, so the touch that closes
        // the list still reaches it.
        return false;
    }
}
