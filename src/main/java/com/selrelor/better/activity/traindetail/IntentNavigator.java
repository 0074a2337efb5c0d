/*
 * Static helpers that build Intents for the training and publishing screens and start them. They
 * use the extra keys declared here, so senders and receivers agree on names. The course and plan
 * detail screens are started with startActivityForResult and REQUEST_CODE_RESULT, so their result
 * comes back to the caller with that code. Several helpers return early on a null context, and
 * openEvent, openLuckDrawResult and publishBlog finish the calling activity after launching.
 */
package com.selrelor.better.activity.traindetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.selrelor.better.activity.CompetitionResultActivity;
import com.selrelor.better.activity.CourseActivity;
import com.selrelor.better.activity.LuchDrawActivity;
import com.selrelor.better.activity.LuchDrawResultActivity;
import com.selrelor.better.activity.MainActivity;
import com.selrelor.better.activity.PublishBlogActivity;
import com.selrelor.better.activity.PuhchCourseActivity;
import com.selrelor.better.activity.PuhchForEnvelopeActivity;
import com.selrelor.better.activity.discover.EventActivity;
import com.selrelor.better.activity.traindetail.viewmodels.IntentModelForActionDetail;
import com.selrelor.better.bean.ActionBean;
import com.selrelor.better.bean.LotteryBean;

import java.util.List;

public class IntentNavigator {

    /**
     * These are the extra keys; a receiving screen must read the same key string that is put here.
     */
    public static final String PLAN_ID = "plan_id";
    public static final String COURSE_ID = "course_id";
    public static final String PROGRESS = "progress";
    public static final String ORDER = "order";
    public static final String RECORD_ID = "record_id";
    public static final String COURSE_NAME = "course_name";
    public static final String PLAY_DATAS = "play_datas";
    public static final String CALORIE = "calorie";
    public static final String TRAIN_TIME = "train_time";
    public static final String IS_ACTIVITY = "is_activity";
    public static final String ACTION_MODEL = "action_model";
    public static final String CURRENT_INDEX = "current_index";

    /**
     * GROUP_ID is also the query parameter name that handleMessage reads from a group page
     * address.
     */
    public static final String GROUP_ID = "group_id";
    public static final String FROM_GROUP = "from_group";

    public static final int REQUEST_CODE_DETAIL = 10001;

    /**
     * openCourseDetail and openPlanDetail use this request code.
     */
    public static final int REQUEST_CODE_RESULT = 10002;

    public static final String REFRESH_GROUP = "refrsh_group";

    /**
     * 动作课程详情
     * 
     * @param course_id
     */
    public static void openCourseDetail(Activity context, String plan_id, String course_id, String progress, String order, String record_id) {
        // The progress string goes under PROGRESS and the record id under RECORD_ID. The result
        // comes back to the caller's onActivityResult tagged REQUEST_CODE_RESULT.
        Intent intent = new Intent(context, TrainCourseDetailActivity.class);
        intent.putExtra(PLAN_ID, plan_id);
        intent.putExtra(COURSE_ID, course_id);
        intent.putExtra(PROGRESS, progress);
        intent.putExtra(ORDER, order);
        intent.putExtra(RECORD_ID, record_id);
        context.startActivityForResult(intent, REQUEST_CODE_RESULT);
    }

    public static void openPlanDetail(Activity context, String planId, String record_id) {
        Intent intent = new Intent(context, TrainPlanDetailActivity.class);
        intent.putExtra(PLAN_ID, planId);
        intent.putExtra(RECORD_ID, record_id);
        context.startActivityForResult(intent, REQUEST_CODE_RESULT);
    }

    /**
     * 主打动作详情
     * 
     * @param course_id
     */
    public static void openPunchCourse(Activity context, String course_id) {
        Intent intent = new Intent(context, PuhchCourseActivity.class);
        // The id is sent as a long extra, not a string, so the reader must use getLongExtra.
        // Long.parseLong throws NumberFormatException on a null, empty or non-numeric id.
        intent.putExtra(COURSE_ID, Long.parseLong(course_id));
        context.startActivity(intent);
    }

    /**
     * 动作播放界面
     * 
     * @param actions
     * @param pos
     */
    public static void openActionDetail(Activity context, List<ActionBean> actions, int pos) {
        Intent intent = new Intent(context, ActionDetailActivity.class);

        // Each ActionBean is copied into a model that holds only its name, video, information,
        // muscle picture and level tag.
        IntentModelForActionDetail[] models = new IntentModelForActionDetail[actions.size()];

        for (int i = 0; i < actions.size(); i++) {
            IntentModelForActionDetail detail = new IntentModelForActionDetail();
            ActionBean ab = actions.get(i);
            detail.name = ab.getName();
            detail.video = ab.getVideo();
            detail.information = ab.getInformation();
            detail.musclePic = ab.getMusclePic();
            detail.levelTag = ab.getLevelTag();

            models[i] = detail;
        }

        // pos picks the starting action. With three actions and pos 1, the screen gets all three
        // models and index 1.
        intent.putExtra(CURRENT_INDEX, pos);

        intent.putExtra(ACTION_MODEL, models);

        context.startActivity(intent);
    }

