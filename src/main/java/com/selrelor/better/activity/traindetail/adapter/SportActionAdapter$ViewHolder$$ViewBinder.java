/*
 * Binds the three views of one SportActionAdapter row to its holder's fields by resource id, and
 * clears them again on unbind. bind looks up each view with findRequiredView, whose description
 * string names the field in the error raised when the view is absent, then casts it to the field's
 * declared type. unbind nulls the same three fields, so the holder no longer references the row's
 * views.
 */
package com.selrelor.better.activity.traindetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrelor.better.R;

// Generated code from Butter Knife. Do not modify!
public class SportActionAdapter$ViewHolder$$ViewBinder<T extends com.selrelor.better.activity.traindetail.adapter.SportActionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_action_item_pic, "field 'view_action_item_pic'");
    target.view_action_item_pic = finder.castView(view, R.id.view_action_item_pic, "field 'view_action_item_pic'");
    view = finder.findRequiredView(source, R.id.view_action_item_desc, "field 'view_action_item_desc'");
    target.view_action_item_desc = finder.castView(view, R.id.view_action_item_desc, "field 'view_action_item_desc'");
    view = finder.findRequiredView(source, R.id.view_action_item_time, "field 'view_action_item_time'");
    target.view_action_item_time = finder.castView(view, R.id.view_action_item_time, "field 'view_action_item_time'");
  }

  @Override public void unbind(T target) {
    target.view_action_item_pic = null;
    target.view_action_item_desc = null;
    target.view_action_item_time = null;
  }
}
