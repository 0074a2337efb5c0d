/*
 * Abstract base Activity for a training or course detail screen. onCreate inflates the layout,
 * loads a typeface from assets and binds every widget field. A subclass then sets viewModel,
 * courseId and planId and calls bindViewModel, which fills in the header, the four strength icons,
 * the progress row, a scroll listener and the more button. The tab handlers toggle between the
 * action grid and the description. The more button opens a lazily built popup whose exit label
 * depends on planId. loadPlan reads a cached plan body from the database, parses it, and gathers
 * its media file names. It either starts a download, showing a progress row in place of the
 * sport-day row, or opens the course directly when every file is already present.
 */
package com.selrelor.better.activity.traindetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrelor.better.R;
import com.selrelor.better.api.ApiUrls;
import com.selrelor.better.api.PlanApi;
import com.selrelor.better.activity.traindetail.views.SportPlanView;
import com.selrelor.better.bean.ActionBean;
import com.selrelor.better.bean.DBPlanResponseInfo;
import com.selrelor.better.bean.DataBaseManager;
import com.selrelor.better.bean.TrainCourse;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.DownloadManager;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.DisplayUtils;
import com.selrelor.better.util.FileUtils;
import com.selrelor.better.util.ImageLoaderHelper;
import com.selrelor.better.wiget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public abstract class TrainDetailBaseActivity extends Activity implements TabSwitchListener {

    @Bind(R.id.title)
    RelativeLayout title;
    @Bind(R.id.title_gallery)
    ImageView title_gallery;
    @Bind(R.id.back)
    View btn_back;
    @Bind(R.id.more)
    View btn_more;
    @Bind(R.id.training_name)
    TextView training_name;
    @Bind(R.id.training_equipment)
    TextView training_equipment;
    @Bind(R.id.training_level)
    TextView training_level;
    @Bind(R.id.value_1)
    TextView value_1;
    @Bind(R.id.des_1)
    TextView des_1;
    @Bind(R.id.value_2)
    TextView value_2;
    @Bind(R.id.des_2)
    TextView des_2;
    @Bind(R.id.value_3)
    TextView value_3;
    @Bind(R.id.des_3)
    TextView des_3;
    @Bind(R.id.value_1_unit)
    TextView value_1_unit;
    @Bind(R.id.value_2_unit)
    TextView value_2_unit;
    @Bind(R.id.value_3_unit)
    TextView value_3_unit;
    @Bind(R.id.txt_train_current_value)
    TextView txt_train_current_value;
    @Bind(R.id.txt_train_current_value_divided)
    TextView txt_train_current_value_divided;
    @Bind(R.id.members_wraper)
    View members_wraper;

    @Bind(R.id.daka_num)
    TextView daka_num;
    @Bind(R.id.avatar_wraper)
    LinearLayout avatar_wraper;
    @Bind(R.id.train_wraper_ll)
    LinearLayout train_wraper_ll;

    @Bind(R.id.progress_wraper)
    View progress_wraper;

    @Bind(R.id.tab_action)
    TextView tab_action;

    @Bind(R.id.tab_action_bottom)
    View tab_action_bottom;
    @Bind(R.id.tab_desc)
    TextView tab_desc;
    @Bind(R.id.tab_desc_bottom)
    View tab_desc_bottom;

    @Bind(R.id.download_progress)
    ProgressBar download_progress;

    @Bind(R.id.download_progress_wraper)
    View download_progress_wraper;

    @Bind(R.id.txt_download_progress)
    TextView txt_download_progress;

    @Bind(R.id.bottom_wraper)
    View bottom_wraper;

    @Bind(R.id.sport_day_wraper)
    View sport_day_wraper;
    @Bind(R.id.txt_sport_day)
    TextView txt_sport_day;

    @Bind(R.id.plan_detail_view)
    SportPlanView plan_detail_view;

    @Bind(R.id.tab_wraper)
    View tab_wraper;

    @Bind(R.id.txt_plan_desc)
    TextView txt_plan_desc;

    @Bind(R.id.actions_grid)
    LinearLayout actions_grid;

    @Bind(R.id.course_desc)
    TextView course_desc;

    @Bind(R.id.more_members)
    View more_members;

    @Bind(R.id.scroll_wraper)
    ScrollView scroll_wraper;

    @Bind(R.id.txt_sport_di)
    View txt_sport_di;


    @Bind(R.id.txt_sport_tian)
    View txt_sport_tian;

    @Bind(R.id.training_desc_wraper)
    View training_desc_wraper;
    @Bind(R.id.wdl_empty_view)
    LoadingView wdl_empty_view;

    public static final String loaderClassName = DownloadManager.class.getCanonicalName();
    /**
     * Assigned to this in onCreate right after binding, so it is null before onCreate runs.
     */
    protected Activity activity;

    /**
     * bindViewModel does nothing while this is null, so a subclass must assign it before calling
     * bindViewModel.
     */
    protected com.selrelor.better.activity.traindetail.viewmodels.TrainDetailModel viewModel;

    /**
     * Kept as strings. hasCourse and hasPlan convert them with CommonUtils.toInt, so a value
     * counts as present only when it converts to something other than 0.
     */
    protected String courseId = "";
    protected String planId = "";

    /**
     * refresh reloads using this id rather than planId or courseId.
     */
    protected String currentPlanId = "";

    /**
     * onPause acts on this only when it is not null.
     */
    com.c.a.a.j downloadTask = null;
    Typeface typeface = null;
    /**
     * Stored so that a repeated bindViewModel can detach the previous listener before adding a new
     * one.
     */
    ScrollColorListener scrollColorListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/fzchaocujianti.ttf");
        setContentView(R.layout.activity_trainingdetail);
        // Runs after setContentView because the ids must already be in the view tree, and until it
        // runs every @Bind field is null.
        ButterKnife.bind(this);
        activity = this;
        // With a maximum of 100, values given to download_progress are read as percentages.
        download_progress.setMax(100);

    }

    protected void bindViewModel() {
        if (viewModel == null) {
            return;
        }

        prepareLoading();

        // When the picture URL is empty, title_gallery is left unchanged and still shows whatever
        // it held before.
        if (!TextUtils.isEmpty(viewModel.getPic())) {
            ImageLoaderHelper.getInstance(this).displayAdjustedImage(title_gallery, viewModel.getPic(), R.drawable.default_image);
        }
        if (!TextUtils.isEmpty(viewModel.getName())) {
            training_name.setVisibility(View.VISIBLE);
            training_name.setText(viewModel.getName());
        } else {
            training_name.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(viewModel.getLevelTag())) {
            training_level.setVisibility(View.VISIBLE);
            training_level.setText(viewModel.getLevelTag());
        } else {
            training_level.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(viewModel.getInstrumentTag())) {
            training_equipment.setVisibility(View.VISIBLE);
            // The Chinese prefix reads "Required equipment:" and comes before the instrument tag.
            training_equipment.setText("需要器械：" + viewModel.getInstrumentTag());
        } else {
            training_equipment.setVisibility(View.GONE);
        }

        // Removes the icons from earlier calls, so repeated binding does not keep appending four
        // more.
        train_wraper_ll.removeAllViews();
        // A strength range "a,b" shows the lower of the two values
        int strongLevel;
        // For example, "3,1" splits into 3 and 1 and gives strongLevel 1. A single code such as
        // "2" takes the else branch and converts directly to 2. A value such as "1," fails the
        // length check and also goes to the else branch.
        if (!TextUtils.isEmpty(viewModel.getLevelCode()) && viewModel.getLevelCode().contains(",") && viewModel.getLevelCode().length() >= 3) {
            int level = CommonUtils.toInt(viewModel.getLevelCode().split(",")[0]);
            int level2 = CommonUtils.toInt(viewModel.getLevelCode().split(",")[1]);
            strongLevel = level <= level2 ? level : level2;
        } else {
            strongLevel = CommonUtils.toInt(viewModel.getLevelCode());
        }
        // Always draws four icons, and the first strongLevel of them use the high drawable. With
        // strongLevel 2 you get two high then two low. A level of 4 or more makes all four high,
        // and 0 or less makes all four low.
        for (int i = 0; i < 4; i++) {
            ImageView strongImg = new ImageView(this);
            strongImg.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i < strongLevel) {
                strongImg.setImageResource(R.drawable.strong_high);
            } else {
                strongImg.setImageResource(R.drawable.strong_low);
            }
            train_wraper_ll.addView(strongImg);
            // The icon gets its layout params from addView on the LinearLayout, so they are read
            // only after adding. Before that getLayoutParams would return null. The size is 13.5dp
            // converted to pixels, while the left margin of 6 is in raw pixels.
            strongImg.getLayoutParams().height = DisplayUtils.dpToPx(this, 13.5f);
            strongImg.getLayoutParams().width = DisplayUtils.dpToPx(this, 13.5f);
            ((LinearLayout.LayoutParams) strongImg.getLayoutParams()).setMargins(6, 0, 0, 0);
        }

        // The progress row is visible for any value other than 0, including negative ones.
        if (viewModel.getProgress() == 0) {
            progress_wraper.setVisibility(View.GONE);
        } else {
            progress_wraper.setVisibility(View.VISIBLE);
        }

        // Removes the old listener from the view tree observer before registering the new one, so
        // scroll callbacks are not doubled after a rebind.
        if (scrollColorListener != null) {
            scroll_wraper.getViewTreeObserver().removeOnScrollChangedListener(scrollColorListener);
        }
        scrollColorListener = new ScrollColorListener(this);
        scroll_wraper.getViewTreeObserver().addOnScrollChangedListener(scrollColorListener);

        // The more button appears only when courseId converts to a non-zero number.
        if (hasCourse()) {
            btn_more.setVisibility(View.VISIBLE);
        } else {
            btn_more.setVisibility(View.GONE);
        }
    }



    public abstract void setPlaying(boolean playing);


    @Override
    @OnClick(R.id.tab_action_wraper)
    public void changeToActionTab() {
        tab_action.setTextColor(getResources().getColor(R.color.tab_bottom_red));
        tab_action_bottom.setVisibility(View.VISIBLE);
        tab_desc.setTextColor(getResources().getColor(R.color.light_gray));
        tab_desc_bottom.setVisibility(View.GONE);

        actions_grid.setVisibility(View.VISIBLE);
        course_desc.setVisibility(View.GONE);
    }

    @Override
    @OnClick(R.id.tab_desc_wraper)
    public void changeToDescTab() {
        tab_action.setTextColor(getResources().getColor(R.color.light_gray));
        tab_action_bottom.setVisibility(View.GONE);
        tab_desc.setTextColor(getResources().getColor(R.color.tab_bottom_red));
        tab_desc_bottom.setVisibility(View.VISIBLE);

        actions_grid.setVisibility(View.GONE);
        course_desc.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup before the activity is destroyed, so a window still attached to this
        // activity is not left on screen.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void refresh() {
        loadPlan(currentPlanId);
    }

    PopupWindow popupMenu;


    protected interface ProgressCallback {
        void onProgress(long cur, long max);

        void onComplete(long cur, long max);
    }

    @OnClick(R.id.more)
    public void showMenu() {
        // Built only on the first call and reused after that. The exit and share listeners are
        // therefore attached just once.
        if (popupMenu == null) {
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.train_detail_popup_menu, null);
            popupMenu = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.findViewById(R.id.btn_exit_plan).setOnClickListener(new QuitClickListener(this));
            layout.findViewById(R.id.btn_share_plan).setOnClickListener(new SharePlanClickListener(this));
        }

        // Acts as a toggle. A visible menu that menuDismissed has not yet flagged is closed and
        // flagged, and any other state shows the menu and clears the flag.
        if (popupMenu.isShowing() && !menuDismissed) {
            popupMenu.dismiss();
            menuDismissed = true;
        } else {
            menuDismissed = false;
            int[] location = new int[2];
            btn_more.getLocationOnScreen(location);
            Log.i("devtest", "" + location[0]);
            popupMenu.setOutsideTouchable(false);
            popupMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Placed at x equal to screen width minus 152dp and y at the bottom edge of btn_more.
            // For example, at 1080px width and density 3, x is 1080 − 456 = 624.
            popupMenu.showAtLocation(btn_more, Gravity.NO_GRAVITY, DisplayUtils.getScreenWidth(TrainDetailBaseActivity.this) - DisplayUtils.dpToPx(TrainDetailBaseActivity.this, 152.0f), location[1] + btn_more.getHeight());
        }

        // The label is reset on every call, whether the menu was opened or closed. A planId that
        // is non-empty and not "0" shows "Quit training plan", and anything else shows "Quit
        // course".
        TextView textView = (TextView) popupMenu.getContentView().findViewById(R.id.btn_exit_plan);
        if (!TextUtils.isEmpty(planId) && !"0".equals(planId)) {
            textView.setText("退出训练计划");
        } else {
            textView.setText("退出课程");
        }
    }

    public boolean menuDismissed = false;

    private void downloadCourse(String courseId) {

        // The full URL is used both as the download address and as the key handed to the callback
        // and the progress listener.
        String cacheUrl = ApiUrls.courseImageBaseUrl + courseId;
        DownloadManager.getInstance(this).downloadFile(cacheUrl, new DownloadCallback(this, cacheUrl, courseId), new DownloadProgressListener(this, cacheUrl), "");

    }

    /**
     * Returns silently when no cached row exists or its body is empty, so nothing visible happens
     * in that case.
     */
    protected void loadPlan(String courseId) {
        DBPlanResponseInfo info = DataBaseManager.getInstance(this).getPlanInfo(courseId);
        if (info == null || TextUtils.isEmpty(info.getBody())) {
            return;
        }
        String body = info.getBody();
        if (body != null) {
            TrainCourse course = JsonParser.parse(body, TrainCourse.class);
            if (course != null) {

                List<String> downloadFiles = new ArrayList<String>();
                // Collects the last path segment of each action's mp3 and video, skipping empty
                // names. These names are what FileUtils.allFilesExist checks.
                for (ActionBean actionBean : course.getActions()) {
                    String mp3Name = CommonUtils.getLastPathSegment(actionBean.getMp3());
                    if (!TextUtils.isEmpty(mp3Name)) {
                        downloadFiles.add(CommonUtils.getLastPathSegment(mp3Name));
                    }
                    String videoName = CommonUtils.getLastPathSegment(actionBean.getVideo());
                    if (!TextUtils.isEmpty(videoName)) {
                        downloadFiles.add(CommonUtils.getLastPathSegment(videoName));
                    }
                }
                // A course with no media files neither downloads nor opens.
                if (downloadFiles.size() == 0) {
                    return;
                }
                // If even one file is missing, the sport-day row is swapped for the progress row
                // and the download starts. Otherwise the course opens with the parsed action list.
                if (!FileUtils.allFilesExist(TrainDetailBaseActivity.this, downloadFiles)) {
                    showDownloadProgress();
                    downloadCourse(courseId);
                } else {
                    IntentNavigator.openCourse(this, planId, courseId, this.courseId, getCourseTag(), course.getActions());
                    com.umeng.a.g.b(this, "video_download_finish");
                }
            }
        }
    }

    /**
     * showDownloadProgress and showSportDay swap the same two rows, so exactly one of them is
     * visible after either call.
     */
    private void showDownloadProgress() {
        sport_day_wraper.setVisibility(View.GONE);
        download_progress_wraper.setVisibility(View.VISIBLE);
    }

    final void showSportDay() {
        sport_day_wraper.setVisibility(View.VISIBLE);
        download_progress_wraper.setVisibility(View.GONE);
    }

    /**
     * Returns an empty tag by default and is passed to IntentNavigator.openCourse. Subclasses may
     * override it.
     */
    protected String getCourseTag() {
        return "";
    }


    public void queryProgress(long planId, ProgressCallback callback) {

        // The numeric planId is turned into a string by concatenation, and the caller's callback
        // is wrapped together with the activity and the id.
        PlanApi.queryProgress(TrainDetailBaseActivity.this, planId + "", new CourseTimeCallback(TrainDetailBaseActivity.this, planId, callback));

    }

    public void syncPlan() {
        // Sends the courseId field rather than planId.
        PlanApi.syncPlan(TrainDetailBaseActivity.this, courseId, new QuitPlanCallback(TrainDetailBaseActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the same result code 10001 back to this activity's caller and then closes, so
        // that code travels up through each detail screen in turn.
        if (resultCode == 10001) {
            setResult(10001);
            finish();
        }
    }


    protected void prepareLoading() {

        // Hides the loading view and stops it, and clears the title background before new content
        // is bound.
        wdl_empty_view.setVisibility(View.GONE);
        wdl_empty_view.stopLoading();

        title.setBackgroundDrawable(null);
    }

    protected boolean hasCourse() {
        // For example, "12" gives true and "0" gives false.
        return CommonUtils.toInt(courseId) != 0;
    }

    protected boolean hasPlan() {
        return CommonUtils.toInt(planId) != 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The call is skipped when no task has been stored.
        if (downloadTask != null) {
            downloadTask.b(true);
        }
    }
}
