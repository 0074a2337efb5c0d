/*
 * Extends the base activity binder. super.bind first binds the inherited views; then clicks on
 * sport_day_wraper go through a debouncing listener to gotoVideoClick. unbind only delegates,
 * because this binder adds no fields.
 */
package com.selrelor.better.activity.traindetail;

import android.view.View;

import butterknife.ButterKnife;

import com.selrelor.better.R;

public class TrainCourseDetailActivity$$ViewBinder<T extends TrainCourseDetailActivity> extends TrainDetailBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.sport_day_wraper, "method 'gotoVideoClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoVideoClick();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
