/*
 * Click handler for the pinned-header history list. Both its section callback and its item
 * callback are empty, so taps on headers and rows do nothing.
 */
package com.selrelor.better.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selrelor.better.view.PinnedHeaderListView;

class HistoryItemClickListener extends PinnedHeaderListView.OnItemClickListener {
    final StepHistoryActivity activity;

    HistoryItemClickListener(StepHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
    }
}
