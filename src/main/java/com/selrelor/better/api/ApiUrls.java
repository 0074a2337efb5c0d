/*
 * Holds server addresses and request vocabulary for the client's HTTP layer. The API host and the
 * static host can be overridden through the better.baseUrl and better.staticBaseUrl system
 * properties. Most other addresses are built by joining a service prefix (user, blog, train,
 * group) onto that base when the class initialises, so a property set after ApiUrls is first
 * loaded has no effect. Nested classes hold endpoint addresses, form and header names, result
 * codes as strings, and Weibo sign-in settings.
 */
package com.selrelor.better.api;

/**
 * URL 地址
 */
public class ApiUrls {
    //============================== 地址配置 ==============================
    public static final boolean debugMode = false;
    public static final String baseUrl = System.getProperty("better.baseUrl", "http://api.example/");
    /**
     * Fixed literal equal to baseUrl's default; the better.baseUrl property does not change it.
     */
    public static final String fallbackBaseUrl = "http://api.example/";
    /**
     * Read the same way as baseUrl; courseImageBaseUrl appends cs/course- to whatever value
     * results here.
     */
    public static final String staticBaseUrl = System.getProperty("better.staticBaseUrl", "http://cdn.example/static/");
    public static final String groupIndexPageUrl = baseUrl + "static/h5/group/index.html";
    //网站接口地址
    public static final String userApiBaseUrl = baseUrl + "user/";
    public static final String blogApiBaseUrl = baseUrl + "blog/";
    public static final String trainApiBaseUrl = baseUrl + "train/";
    public static final String groupApiBaseUrl = baseUrl + "group/";
    public static final String blogHtmlBaseUrl = baseUrl + "html/blog/";
    /**
     * Ends with ? so a query string can be appended straight after it.
     */
    public static final String commodityUrl = baseUrl + "commondity/get_commodity.do?";
    /**
     * A prefix rather than a complete address: something must still be appended after course-.
     */
    public static final String courseImageBaseUrl = staticBaseUrl + "cs/course-";
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000, computed in int arithmetic, which fits
     * well under Integer.MAX_VALUE.
     */
    public static final long cacheExpireMillis = 60 * 60 * 1000;
    /**
     * Type codes 0, 1 and 2 as ints; RequestParams holds the same three values as strings.
     */
    public static final int typeNone = 0;
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    /**
     * JSON key and text marker read by ApiRequests.isErrorResponse. A JSON reply that has the key
     * erroCode counts as an error, and a reply that is not a JSON object counts as one when it
     * contains Error.
     */
    public static final String errorCodeField = "erroCode";
    public static final String errorMsgField = "erroMsg";
    public static final String errorTypeName = "Error";
    /**
     * Value of the YP-PF header that ApiRequests.buildHeaders sends when asked for platform
     * headers.
     */
    public static final String platformAndroid = "ANDROID";
    public static final String encodedPayload = "H4sIAAAAAAAAAAXByXaCMBQA0A9yAUleCG/hApQOQAUbzdHuSAg4HCYtqD18fO8lAB4AoMspspl5hBGYEbllGlFT6xMjBNoSXSBohe9BUel5FceL0u7fJxr2PAn5k42Bo5N1W6VlYg/nSIC81dcx6m8dVVTVtdN8VLLLQqHVKv2NFR92X/nVtJIEOl9sI7mrmsd4KRpn+vvpzo9peInUUP72uRly89376+PdJO6Em8DcNdZHmdHiJLM9TwdzGNmrVcFy+Q/Ae3dCzgAAAA==";

    /**
     * Complete endpoint addresses. Each is final and computed once at class load from the prefixes
     * above, so it reflects the base URL in effect at that moment.
     */
    public static class UrlPaths {
        //-----------初始化---------------------------------------------------
        public static final String initInfoUrl = baseUrl + "common/get_init_info.json";

        public static final String userInfoByNicknameUrl = userApiBaseUrl + "get_userinfo_by_nickname.json";
        public static final String randomUserInfoUrl = userApiBaseUrl + "get_rand_userinfo.json";
        public static final String lastCourseUrl = blogApiBaseUrl + "get_last_course.json";

        public static final String switchSettingsUrl = userApiBaseUrl + "switch_settings.json";
        public static final String lastUserCounterUrl = userApiBaseUrl + "get_last_user_counter.json";
        public static final String userCounterListUrl = userApiBaseUrl + "get_user_counter_list.json";
        public static final String addUserSetCounterUrl = userApiBaseUrl + "add_set_counter.json";
        public static final String suggestionUrl = userApiBaseUrl + "suggestion.json";

