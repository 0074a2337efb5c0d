/*
 * Handles taps on the menu button. Once the debouncing base class accepts a tap, it asks the
 * activity passed in at construction to show its popup menu.
 */
package com.selrelor.better.activity.traindetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MenuClickListener extends DebouncingOnClickListener {
    final TrainDetailBaseActivity$$ViewBinder binder;
    final TrainDetailBaseActivity activity;

    MenuClickListener(TrainDetailBaseActivity$$ViewBinder viewBinder, TrainDetailBaseActivity activity) {
        this.binder = viewBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.showMenu();
    }
}
