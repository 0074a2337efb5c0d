/*
 * Names user actions as constant string keys, grouped by screen or feature: login and
 * registration, the profile questionnaire selectors, steps and sport sessions, the social feed,
 * settings, training plans and courses, and training video playback. Each constant is an
 * implicitly public static final String of the interface, so callers refer to it as
 * ActionEvents.name. The string value, not the constant name, is what reaches any code that
 * receives the event.
 */
package com.selrelor.better.api;

/**
 * 用户行为相关的事件
 */
public interface ActionEvents {
    //登录
    String loginCode = "login_code";
    /**
     * Registration outcome event; the login method and login success events are grouped separately
     * at the end of the interface.
     */
    String registerSuccess = "register_success";
    //添加用户信息
    //性别
    String genderSelector = "gender_selector";
    //身高
    String heightSelector = "height_selector";
    //体重
    String weightSelector = "weight_selector";
    //年龄
    String ageSelector = "age_selector";
    //运动经验
    String experienceSelector = "experience_selector";
    //锻炼目的
    String purposeSelector = "purpose_selector";
    String tagSelector = "tag_selector";
    //身体类型
    String fatSelector = "fat_selector";
    String collectResult = "collect_result";
    //步数
    String stepHistory = "step_history";
    /**
     * Sport session stages use three separate keys, start, continue and finish, rather than one
     * key with a state value.
     */
    String sportStart = "sport_start";
    String sportContinue = "sport_continue";
    String sportFinish = "sport_finish";
    //动态标签列表
    String tagList = "tag_list";
    String searchUser = "search_user";
    //点赞列表
    String thumbList = "thumb_list";
    //回复
    String dynamicReply = "dynamic_reply";
    String dynamicThumb = "dynamic_thumb";
    //个人信息
    String personalInfo = "personal_info";
    //个人动态
    String userDynamic = "user_dynamic";
    //我的关注
    String userFollow = "user_follow";
    //我的粉丝
    String userFans = "user_fans";
    //能量币商场
    String powerCoinStore = "power_coin_store";
    //系统设置缓存
    String settingCache = "setting_cache";
    //视频下载完成
    String videoDownloadFinish = "video_download_finish";
    //意见反馈
    String settingFeedback = "setting_feedback";
    //关于
    String settingAbout = "setting_about";
    //系统设置退出
    String settingExit = "setting_exit";
    //训练相关
    String trainPlanList = "train_plan_list";
    String trainCourseList = "train_course_list";
    String punchListDetail = "puhch_list_detail";
    String punchListThumb = "puhch_list_thumb";
    String publishBlogLabel = "publish_blog_label";
    String publishBlogWxCircle = "publish_blog_wxcircle";
    String publishBlogQzone = "publish_blog_qzone";
    String publishBlogSina = "publish_blog_sina";
    //抽奖
    String luckyDrawAction = "luchdraw_action";
    //步数分享
    String stepShare = "step_share";

    //============================== 训练相关 ==============================
    String videoAbort = "video_abort";
    String videoFinish = "video_finish";
    String videoPause = "video_pause";
    //上一个动作的点击
    String videoPrevMotion = "video_prev_motion";
    //下一个动作点击事件
    String videoNextMotion = "video_next_motion";
    //反馈
    String videoFeedback = "video_feedback";
    /**
     * Feedback events have one generic key plus variants suffixed key, middle, low and high; each
     * suffix is part of the value, so each level is its own event name.
     */
    String videoFeedbackKey = "video_feedback_key";
    String videoFeedbackMiddle = "video_feedback_middle";
    String videoFeedbackLow = "video_feedback_low";
    String videoFeedbackHigh = "video_feedback_high";
    //============================== 课程相关 ==============================
    //计划详情
    String planDetail = "plan_detail";
    /**
     * Joining and quitting from the plan detail screen use the plan_detail prefix of the screen
     * event above them.
     */
    String planDetailJoinPlan = "plan_detail_join_plan";
    String planDetailQuitPlan = "plan_detail_quit_plan";
    String singleCourseDetail = "single_course_detail";
    //课程详情
    String planDetailCourseDetail = "plan_detail_course_detail";
    String courseDetailJoinCourse = "course_detail_join_course";
    String courseDetailQuitCourse = "course_detail_quit_course";
    String courseDetailQuitPlan = "course_detail_quit_plan";
    //动作详情点击
    String actionDetail = "action_detail";
    String actionDetailPreAction = "action_detail_pre_action";
    String actionDetailNextAction = "action_detail_next_action";

    /**
     * Login channel events, one per third-party sign-in service, plus loginSuccess for a completed
     * login.
     */
    String loginWeixin = "login_weixin";
    String loginQq = "login_qq";
    String loginWeibo = "login_weibo";
    String loginSuccess = "login_success";
}
