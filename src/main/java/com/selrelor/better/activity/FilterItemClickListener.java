/*
 * Applies a choice from the shared drop-down list to one of four filters in TrainFilterActivity:
 * position, difficulty, machine or field. It then reloads courses from page one. The open filter
 * is the one whose expanded flag is false, and the first false flag in that fixed order takes the
 * choice. That filter stores the tapped position as its id and shows the item as its label.
 */
package com.selrelor.better.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selrelor.better.R;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final TrainFilterActivity activity;

    FilterItemClickListener(TrainFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects a missing adapter, a position at or past the item count, or a null item before
        // the cast to String. An empty string is also ignored below.
        if (this.activity.filterAdapter == null || this.activity.filterAdapter.getCount() <= position
                || this.activity.filterAdapter.getItem(position) == null) {
            return;
        }

        String item = (String) this.activity.filterAdapter.getItem(position);
        if (!TextUtils.isEmpty(item)) {
            this.activity.selectList.setVisibility(View.GONE);
            // For example, if positionExpanded is true and difficultExpanded is false,
            // difficultyId gets the position, difficultText shows the item, the flag returns to
            // true and the arrow turns up. If all four flags are true, no filter changes but the
            // list is still reloaded.
            if (!this.activity.positionExpanded) {
                this.activity.positionId = position;
                this.activity.positionText.setText(item);
                this.activity.positionExpanded = true;
                this.activity.positionArrow.setImageResource(R.drawable.train_up);
                this.activity.selectList.setVisibility(View.GONE);
            } else if (!this.activity.difficultExpanded) {
                this.activity.difficultyId = position;
                this.activity.difficultText.setText(item);
                this.activity.difficultExpanded = true;
                this.activity.difficultArrow.setImageResource(R.drawable.train_up);
                this.activity.selectList.setVisibility(View.GONE);
            } else if (!this.activity.machineExpanded) {
                this.activity.machineId = position;
                this.activity.machineText.setText(item);
                this.activity.machineExpanded = true;
                this.activity.machineArrow.setImageResource(R.drawable.train_up);
                this.activity.selectList.setVisibility(View.GONE);
            } else if (!this.activity.fieldExpanded) {
                this.activity.fieldId = position;
                this.activity.fieldText.setText(item);
                this.activity.fieldExpanded = true;
                this.activity.fieldArrow.setImageResource(R.drawable.train_up);
                this.activity.selectList.setVisibility(View.GONE);
            }

            // page returns to 1 and resetCourseAdapter runs before loadCourses, so the new
            // filter's results start from the first page.
            this.activity.page = 1;
            this.activity.resetCourseAdapter();
            this.activity.loadCourses();
        }

    }
}
