/*
 * A debounced click handler from ActionDetailActivity$$ViewBinder; each click calls the activity's
 * onNextAction. The listener keeps the binder and the activity it was built with.
 */
package com.selrelor.better.activity.traindetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NextActionClickListener extends DebouncingOnClickListener {
    final ActionDetailActivity$$ViewBinder binder;
    final ActionDetailActivity activity;

    NextActionClickListener(ActionDetailActivity$$ViewBinder viewBinder, ActionDetailActivity detailActivity)
    {
        binder = viewBinder;
        activity = detailActivity;
    }

    @Override
    public void doClick(View view)
    {
        activity.onNextAction();
    }
}
