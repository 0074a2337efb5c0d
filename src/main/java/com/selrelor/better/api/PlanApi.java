/*
 * Static wrappers that each build one parameter map and send it through ApiRequests.postRequest to
 * a fixed ApiUrls path, with the caller's callback. Calls keyed by a single id put it under its
 * ApiUrls.RequestParams key exactly as the String they received, while the two filter queries
 * share buildQueryParams. The final boolean is true only for joinPlan, joinCourse, syncPlan,
 * submitFeedback, getTrainResult and drawLottery, and the argument before it is false in every
 * call.
 */
package com.selrelor.better.api;

import android.app.Activity;

import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.net.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 训练相关接口：训练首页、食谱、计划与课程详情、参加与退出、进度、反馈、打卡结果、抽奖。
 * All posts carry the session headers. Loads run quietly; actions the user starts (join, quit,
 * feedback, punch result, lottery) show the loading dialog.
 */
public class PlanApi {

    private PlanApi() {
    }

    /** 训练首页：训练记录与已参加的课程 */
    public static void getTrainHome(Activity context, ResponseCallback<String> callback) {
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.trainIndexUrl, new HashMap<String, Object>(), callback, false, false);
    }

    /** 用户食谱列表 */
    public static void getFoodList(Activity context, ResponseCallback<String> callback) {
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.userRecipesListUrl, new HashMap<String, Object>(), callback, false, false);
    }

    /** 计划详情 */
    public static void getPlanDetail(Activity context, String planId, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        // planId stays a String here, whereas the filter queries send their tags and paging as
        // ints.
        params.put(ApiUrls.RequestParams.planIdParam, planId);
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.planInfoUrl, params, callback, false, false);
    }

    /** 课程详情 */
    public static void getCourseDetail(Activity context, String courseId, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ApiUrls.RequestParams.courseIdParam, courseId);
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.courseInfoUrl, params, callback, false, false);
    }

    /** 课程最近打卡的用户：{"count", "userInfo":[...]} */
    public static void getCourseMembers(Activity context, String courseId, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ApiUrls.RequestParams.courseIdParam, courseId);
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.lastCheerUrl, params, callback, false, false);
    }

    /** 参加计划 */
    public static void joinPlan(Activity context, String planId, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ApiUrls.RequestParams.planIdParam, planId);
        // The final argument is true here, while the loads above all pass false.
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.joinPlanUrl, params, callback, false, true);
    }

    /** 参加课程 */
    public static void joinCourse(Activity context, String courseId, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ApiUrls.RequestParams.courseIdParam, courseId);
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.joinCourseUrl, params, callback, false, true);
    }

    /** 课程在服务器上的版本（时间与大小），用来判断缓存是否过期 */
    public static void queryProgress(Activity context, String courseId, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ApiUrls.RequestParams.courseIdParam, courseId);
        // Same courseIdParam key and flags as getCourseDetail; only the path differs.
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.courseTimeUrl, params, callback, false, false);
    }

    /** 退出训练 */
    public static void syncPlan(Activity context, String courseId, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ApiUrls.RequestParams.courseIdParam, courseId);
        // Posts to quitTrainUrl keyed by the course id alone; no plan id is sent.
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.quitTrainUrl, params, callback, false, true);
    }

    /** 训练反馈：问题questionId的回答answerId */
    public static void submitFeedback(Activity context, String planId, String courseId, String questionId, String answerId, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ApiUrls.RequestParams.planIdParam, planId);
        params.put(ApiUrls.RequestParams.courseIdParam, courseId);
        params.put(ApiUrls.RequestParams.questionIdParam, questionId);
        // All four ids go in as given; a null argument becomes a null value in the HashMap rather
        // than being dropped, unlike buildQueryParams, which leaves zero filters out.
        params.put(ApiUrls.RequestParams.answerIdParam, answerId);
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.trainFeedbackUrl, params, callback, false, true);
    }

    /** 训练结果（打卡红包） */
    public static void getTrainResult(Activity context, String recordId, String planId, String courseId, String calorie, String trainTime, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        // recordId uses a literal key, while every other key in this map comes from
        // ApiUrls.RequestParams.
        params.put("recordId", recordId);
        params.put(ApiUrls.RequestParams.planIdParam, planId);
        params.put(ApiUrls.RequestParams.courseIdParam, courseId);
        // calorie and trainTime are passed as the caller's strings, with no number formatting
        // here.
        params.put(ApiUrls.RequestParams.calorieParam, calorie);
        params.put(ApiUrls.RequestParams.trainTimeParam, trainTime);
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.trainResultUrl, params, callback, false, true);
    }

    /** 抽奖 */
    public static void drawLottery(Activity context, ResponseCallback<String> callback) {
        // Sends an empty map, yet passes true as the final argument, like the other calls that act
        // for the user.
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.lotteryUrl, new HashMap<String, Object>(), callback, false, true);
    }

    /** 按部位、难度、器械、场地筛选健身计划 */
    public static void getPlanCourses(Activity context, int positionId, int difficultyId, int machineId, int fieldId, int page, int pageSize, ResponseCallback<String> callback) {
        // Same filters and paging as getSingleCourses; only the path differs.
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.planQueryUrl,
                buildQueryParams(positionId, difficultyId, machineId, fieldId, page, pageSize), callback, false, false);
    }

    /** 按部位、难度、器械、场地筛选单项训练课程 */
    public static void getSingleCourses(Activity context, int positionId, int difficultyId, int machineId, int fieldId, int page, int pageSize, ResponseCallback<String> callback) {
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.courseQueryUrl,
                buildQueryParams(positionId, difficultyId, machineId, fieldId, page, pageSize), callback, false, false);
    }

    /** 0 means "any" for a filter and is not sent. */
    private static Map<String, Object> buildQueryParams(int positionId, int difficultyId, int machineId, int fieldId, int page, int pageSize) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Each filter is added only when non-zero; for example (0, 2, 0, 3, 1, 10) sends levelCode
        // 2, fieldTag 3, page 1 and page size 10.
        if (positionId != 0) {
            params.put("positionTag", positionId);
        }
        // Only exactly 0 is skipped; a negative id is sent as is.
        if (difficultyId != 0) {
            params.put("levelCode", difficultyId);
        }
        if (machineId != 0) {
            params.put("instrumentTag", machineId);
        }
        if (fieldId != 0) {
            params.put("fieldTag", fieldId);
        }
        // The paging keys are always sent and are pageNumParam and pageSizeParam, not the
        // pageParam and countParam that ApiClient.fetchPunchCourses uses.
        params.put(ApiUrls.RequestParams.pageNumParam, page);
        params.put(ApiUrls.RequestParams.pageSizeParam, pageSize);
        return params;
    }
}
