/*
 * Connects every widget field of a training-detail screen to its view in an inflated layout, and
 * wires the click handlers for the back, more and two tab controls. bind looks up each id in the
 * source through the finder, casts the view to the field's type where needed, and stores it on the
 * target. unbind clears the same fields afterward. The target is any subclass of
 * TrainDetailBaseActivity, so one binder serves all of them, and bind must run after the layout
 * holding these ids is set on the source.
 */
package com.selrelor.better.activity.traindetail;

import android.view.View;

import butterknife.ButterKnife;

import com.selrelor.better.R;

/**
 * Handles every subclass of TrainDetailBaseActivity through the type bound on T, since the fields
 * it writes are declared on the base class with package access in the same package.
 */
public class TrainDetailBaseActivity$$ViewBinder<T extends TrainDetailBaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Works through each id in turn, reusing one local view variable. Because each lookup uses
   * findRequiredView, a missing id stops binding with an exception, and the quoted text names the
   * field or method so that message shows what was missing. Fields bound before the failure keep
   * their values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView returns a plain View, and castView converts it to the declared field type,
    // here ImageView. If the layout gives this id a different widget class, the cast fails with
    // the same quoted description.
    view = finder.findRequiredView(source, R.id.title_gallery, "field 'title_gallery'");
    target.title_gallery = finder.castView(view, R.id.title_gallery, "field 'title_gallery'");
    // This one view serves both as a field and as a click target, so the lookup text names both
    // 'btn_back' and the 'back' method. The view is stored once and then has its listener
    // attached.
    view = finder.findRequiredView(source, R.id.back, "field 'btn_back' and method 'back'");
    target.btn_back = view;
    // The listener receives both this binder and the target. Any click is therefore tied to this
    // specific activity instance for as long as the view holds the listener.
    view.setOnClickListener(new TrainDetailBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.more, "field 'btn_more' and method 'showMenu'");
    target.btn_more = view;
    // Wires the more button the same way as back. Its description pairs 'btn_more' with the
    // 'showMenu' method.
    view.setOnClickListener(new MenuClickListener(this, target));
    view = finder.findRequiredView(source, R.id.training_name, "field 'training_name'");
    target.training_name = finder.castView(view, R.id.training_name, "field 'training_name'");
    view = finder.findRequiredView(source, R.id.training_equipment, "field 'training_equipment'");
    target.training_equipment = finder.castView(view, R.id.training_equipment, "field 'training_equipment'");
    view = finder.findRequiredView(source, R.id.training_level, "field 'training_level'");
    target.training_level = finder.castView(view, R.id.training_level, "field 'training_level'");
    view = finder.findRequiredView(source, R.id.value_1, "field 'value_1'");
    target.value_1 = finder.castView(view, R.id.value_1, "field 'value_1'");
    view = finder.findRequiredView(source, R.id.des_1, "field 'des_1'");
    target.des_1 = finder.castView(view, R.id.des_1, "field 'des_1'");
    view = finder.findRequiredView(source, R.id.value_2, "field 'value_2'");
    target.value_2 = finder.castView(view, R.id.value_2, "field 'value_2'");
    view = finder.findRequiredView(source, R.id.des_2, "field 'des_2'");
    target.des_2 = finder.castView(view, R.id.des_2, "field 'des_2'");
    view = finder.findRequiredView(source, R.id.value_3, "field 'value_3'");
    target.value_3 = finder.castView(view, R.id.value_3, "field 'value_3'");
    view = finder.findRequiredView(source, R.id.des_3, "field 'des_3'");
    target.des_3 = finder.castView(view, R.id.des_3, "field 'des_3'");
    view = finder.findRequiredView(source, R.id.value_1_unit, "field 'value_1_unit'");
    target.value_1_unit = finder.castView(view, R.id.value_1_unit, "field 'value_1_unit'");
    view = finder.findRequiredView(source, R.id.value_2_unit, "field 'value_2_unit'");
    target.value_2_unit = finder.castView(view, R.id.value_2_unit, "field 'value_2_unit'");
    view = finder.findRequiredView(source, R.id.value_3_unit, "field 'value_3_unit'");
    target.value_3_unit = finder.castView(view, R.id.value_3_unit, "field 'value_3_unit'");
    view = finder.findRequiredView(source, R.id.txt_train_current_value, "field 'txt_train_current_value'");
    target.txt_train_current_value = finder.castView(view, R.id.txt_train_current_value, "field 'txt_train_current_value'");
    view = finder.findRequiredView(source, R.id.txt_train_current_value_divided, "field 'txt_train_current_value_divided'");
    target.txt_train_current_value_divided = finder.castView(view, R.id.txt_train_current_value_divided, "field 'txt_train_current_value_divided'");
    // The field is declared as a plain View, so the looked-up view is assigned without castView.
    // The same applies to every other View-typed field below, such as progress_wraper and
    // bottom_wraper.
    view = finder.findRequiredView(source, R.id.members_wraper, "field 'members_wraper'");
    target.members_wraper = view;
    view = finder.findRequiredView(source, R.id.daka_num, "field 'daka_num'");
    target.daka_num = finder.castView(view, R.id.daka_num, "field 'daka_num'");
    view = finder.findRequiredView(source, R.id.avatar_wraper, "field 'avatar_wraper'");
    target.avatar_wraper = finder.castView(view, R.id.avatar_wraper, "field 'avatar_wraper'");
    view = finder.findRequiredView(source, R.id.train_wraper_ll, "field 'train_wraper_ll'");
    target.train_wraper_ll = finder.castView(view, R.id.train_wraper_ll, "field 'train_wraper_ll'");
    view = finder.findRequiredView(source, R.id.progress_wraper, "field 'progress_wraper'");
    target.progress_wraper = view;
    view = finder.findRequiredView(source, R.id.tab_action, "field 'tab_action'");
    target.tab_action = finder.castView(view, R.id.tab_action, "field 'tab_action'");
    view = finder.findRequiredView(source, R.id.tab_action_bottom, "field 'tab_action_bottom'");
    target.tab_action_bottom = view;
    view = finder.findRequiredView(source, R.id.tab_desc, "field 'tab_desc'");
    target.tab_desc = finder.castView(view, R.id.tab_desc, "field 'tab_desc'");
    view = finder.findRequiredView(source, R.id.tab_desc_bottom, "field 'tab_desc_bottom'");
    target.tab_desc_bottom = view;
    view = finder.findRequiredView(source, R.id.download_progress, "field 'download_progress'");
    target.download_progress = finder.castView(view, R.id.download_progress, "field 'download_progress'");
    view = finder.findRequiredView(source, R.id.download_progress_wraper, "field 'download_progress_wraper'");
    target.download_progress_wraper = view;
    view = finder.findRequiredView(source, R.id.txt_download_progress, "field 'txt_download_progress'");
    target.txt_download_progress = finder.castView(view, R.id.txt_download_progress, "field 'txt_download_progress'");
    view = finder.findRequiredView(source, R.id.bottom_wraper, "field 'bottom_wraper'");
    target.bottom_wraper = view;
    view = finder.findRequiredView(source, R.id.sport_day_wraper, "field 'sport_day_wraper'");
    target.sport_day_wraper = view;
    view = finder.findRequiredView(source, R.id.txt_sport_day, "field 'txt_sport_day'");
    target.txt_sport_day = finder.castView(view, R.id.txt_sport_day, "field 'txt_sport_day'");
    // plan_detail_view is cast to the app's SportPlanView, so the layout must declare that exact
    // custom class under this id.
    view = finder.findRequiredView(source, R.id.plan_detail_view, "field 'plan_detail_view'");
    target.plan_detail_view = finder.castView(view, R.id.plan_detail_view, "field 'plan_detail_view'");
    view = finder.findRequiredView(source, R.id.tab_wraper, "field 'tab_wraper'");
    target.tab_wraper = view;
    view = finder.findRequiredView(source, R.id.txt_plan_desc, "field 'txt_plan_desc'");
    target.txt_plan_desc = finder.castView(view, R.id.txt_plan_desc, "field 'txt_plan_desc'");
    view = finder.findRequiredView(source, R.id.actions_grid, "field 'actions_grid'");
    target.actions_grid = finder.castView(view, R.id.actions_grid, "field 'actions_grid'");
    view = finder.findRequiredView(source, R.id.course_desc, "field 'course_desc'");
    target.course_desc = finder.castView(view, R.id.course_desc, "field 'course_desc'");
    view = finder.findRequiredView(source, R.id.more_members, "field 'more_members'");
    target.more_members = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.scroll_wraper, "field 'scroll_wraper'");
    target.scroll_wraper = finder.castView(view, R.id.scroll_wraper, "field 'scroll_wraper'");
    view = finder.findRequiredView(source, R.id.txt_sport_di, "field 'txt_sport_di'");
    target.txt_sport_di = view;
    view = finder.findRequiredView(source, R.id.txt_sport_tian, "field 'txt_sport_tian'");
    target.txt_sport_tian = view;
    view = finder.findRequiredView(source, R.id.training_desc_wraper, "field 'training_desc_wraper'");
    target.training_desc_wraper = view;
    view = finder.findRequiredView(source, R.id.wdl_empty_view, "field 'wdl_empty_view'");
    target.wdl_empty_view = finder.castView(view, R.id.wdl_empty_view, "field 'wdl_empty_view'");
    // tab_action_wraper and tab_desc_wraper have no fields on the target. They are looked up only
    // to attach a click listener, and for that reason unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tab_action_wraper, "method 'changeToActionTab'");
    view.setOnClickListener(new ActionTabClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tab_desc_wraper, "method 'changeToDescTab'");
    view.setOnClickListener(new DescTabClickListener(this, target));
  }

  /**
   * Sets back to null every field that bind assigned, including btn_back and btn_more, which also
   * carry listeners. The views themselves and their click listeners are left untouched, so the two
   * tab wrappers and the back and more buttons keep the listeners that bind attached.
   */
  @Override public void unbind(T target) {
    target.title_gallery = null;
    target.btn_back = null;
    target.btn_more = null;
    target.training_name = null;
    target.training_equipment = null;
    target.training_level = null;
    target.value_1 = null;
    target.des_1 = null;
    target.value_2 = null;
    target.des_2 = null;
    target.value_3 = null;
    target.des_3 = null;
    target.value_1_unit = null;
    target.value_2_unit = null;
    target.value_3_unit = null;
    target.txt_train_current_value = null;
    target.txt_train_current_value_divided = null;
    target.members_wraper = null;
    target.daka_num = null;
    target.avatar_wraper = null;
    target.train_wraper_ll = null;
    target.progress_wraper = null;
    target.tab_action = null;
    target.tab_action_bottom = null;
    target.tab_desc = null;
    target.tab_desc_bottom = null;
    target.download_progress = null;
    target.download_progress_wraper = null;
    target.txt_download_progress = null;
    target.bottom_wraper = null;
    target.sport_day_wraper = null;
    target.txt_sport_day = null;
    target.plan_detail_view = null;
    target.tab_wraper = null;
    target.txt_plan_desc = null;
    target.actions_grid = null;
    target.course_desc = null;
    target.more_members = null;
    target.title = null;
    target.scroll_wraper = null;
    target.txt_sport_di = null;
    target.txt_sport_tian = null;
    target.training_desc_wraper = null;
    target.wdl_empty_view = null;
  }
}
