/*
 * Binds the action detail screen's views and click handlers to the target activity. For each view
 * it looks up the id in the source, casts it to the field's type and stores it on the target.
 * Every lookup is required, so a missing or mistyped view fails inside the finder rather than
 * leaving a null field. Taps on the back, previous and next controls go through debouncing
 * listeners to the matching activity methods. unbind clears the seven view fields but leaves the
 * click listeners on the views.
 */
package com.selrelor.better.activity.traindetail;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrelor.better.R;

public class ActionDetailActivity$$ViewBinder<T extends ActionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method being bound; the finder uses it in its
    // error message when the view is absent or has the wrong type.
    view = finder.findRequiredView(source, R.id.img_action_muscle, "field 'img_action_muscle'");
    target.img_action_muscle = (ImageView) finder.castView(view, R.id.img_action_muscle, "field 'img_action_muscle'");
    view = finder.findRequiredView(source, R.id.txt_action_name, "field 'txt_action_name'");
    target.txt_action_name = (TextView) finder.castView(view, R.id.txt_action_name, "field 'txt_action_name'");
    view = finder.findRequiredView(source, R.id.txt_action_level, "field 'txt_action_level'");
    target.txt_action_level = (TextView) finder.castView(view, R.id.txt_action_level, "field 'txt_action_level'");
    view = finder.findRequiredView(source, R.id.txt_action_desc, "field 'txt_action_desc'");
    target.txt_action_desc = (TextView) finder.castView(view, R.id.txt_action_desc, "field 'txt_action_desc'");
    view = finder.findRequiredView(source, R.id.video_wraper, "field 'video_wraper'");
    target.video_wraper = (ViewGroup) finder.castView(view, R.id.video_wraper, "field 'video_wraper'");
    view = finder.findRequiredView(source, R.id.video_default_img, "field 'video_default_img'");
    target.video_default_img = (ImageView) finder.castView(view, R.id.video_default_img, "field 'video_default_img'");
    // The field is mSurfaceView while the id is video_surface_view, so an error message here names
    // the field, not the id.
    view = finder.findRequiredView(source, R.id.video_surface_view, "field 'mSurfaceView'");
    target.mSurfaceView = (SurfaceView) finder.castView(view, R.id.video_surface_view, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBack'");
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a fast
    // double tap calls onBack, onPreAction or onNextAction once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBack();
        }
      });
    view = finder.findRequiredView(source, R.id.pre_action, "method 'onPreAction'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPreAction();
        }
      });
    view = finder.findRequiredView(source, R.id.next_action, "method 'onNextAction'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNextAction();
        }
      });
  }

  /**
   * Only the seven view fields are nulled; the three listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.img_action_muscle = null;
    target.txt_action_name = null;
    target.txt_action_level = null;
    target.txt_action_desc = null;
    target.video_wraper = null;
    target.video_default_img = null;
    target.mSurfaceView = null;
  }
}
