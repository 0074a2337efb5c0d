/*
 * Binds the plan_detail_list_wraper container of a SportPlanView to its field by resource id,
 * failing with a message naming the field if it is absent. unbind nulls that field again.
 */
package com.selrelor.better.activity.traindetail.views;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selrelor.better.R;

// Generated code from Butter Knife. Do not modify!
public class SportPlanView$$ViewBinder<T extends com.selrelor.better.activity.traindetail.views.SportPlanView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plan_detail_list_wraper, "field 'plan_detail_list_wraper'");
    target.plan_detail_list_wraper = finder.castView(view, R.id.plan_detail_list_wraper, "field 'plan_detail_list_wraper'");
  }

  @Override public void unbind(T target) {
    target.plan_detail_list_wraper = null;
  }
}
