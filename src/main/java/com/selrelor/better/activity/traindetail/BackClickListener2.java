package com.selrelor.better.activity.traindetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back button handler; the ButterKnife debouncing base class filters repeated taps before doClick
 * runs.
 */
class BackClickListener2 extends DebouncingOnClickListener {
    final TrainDetailBaseActivity$$ViewBinder binder;
    final TrainDetailBaseActivity activity;

    BackClickListener2(TrainDetailBaseActivity$$ViewBinder viewBinder, TrainDetailBaseActivity activity) {
        this.binder = viewBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.back();
    }
}