    /**
     * 训练播放界面
     * 
     * @param progress
     * @param plan_id
     * @param course_id
     * @param order
     * @param datas
     */
    public static void openCourse(Activity context, String plan_id, String course_id, String progress, String order, List<ActionBean> datas) {

        // Returns without starting anything when the context is null or already finishing.
        if (null == context || context.isFinishing()) {
            return;
        }

        Intent intent = new Intent(context, CourseActivity.class);

        intent.putExtra(PLAN_ID, plan_id);
        intent.putExtra(COURSE_ID, course_id);
        intent.putExtra(RECORD_ID, progress);
        intent.putExtra(ORDER, order);
        context.startActivity(intent);
    }

    /**
     * 赠送红包结果分享
     * 
     * @param plan_id
     * @param course_id
     * @param record_id
     * @param calorie
     * @param order
     * @param trainingTime
     */
    public static void openEnvelope(Activity context, String plan_id, String course_id, String record_id, String calorie, String order,
            String trainingTime) {
        Intent intent = new Intent(context, PuhchForEnvelopeActivity.class);

        intent.putExtra(PLAN_ID, plan_id);
        intent.putExtra(COURSE_ID, course_id);
        intent.putExtra(RECORD_ID, record_id);
        // Java string concatenation turns a null calorie or training time into the text "null", so
        // these extras are never null themselves.
        intent.putExtra(CALORIE, "" + calorie);
        intent.putExtra(TRAIN_TIME, "" + trainingTime);
        intent.putExtra(ORDER, order);
        context.startActivity(intent);
    }

    /**
     * 打开抽奖页面
     * 
     * @param context
     */
    public static void openLuckDraw(Activity context, boolean isAcivtiy) {

        // Does nothing when the context is null; otherwise isAcivtiy is passed on under
        // IS_ACTIVITY.
        if (null != context) {

            Intent intent = new Intent(context, LuchDrawActivity.class);
            intent.putExtra(IS_ACTIVITY, isAcivtiy);
            context.startActivity(intent);
        }
    }

    public static void openCompetitionResult(Activity context) {

        if (null != context) {

            Intent intent = new Intent(context, CompetitionResultActivity.class);

            context.startActivity(intent);
        }
    }

    public static void openEvent(Activity context) {

        if (null != context) {

            Intent intent = new Intent(context, EventActivity.class);

            context.startActivity(intent);
            // The calling activity is finished after the event screen starts, so it is removed
            // from the back stack.
            context.finish();
        }
    }

    /**
     * 跳转到抽奖结果页
     * 
     * @param context
     */
    public static void openLuckDrawResult(Activity context, LotteryBean lottery, boolean isActivity) {

        if (null != context) {

            Intent intent = new Intent(context, LuchDrawResultActivity.class);

            // Extras go into a Bundle with literal keys: the lottery bean is stored as a
            // Serializable under "lottery", and "is_activity" equals the value of IS_ACTIVITY.
            Bundle bundle = new Bundle();

            bundle.putSerializable("lottery", lottery);

            bundle.putBoolean("is_activity", isActivity);

            intent.putExtras(bundle);

            context.startActivity(intent);
            context.finish();
        }
    }

    /**
     * 发布运动圈
     */
    public static void publishBlog(Activity context, String id, String name, String time, String pid, String calorie) {
        if (null != context) {
            Intent intent = new Intent(context, PublishBlogActivity.class);

            // Only non-empty values are added, so the publish screen finds the extra missing
            // rather than empty for any blank argument. Note that time goes under PROGRESS.
            if (!TextUtils.isEmpty(id)) {
                intent.putExtra(COURSE_ID, id);
            }
            if (!TextUtils.isEmpty(name)) {
                intent.putExtra(COURSE_NAME, name);
            }
            if (!TextUtils.isEmpty(time)) {
                intent.putExtra(PROGRESS, time);
            }
            if (!TextUtils.isEmpty(pid)) {
                intent.putExtra(PLAN_ID, pid);
            }
            if (!TextUtils.isEmpty(calorie)) {
                intent.putExtra(CALORIE, calorie);
            }
            context.startActivity(intent);
            // A MainActivity caller stays open after launching; any other caller is finished.
            if (!(context instanceof MainActivity)) {
                context.finish();
            }
        }
    }

    /**
     * 从小组发布
     * 
     * @param context
     */
    public static void publishBlogFromGroup(Activity context, String groupId) {

        if (null != context) {

            Intent intent = new Intent(context, PublishBlogActivity.class);

            // FROM_GROUP is put with its own name as the value, so its presence marks a publish
            // that started from a group.
            intent.putExtra(FROM_GROUP, FROM_GROUP);

            // This if has no braces, so it covers only the GROUP_ID putExtra; startActivity runs
            // in either case.
            if (!TextUtils.isEmpty(groupId))

                intent.putExtra(GROUP_ID, groupId);

            context.startActivity(intent);
        }
    }

    /**
     * 处理小组网页发来的消息：消息是小组网页的地址，打开发布页面，发到地址里group_id参数的小组。
     *
     * @param context 小组网页
     * @param msg     网页发来的地址
     */
    public static void handleMessage(Activity context, String msg) {
        // Takes group_id from the address's query string. For a query of group_id=42 the publish
        // screen gets "42". With no such parameter, getQueryParameter returns null and no GROUP_ID
        // extra is added.
        publishBlogFromGroup(context, Uri.parse(msg).getQueryParameter(GROUP_ID));
    }
}
