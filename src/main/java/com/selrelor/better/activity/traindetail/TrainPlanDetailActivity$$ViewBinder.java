/*
 * Extends the base view binder for TrainPlanDetailActivity. After the base bindings, it looks up
 * the required sport_day_wraper view and attaches a GotoVideoClickListener to it. Unbinding only
 * calls the base.
 */
package com.selrelor.better.activity.traindetail;

import android.view.View;

import butterknife.ButterKnife;

import com.selrelor.better.R;

public class TrainPlanDetailActivity$$ViewBinder<T extends TrainPlanDetailActivity> extends TrainDetailBaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.sport_day_wraper, "method 'gotoVideo'");
    view.setOnClickListener(new GotoVideoClickListener(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
