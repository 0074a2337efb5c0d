/*
 * A debounced click handler that TrainPlanDetailActivity$$ViewBinder attaches to the
 * sport_day_wraper view. Each click calls gotoVideo on the plan detail activity.
 */
package com.selrelor.better.activity.traindetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GotoVideoClickListener extends DebouncingOnClickListener {
    final TrainPlanDetailActivity$$ViewBinder binder;
    final TrainPlanDetailActivity activity;

    GotoVideoClickListener(TrainPlanDetailActivity$$ViewBinder viewBinder, TrainPlanDetailActivity planDetailActivity)
    {
        binder = viewBinder;
        activity = planDetailActivity;
    }

    @Override
    public void doClick(View view)
    {
        activity.gotoVideo();
    }
}
