/*
 * Passes each click on to ActionDetailActivity.onBack; the ButterKnife base class debounces the
 * clicks. The listener keeps the view binder that created it and the target activity.
 */
package com.selrelor.better.activity.traindetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final ActionDetailActivity$$ViewBinder binder;
    final ActionDetailActivity activity;

    BackClickListener(ActionDetailActivity$$ViewBinder viewBinder, ActionDetailActivity detailActivity)
    {
        binder = viewBinder;
        activity = detailActivity;
    }

    @Override
    public void doClick(View view)
    {
        activity.onBack();
    }
}