        //训练
        public static final String trainIndexUrl = trainApiBaseUrl + "index.json";
        public static final String planInfoUrl = trainApiBaseUrl + "plan_info.json";
        public static final String courseInfoUrl = trainApiBaseUrl + "course_info.json";
        /**
         * Same string as courseInfoUrl. Likewise trainFeedbackAltUrl, trainJoinPlanUrl,
         * trainJoinCourseUrl and updateHeadImageAltUrl each equal another constant, so changing
         * one of these paths means changing its twin too.
         */
        public static final String trainCourseInfoUrl = trainApiBaseUrl + "course_info.json";
        public static final String simplePlanInfoUrl = trainApiBaseUrl + "simple_plan_info.json";
        public static final String lotteryUrl = trainApiBaseUrl + "lottery.json";
        public static final String planQueryUrl = trainApiBaseUrl + "plan_query.json";
        public static final String courseQueryUrl = trainApiBaseUrl + "course_query.json";
        public static final String actionInfoUrl = trainApiBaseUrl + "action_info.json";
        public static final String trainFeedbackUrl = trainApiBaseUrl + "feedback.json";
        public static final String trainFeedbackAltUrl = trainApiBaseUrl + "feedback.json";
        public static final String trainResultUrl = trainApiBaseUrl + "train_result.json";
        public static final String joinPlanUrl = trainApiBaseUrl + "join_plan.json";
        public static final String trainJoinPlanUrl = trainApiBaseUrl + "join_plan.json";
        public static final String joinCourseUrl = trainApiBaseUrl + "join_course.json";
        public static final String trainJoinCourseUrl = trainApiBaseUrl + "join_course.json";
        /**
         * Built on the user prefix even though it sits among the training paths.
         */
        public static final String visitUrl = userApiBaseUrl + "visit.json";
        public static final String courseTimeUrl = trainApiBaseUrl + "course_time.json";
        public static final String quitTrainUrl = trainApiBaseUrl + "quit_train.json";

        //动态
        public static final String friendsTimelineUrl = blogApiBaseUrl + "friends_timeline_n.json";
        public static final String uploadUrl = blogApiBaseUrl + "upload.json";
        public static final String commentsByWeiboIdUrl = blogApiBaseUrl + "get_comments_by_weiboid.json";
        public static final String commentDeleteUrl = blogApiBaseUrl + "comment_delete.json";
        public static final String commentUrl = blogApiBaseUrl + "comment.json";

        /**
         * Uses the group prefix, unlike the blog addresses around it.
         */
        public static final String addPostUrl = groupApiBaseUrl + "add_post.json";
        public static final String courseByIdUrl = blogApiBaseUrl + "get_course_by_courseid.json";
        public static final String subListUrl = blogApiBaseUrl + "get_sub_list.json";
        public static final String lastCheerUrl = userApiBaseUrl + "get_last_cheer.json";
        public static final String cheerListUrl = userApiBaseUrl + "get_cheer.json";
        public static final String cancelCheerUrl = userApiBaseUrl + "cancel_cheer.json";
        public static final String addCheerUrl = userApiBaseUrl + "add_cheer.json";
        public static final String cancelCollectUrl = userApiBaseUrl + "cancel_collect.json";
        public static final String collectListUrl = userApiBaseUrl + "get_collect.json";
        public static final String addCollectUrl = userApiBaseUrl + "add_collect.json";
        public static final String subByWeiboIdUrl = blogApiBaseUrl + "get_sub_by_weibo_id.json";
        public static final String fansListUrl = userApiBaseUrl + "get_fans.json";
        //用户关注
        public static final String cancelConcernUrl = userApiBaseUrl + "cancel_concern.json";
        public static final String concernListUrl = userApiBaseUrl + "get_concern.json";
        public static final String addConcernUrl = userApiBaseUrl + "add_concern.json";
        //介绍
        public static final String userGuideUrl = userApiBaseUrl + "get_user_guide.json";
        //修改头像
        public static final String updateHeadImageAltUrl = userApiBaseUrl + "update_head_image.json";
        //用户登录
        public static final String loginUrl = userApiBaseUrl + "login.json";
        //自动注册
        public static final String autoRegisterUrl = userApiBaseUrl + "auto_register.json";
        //注册验证码
        public static final String registerCodeUrl = userApiBaseUrl + "registercode.json";
        //短信验证码
        public static final String smsCodeUrl = userApiBaseUrl + "get_smscode.json";
        public static final String subWeiboListUrl = blogApiBaseUrl + "get_sub_weibo_list.json";
        public static final String userCounterByTypeUrl = blogApiBaseUrl + "get_user_counter_by_type.json";
        public static final String addBlogSetCounterUrl = blogApiBaseUrl + "add_set_counter.json";
        public static final String timelineUrl = blogApiBaseUrl + "timeline.json";
        //个人动态
        public static final String timelineByUserIdUrl = blogApiBaseUrl + "timeline_by_userid.json";
        //添加用户信息
        public static final String addUserTagUrl = userApiBaseUrl + "add_user_tag.json";
        //用户信息更新
        public static final String updateProfileUrl = userApiBaseUrl + "update_profile.json";
        //头像更新
        public static final String updateHeadImageUrl = userApiBaseUrl + "update_head_image.json";
        //用户心跳
        public static final String heartbeatUrl = userApiBaseUrl + "heartbeat.json";
        //用户食谱
        public static final String userRecipesListUrl = userApiBaseUrl + "get_user_recipes_list_by_type.json";
    }

