/*
 * Handles taps on the description tab. Once the debouncing base class accepts a tap, it asks the
 * activity passed in at construction to switch to its description tab.
 */
package com.selrelor.better.activity.traindetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DescTabClickListener extends DebouncingOnClickListener {
    final TrainDetailBaseActivity$$ViewBinder binder;
    final TrainDetailBaseActivity activity;

    DescTabClickListener(TrainDetailBaseActivity$$ViewBinder viewBinder, TrainDetailBaseActivity activity) {
        this.binder = viewBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.changeToDescTab();
    }
}
