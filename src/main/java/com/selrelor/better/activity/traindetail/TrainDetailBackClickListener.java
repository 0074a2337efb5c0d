/*
 * Handles taps on the back button. Once the debouncing base class accepts a tap, it calls the
 * activity's back method, passed in at construction, and does nothing else.
 */
package com.selrelor.better.activity.traindetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TrainDetailBackClickListener extends DebouncingOnClickListener {
    final TrainDetailBaseActivity$$ViewBinder binder;
    final TrainDetailBaseActivity activity;

    TrainDetailBackClickListener(TrainDetailBaseActivity$$ViewBinder viewBinder, TrainDetailBaseActivity activity) {
        this.binder = viewBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.back();
    }
}