    /**
     * The YP- names are HTTP header keys read by ApiRequests.buildHeaders; the rest are form keys.
     * ApiRequests writes its form keys as inline literals, so renaming a constant here does not
     * change those requests.
     */
    public static class RequestParams {
        public static final String headerPlatform = "YP-PF";
        public static final String headerVersion = "YP-VER";
        public static final String headerEncrypt = "YP-ENCRYPT";
        public static final String headerSid = "YP-SID";
        public static final String headerBuildTime = "YP-BUILDTIME";
        public static final String usernameParam = "username";
        public static final String passwordParam = "password";
        public static final String smscodeParam = "smscode";
        public static final String mobileNoParam = "mobileNo";
        public static final String typeParam = "type";
        /**
         * Numeric values as strings, for form fields that carry text.
         */
        public static final String zeroValue = "0";
        public static final String oneValue = "1";
        public static final String twoValue = "2";
        public static final String toUserIdParam = "toUserId";
        public static final String userIdParam = "userId";
        public static final String pageNumParam = "pageNum";
        public static final String pageSizeParam = "pageSize";
        public static final String weiboIdParam = "weiboId";
        public static final String blogUserIdParam = "blogUserId";
        public static final String contentParam = "content";
        public static final String idParam = "id";
        public static final String blogIdParam = "blogId";
        public static final String pageParam = "page";
        public static final String countParam = "count";
        public static final String subIdParam = "subId";
        public static final String setCounterParam = "setCounter";
        public static final String counterTypeParam = "counterType";
        public static final String nicknameParam = "nickname";
        public static final String headImgUrlParam = "headImgUrl";
        public static final String startIdParam = "startId";
        public static final String trainTimeParam = "trainTime";
        public static final String calorieParam = "calorie";
        public static final String questionIdParam = "questionId";
        public static final String answerIdParam = "answerId";
        public static final String planIdParam = "planId";
        public static final String actionIdParam = "actionId";
        public static final String courseIdParam = "courseId";
        public static final String platformTypeParam = "platformType";
        public static final String platformIdParam = "platformId";
        public static final String fitnessTypeParam = "fitensstype";
        public static final String genderParam = "gender";
        public static final String birthdayParam = "birthday";
        public static final String heightParam = "height";
        public static final String weightParam = "weight";
        public static final String experienceParam = "experience";
        public static final String purposeParam = "purpose";
        public static final String figureParam = "figure";
        public static final String bmiParam = "bmi";
        public static final String bodybaseParam = "bodybase";
        public static final String rangParam = "rang";
    }

    /**
     * Result codes are kept as strings, so they compare with equals and not numerically.
     */
    public static class ResultCodes {
        public static final String resultCode500101 = "500101";
        public static final String resultCode400107 = "400107";
        public static final String resultCode400102 = "400102";
        public static final String resultCode400108 = "400108";
        public static final String resultCode400133 = "400133";
        public static final String resultCode400134 = "400134";
        public static final String resultCode400104 = "400104";
    }

    //------------------------其他相关API------------------------------------
    public static class WeiboConfig {
        public static final String appKey = "YOUR_WEIBO_APP_KEY";
        public static final String redirectUrl = "http://sns.whalecloud.com/sina2/callback";
        /**
         * The + pieces join with no spaces, giving one comma-separated string in which the commas
         * alone separate the permission names.
         */
        public static final String scope = "email,direct_messages_read,direct_messages_write," + "friendships_groups_read,friendships_groups_write,statuses_to_me_read," + "follow_app_official_microblog," + "invitation_write";
    }
}
