/*
 * Binds the day, description and minute text views of one SportPlanAdapter row to its holder's
 * fields by resource id, casting each to the field's type. A missing view makes the lookup fail
 * with a message naming the field. unbind nulls the same three fields.
 */
package com.selrelor.better.activity.traindetail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrelor.better.R;

// Generated code from Butter Knife. Do not modify!
public class SportPlanAdapter$ViewHolder$$ViewBinder<T extends com.selrelor.better.activity.traindetail.adapter.SportPlanAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_day, "field 'item_day'");
    target.item_day = finder.castView(view, R.id.item_day, "field 'item_day'");
    view = finder.findRequiredView(source, R.id.item_desc, "field 'item_desc'");
    target.item_desc = finder.castView(view, R.id.item_desc, "field 'item_desc'");
    view = finder.findRequiredView(source, R.id.item_minute, "field 'item_minute'");
    target.item_minute = finder.castView(view, R.id.item_minute, "field 'item_minute'");
  }

  @Override public void unbind(T target) {
    target.item_day = null;
    target.item_desc = null;
    target.item_minute = null;
  }
}
