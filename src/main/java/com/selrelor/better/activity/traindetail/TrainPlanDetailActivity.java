/*
 * Shows a training plan: its summary figures, its day list and an entry for the current day.
 * onCreate reads the plan and record ids and calls setPlaying, which requests the plan detail.
 * PlanLoadCallback then builds and binds the view model and queries progress, which leads to
 * loadCachedPlan. When the database has no body for the current course, loadCachedPlan downloads
 * and caches it. Tapping the day area calls loadPlan when hasCourse is true; otherwise it joins
 * the plan, and JoinPlanCallback turns the reply into a new view model.
 */
package com.selrelor.better.activity.traindetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.selrelor.better.R;
import com.selrelor.better.api.PlanApi;
import com.selrelor.better.bean.DBPlanResponseInfo;
import com.selrelor.better.bean.DataBaseManager;
import com.selrelor.better.bean.TrainCourse;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.ToastUtils;

public class TrainPlanDetailActivity extends TrainDetailBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.umeng.a.g.b(this, "plan_detail");
        Intent intent = getIntent();
        // These defaults apply only when there is no intent. With an intent both are replaced by
        // extras, and a missing RECORD_ID leaves courseId null.
        planId = "0";
        courseId = "0";
        if (intent != null) {
            planId = intent.getStringExtra(IntentNavigator.PLAN_ID);
            courseId = intent.getStringExtra(IntentNavigator.RECORD_ID);
            // finish() does not end this method, so return keeps setPlaying below from running.
            if (TextUtils.isEmpty(planId)) {
                ToastUtils.showShortToast(this, "请求数据不正确");
                finish();
                return;
            }
        } else {
            ToastUtils.showShortToast(this, "请求数据不正确");
            finish();
            return;
        }

        // setPlaying is overridden below to fetch the plan detail whatever its argument is, so
        // this call starts the first load.
        setPlaying(false);
    }

    @Override
    protected void bindViewModel() {
        super.bindViewModel();
        // Each of the three figures shows its value in the custom typeface with its unit label
        // when it has one. Otherwise it shows a plain "0", and the unit keeps the visibility set
        // by the layout.
        if (!TextUtils.isEmpty(viewModel.getAverageTime())) {
            value_1.setText("" + viewModel.getAverageTime());
            value_1.setTypeface(typeface);
            value_1_unit.setVisibility(View.VISIBLE);
        } else {
            value_1.setText("0");
        }

        if (0 != viewModel.getCalorie()) {
            value_2.setText("" + viewModel.getCalorie());
            value_2.setTypeface(typeface);
            value_2_unit.setVisibility(View.VISIBLE);
        } else {
            value_2.setText("0");
        }

        if (0 != viewModel.getUsers()) {
            value_3.setText("" + viewModel.getUsers());
            value_3.setTypeface(typeface);
            value_3_unit.setVisibility(View.VISIBLE);
        } else {
            value_3.setText("0");
        }

        training_desc_wraper.setVisibility(View.VISIBLE);
        tab_wraper.setVisibility(View.GONE);
        plan_detail_view.setVisibility(View.VISIBLE);
        // getCurrentDay is 1-based, so on day 1 showCourses receives index 0. Clicks go to a
        // TagClickListener, which reads the course index from the view's tag.
        int day = (int) viewModel.getCurrentDay() - 1;
        plan_detail_view.showCourses(viewModel.getCourses(), day, new TagClickListener(this));
        // 计划页面不要会员页面
        members_wraper.setVisibility(View.GONE);

        txt_plan_desc.setVisibility(View.VISIBLE);
        txt_plan_desc.setText("简介:" + viewModel.getDes());
        // The total number of days goes into the current-value field, followed by the day suffix.
        txt_train_current_value_divided.setText("天");
        txt_train_current_value.setText("" + viewModel.getDays());
        txt_train_current_value.setTypeface(typeface);
        txt_train_current_value_divided.setTypeface(typeface);
        // hasCourse decides the day label. With a course the label shows the current day, for
        // example 第3天 for day 3. Without one it reads 参加计划 and the two labels around it are
        // hidden.
        if (hasCourse()) {
            txt_sport_tian.setVisibility(View.VISIBLE);
            txt_sport_di.setVisibility(View.VISIBLE);
            txt_sport_day.setText("第" + viewModel.getCurrentDay() + "天");
        } else {
            txt_sport_tian.setVisibility(View.GONE);
            txt_sport_di.setVisibility(View.GONE);
            txt_sport_day.setText("参加计划");
        }
    }

    // 点击锻炼视图，会转到观看视频页面
    @OnClick(R.id.sport_day_wraper)
    public void gotoVideo() {
        // gotoVideo uses the same hasCourse check as the day label, so the label matches what a
        // tap does.
        AppLogger.info(loaderClassName, "gotoVideo");
        if (hasCourse()) {
            // 进入视频
            loadPlan(currentPlanId);
        } else {
            // 参加计划
            downloadCourse(planId);
        }
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        // The argument is not read; each call starts a new plan-detail request for planId, handled
        // by a new PlanLoadCallback.
        PlanApi.getPlanDetail(this, planId, new PlanLoadCallback(this));
    }

    void loadCachedPlan(long st, long et) {
        // Takes the current day's course id from the view model; the day is 1-based, so day 2
        // means index 1. This local planId hides the field of the same name.
        final String planId = "" + ((TrainCourse) viewModel.getCourses().get((int) viewModel.getCurrentDay() - 1)).getId();
        DBPlanResponseInfo planResponseInfo = DataBaseManager.getInstance(this).getPlanInfo(planId);
        // A missing row or an empty body starts a course download; SavePlanCallback then stores
        // the reply, with et as size and st as time.
        if (planResponseInfo == null || TextUtils.isEmpty(planResponseInfo.getBody())) {
            PlanApi.getCourseDetail(this, planId, new SavePlanCallback(this, planId, et, st));
        } else if (planResponseInfo.getBody() != null) {
        }
    }

    // 参加计划
    protected void downloadCourse(String planId) {
        // The join reply goes to JoinPlanCallback, which rebuilds the view model, rebinds the
        // views and calls refresh.
        PlanApi.joinPlan(this, planId, new JoinPlanCallback(this));
    }
}
