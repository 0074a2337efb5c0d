/*
 * Handles taps on the action tab. Once the debouncing base class accepts a tap, it asks the
 * activity passed in at construction to switch to its action tab.
 */
package com.selrelor.better.activity.traindetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ActionTabClickListener extends DebouncingOnClickListener {
    final TrainDetailBaseActivity$$ViewBinder binder;
    final TrainDetailBaseActivity activity;

    ActionTabClickListener(TrainDetailBaseActivity$$ViewBinder viewBinder, TrainDetailBaseActivity activity) {
        this.binder = viewBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.changeToActionTab();
    }
}
