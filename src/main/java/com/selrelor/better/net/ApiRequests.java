/*
 * Builds and dispatches the app's HTTP requests. Each endpoint method packs its arguments into a
 * key-value map and passes it, with an address from ApiUrls.UrlPaths, to postRequest. postRequest
 * wraps everything in an ApiRequestTask and hands it to executeTask, which calls onError when
 * NetworkUtils.isNetworkAvailable returns false and otherwise starts the task. Per-endpoint flags
 * choose whether a loading dialog is shown and whether headers are provided; buildHeaders supplies
 * the two header sets. File uploads take a separate path through MultipartUploadRunnable, and the
 * write helpers here produce a multipart/form-data body part by part.
 */
package com.selrelor.better.net;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.selrelor.better.api.ApiUrls;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.CustomCoursesBean;
import com.selrelor.better.bean.UpdateStepBean;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.ChannelUtils;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.NetworkUtils;
import com.selrelor.better.util.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起Http请求
 */
public class ApiRequests {
    //----------------------------- 用户系统 -----------------------------------
    private static String enterflag = "\r\n";
    private static String boundaryPrefix = "--";
    static String boundary = "*****";

    public static void getInitInfo(Activity context, Map<String, Object> params, ResponseCallback<String> callback) {
        // Shows the loading dialog but passes false for provideHeader, unlike register, login and
        // requestSmsCode, which pass true for both flags.
        postRequest(context, ApiUrls.UrlPaths.initInfoUrl, params, callback, true, false);
    }

    public static void register(final Activity context, Map<String, Object> params, String type, ResponseCallback<String> callback) {
        // A null type sends nothing, and the callback is never called.
        if (type != null) {
            String url = ApiUrls.UrlPaths.registerCodeUrl;
            // Only the exact string phone selects registerCodeUrl; any other non-null type,
            // including PHONE, goes to autoRegisterUrl.
            if (!type.equals("phone")) {
                url = ApiUrls.UrlPaths.autoRegisterUrl;
            }
            postRequest(context, url, params, callback, true, true);
        }
    }

    public static void login(final Activity context, Map<String, Object> params, ResponseCallback<String> callback) {
        postRequest(context, ApiUrls.UrlPaths.loginUrl, params, callback, true, true);
    }

    public static void requestSmsCode(final Activity context, Map<String, Object> params, ResponseCallback<String> callback) {
        postRequest(context, ApiUrls.UrlPaths.smsCodeUrl, params, callback, true, true);
    }

    //---------------------------------- 动态相关 ----------------------------------
    /**正在关注 列表请求*/
    public static void getFriendsTimeline(final Activity context, int page, int startId, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("page", page);
        // startId only goes with pages after the first. Page 1 sends just page=1, while page 3
        // with startId 880 sends page=3 and startId=880.
        if (page > 1) {
            urlParams.put("startId", startId);
        }
        postRequest(context, ApiUrls.UrlPaths.friendsTimelineUrl, urlParams, callback, false, false);
    }

    /**获取sub对应的动态列表*/
    public static void getSubWeiboList(final Activity context, int subId, int page, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("subId", subId);
        params.put("page", page);
        // This list asks for 16 items per page, while the comment and timeline lists below ask for
        // 15.
        params.put("count", 16);
        postRequest(context, ApiUrls.UrlPaths.subWeiboListUrl, params, callback, false, false);
    }

    /**获得微博对应评论列表*/
    public static void getCommentsByWeiboId(final Activity context, String userId, int weiboId, int pageNo, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("weiboId", weiboId);
        urlParams.put("page", pageNo);
        urlParams.put("count", 15);
        urlParams.put("userId", userId);
        postRequest(context, ApiUrls.UrlPaths.commentsByWeiboIdUrl, urlParams, callback, false, false);
    }

    /**对某微博点赞*/
    public static void addCheer(final Activity context, int weiboId, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("weiboId", weiboId);
        postRequest(context, ApiUrls.UrlPaths.addCheerUrl, urlParams, callback, false, false);
    }

    /**对某微博取消点赞*/
    public static void cancelCheer(final Activity context, int weiboId, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("weiboId", weiboId);
        postRequest(context, ApiUrls.UrlPaths.cancelCheerUrl, urlParams, callback, false, false);
    }

    /**添加评论*/
    public static void addComment(final Activity context, int blogId, int blogUserId, String content, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("blogId", blogId);
        urlParams.put("blogUserId", blogUserId);
        urlParams.put("content", content);
        postRequest(context, ApiUrls.UrlPaths.commentUrl, urlParams, callback, false, false);
    }

    /**删除评论*/
    public static void deleteComment(final Activity context, int id, int blogId, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("id", id);
        urlParams.put("blogId", blogId);
        postRequest(context, ApiUrls.UrlPaths.commentDeleteUrl, urlParams, callback, false, false);
    }


    /**获取赞的用户列表*/
    public static void getCheerList(final Activity context, String weiboId, int pageNo, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        // weiboId is a String here but an int in addCheer and cancelCheer; the map stores
        // whichever type was passed.
        urlParams.put("weiboId", weiboId);
        urlParams.put("pageNum", pageNo);
        postRequest(context, ApiUrls.UrlPaths.cheerListUrl, urlParams, callback, false, false);
    }

    /**获取关注用户列表*/
    public static void getConcernList(final Activity context, String userId, int pageNo, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("userId", userId);
        urlParams.put("pageNum", pageNo);
        postRequest(context, ApiUrls.UrlPaths.concernListUrl, urlParams, callback, false, false);
    }

    /**获取粉丝列表*/
    public static void getFansList(final Activity context, String userId, int pageNo, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("userId", userId);
        urlParams.put("pageNum", pageNo);
        postRequest(context, ApiUrls.UrlPaths.fansListUrl, urlParams, callback, false, false);
    }

    /**关注用户*/
    public static void addConcern(final Activity context, String tagUserId, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("toUserId", tagUserId);
        postRequest(context, ApiUrls.UrlPaths.addConcernUrl, urlParams, callback, false, false);
    }

    /**取消关注用户*/
    public static void cancelConcern(final Activity context, String tagUserId, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("toUserId", tagUserId);
        postRequest(context, ApiUrls.UrlPaths.cancelConcernUrl, urlParams, callback, false, false);
    }

    /**获取动态列表*/
    public static void getTimeline(final Activity context, int pageNo, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("page", pageNo);
        urlParams.put("count", 15);
        postRequest(context, ApiUrls.UrlPaths.timelineUrl, urlParams, callback, false, false);
    }

    /**获取某用户的动态列表*/
    public static void getUserTimeline(final Activity context, String userId, int page, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("userId", userId);
        urlParams.put("page", page);
        urlParams.put("count", 15);
        postRequest(context, ApiUrls.UrlPaths.timelineByUserIdUrl, urlParams, callback, false, false);
    }

    /**访问用户*/
    public static void visitUser(final Activity context, String tagUserId, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("userId", tagUserId);
        postRequest(context, ApiUrls.UrlPaths.visitUrl, urlParams, callback, false, false);
    }

    //---------------------------个人信息相关----------------------------------
    /**修改头像*/
    public static void updateHeadImage(final Activity context, Map<String, Object> urlParams, ResponseCallback<String> callback) {
        postRequest(context, ApiUrls.UrlPaths.updateHeadImageUrl, urlParams, callback, false, false);
    }

    /**意见反馈*/
    public static void sendSuggestion(final Activity context, String text, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("content", text);
        postRequest(context, ApiUrls.UrlPaths.suggestionUrl, urlParams, callback, false, false);
    }

    /**更新个人信息*/
    public static void updateProfile(final Activity context, Map<String, Object> urlParams, ResponseCallback<String> callback) {
        postRequest(context, ApiUrls.UrlPaths.updateProfileUrl, urlParams, callback, false, false);
    }

    /**根据昵称查找用户*/
    public static void searchUserByNickname(final Activity context, String nick, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("content", nick);
        postRequest(context, ApiUrls.UrlPaths.userInfoByNicknameUrl, urlParams, callback, false, false);
    }

    /**随机用户个人信息*/
    public static void getRandomUserInfo(final Activity context, ResponseCallback<String> callback) {
        postRequest(context, ApiUrls.UrlPaths.randomUserInfoUrl, new HashMap<String, Object>(), callback, false, false);
    }

    /**控制设置获取*/
    public static void switchSettings(final Activity context, ResponseCallback<String> callback) {
        postRequest(context, ApiUrls.UrlPaths.switchSettingsUrl, new HashMap<String, Object>(), callback, false, false);
    }

    /**获取用户计数列表*/
    public static void getUserCounterList(final Activity context, int pageNo, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("pageNum", pageNo);
        postRequest(context, ApiUrls.UrlPaths.userCounterListUrl, urlParams, callback, false, false);
    }

    /**获取最近一条计步信息*/
    public static void getLastUserCounter(final Activity context, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        // Page 1 with a page size of 1 asks for the newest record alone.
        urlParams.put("pageNum", 1);
        urlParams.put("pageSize", 1);
        postRequest(context, ApiUrls.UrlPaths.lastUserCounterUrl, urlParams, callback, false, false);
    }

    /**上传步数*/
    public static void addSetCounter(final Activity context, UpdateStepBean stepData, ResponseCallback<String> callback) {
        Map<String, Object> addSetCounterparams = new HashMap<>();
        // stepData must be non-null because its fields are read directly; these four keys are
        // literals, not taken from RequestParams.
        addSetCounterparams.put("miles", stepData.miles);
        addSetCounterparams.put("calorie", stepData.calorie);
        addSetCounterparams.put("beginTime", stepData.beginTime);
        addSetCounterparams.put("endTime", stepData.endTime);
        postRequest(context, ApiUrls.UrlPaths.addUserSetCounterUrl, addSetCounterparams, callback, false, false);
    }

    /**按微博id查询sub信息*/
    public static void getSubByWeiboId(final Activity context, int blogId, ResponseCallback<String> callback) {
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("weiboId", blogId);
        postRequest(context, ApiUrls.UrlPaths.subByWeiboIdUrl, urlParams, callback, false, false);
    }

    /**添加用户信息*/
    public static void addUserTag(final Activity context, CustomCoursesBean customCoursesBean, ResponseCallback<String> callback) {
        // A null bean sends nothing and leaves the callback uncalled.
        if (customCoursesBean != null) {
            Map<String, Object> addUserTagParams = new HashMap<>();
            addUserTagParams.put("gender", customCoursesBean.getGender());
            addUserTagParams.put("height", customCoursesBean.height);
            addUserTagParams.put("weight", customCoursesBean.weight);
            addUserTagParams.put("birthday", customCoursesBean.birthday);
            addUserTagParams.put("bmi", customCoursesBean.bmi);
            addUserTagParams.put("experience", customCoursesBean.exper);
            addUserTagParams.put("purpose", customCoursesBean.purpose);
            String feature = customCoursesBean.getFeature();
            // The feature value is sent under the key fitensstype, the same string as
            // RequestParams.fitnessTypeParam; experience comes from the field exper.
            addUserTagParams.put("fitensstype", customCoursesBean.getFeature());
            AppLogger.error(feature);
            addUserTagParams.put("figure", customCoursesBean.figure);
            postRequest(context, ApiUrls.UrlPaths.addUserTagUrl, addUserTagParams, callback, false, false);
        }
    }

    /**
     * 请求
     */
    public static void postRequest(final Activity context, String url, Map<String, Object> urlParams, ResponseCallback<String> callback, boolean showDialog, boolean provideHeader) {
        // Every request made here asks for a network check, and executeTask adds true for
        // checkCount; what the flags do inside the task and the check is up to ApiRequestTask and
        // NetworkUtils.
        ApiRequestTask apiRequestTask = new ApiRequestTask(context, callback, provideHeader, url, context, showDialog, urlParams, callback);
        executeTask(context, apiRequestTask, true, callback);
    }

    /**
     * 执行任务
     */
    public static void executeTask(Activity context, LoadingAsyncTask requestTask, boolean checkNetworkConnected, ResponseCallback<String> callback) {
        executeTaskChecked(context, requestTask, checkNetworkConnected, true, callback);
    }

    /**
     * 执行任务
     */
    public static void executeTaskChecked(Activity context, LoadingAsyncTask requestTask, boolean checkNetworkConnected, boolean checkCount, ResponseCallback<String> callback) {
        // When checking is on and the network is unavailable, the task never starts and onError
        // receives null, so callbacks must accept a null argument. A null callback throws
        // NullPointerException at this point.
        if (checkNetworkConnected && !NetworkUtils.isNetworkAvailable(context, checkCount)) {
            callback.onError(null);
        } else {
            // API level 11 and above run the task on the executor from ThreadPools.getFivePool;
            // older levels use execute().
            if (Build.VERSION.SDK_INT > 10) {
                requestTask.executeOnExecutor(ThreadPools.getFivePool());
            } else {
                requestTask.execute();
            }
        }
    }

    /**
     * isPlatform true gives three headers: YP-PF set to ANDROID, YP-VER fixed at 1.0.0, and
     * YP-ENCRYPT from ChannelUtils.buildHead. false gives YP-SID from BaseConfig and YP-BUILDTIME,
     * the current date formatted as eight yyyyMMdd digits at call time. One call never returns
     * both sets.
     */
    public static Header[] buildHeaders(Context context, boolean isPlatform) {
        if (isPlatform) {
            return new Header[]{new BasicHeader(ApiUrls.RequestParams.headerPlatform, ApiUrls.platformAndroid),
                    new BasicHeader(ApiUrls.RequestParams.headerVersion, "1.0.0"),
                    new BasicHeader(ApiUrls.RequestParams.headerEncrypt, ChannelUtils.buildHead(context))};
        } else {
            return new Header[]{new BasicHeader(ApiUrls.RequestParams.headerSid, BaseConfig.getInstance().getSid(context)),
                    new BasicHeader(ApiUrls.RequestParams.headerBuildTime, CommonUtils.formatNow("yyyyMMdd"))};
        }
    }

    /**
     * Returns false for null. Text that parses as a JSON object counts as an error exactly when it
     * has the key erroCode, whatever that key's value: {"erroCode":"x"} gives true and {"data":1}
     * gives false. Anything the JSONObject constructor rejects, such as plain text or a JSON
     * array, is instead searched for the substring Error, so "Server Error" gives true.
     */
    static boolean isErrorResponse(String responseString) {
        boolean containsErrorCode = false;
        if (responseString != null) {
            try {
                JSONObject jsonObj = new JSONObject(responseString);
                // jsonObj cannot be null after the constructor succeeds, so this reduces to
                // jsonObj.has(errorCodeField).
                containsErrorCode = !(jsonObj != null && !jsonObj.has(ApiUrls.errorCodeField));
            } catch (JSONException e) {
                containsErrorCode = responseString.contains(ApiUrls.errorTypeName);
                e.printStackTrace();
            }
        }
        return containsErrorCode;
    }

    /**
     * True only for the three listed codes as exact strings; null and every other value give
     * false.
     */
    private static boolean isSpecialErrorCode(String errorCode) {
        return errorCode != null && ("153325".equals(errorCode) || "153327".equals(errorCode) || "153326".equals(errorCode));
    }

    /**文件上传*/
    public static void uploadFiles(String url, Map<String, File> fileParams, Map<String, String> params, ResponseCallback<String> callback, Activity context) {
        // Queues the upload on TaskExecutor and returns at once; unlike postRequest, no
        // connectivity check runs first.
        TaskExecutor.getInstance().execute(new MultipartUploadRunnable(url, context, params, fileParams, callback));
    }

    /**
     * Writes one part per entry in the map's iteration order: --*****, CRLF, the
     * Content-Disposition line naming the key, an empty line, the value as UTF-8, then CRLF. For
     * example, key nickname with value abc gives the lines --*****, Content-Disposition:
     * form-data; name="nickname", a blank line and abc. writeBytes keeps only the low byte of each
     * char, so keys must be ASCII while values may be any text. A null value throws
     * NullPointerException.
     */
    static void writeStringParts(Map<String, String> params, DataOutputStream outputStream) throws Exception {
        for (String key : params.keySet()) {
            String val = params.get(key);
            outputStream.writeBytes(boundaryPrefix + boundary + enterflag);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + enterflag);
            outputStream.writeBytes(enterflag);
            outputStream.write(val.getBytes("UTF-8"));
            outputStream.writeBytes(enterflag);
        }
    }

    static void writeFileParts(Map<String, File> fileParams, DataOutputStream outputStream) throws Exception {
        for (String key : fileParams.keySet()) {
            File file = fileParams.get(key);
            outputStream.writeBytes(boundaryPrefix + boundary + enterflag);
            // This header goes through getBytes("UTF-8") instead of writeBytes, so a non-ASCII
            // file name survives intact in the filename field.
            outputStream.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + file.getName() + "\"" + enterflag).getBytes("UTF-8"));
            outputStream.writeBytes("Content-Type: " + getContentType(file) + enterflag);
            outputStream.writeBytes(enterflag);
            // The whole file is loaded into memory before it is written; an empty file produces a
            // part with no body bytes.
            byte[] buffer = readFileBytes(file);
            outputStream.write(buffer);
            outputStream.writeBytes(enterflag);
        }
    }

    /**
     * Returns application/octet-stream for every file without examining the argument.
     */
    private static String getContentType(File file) throws Exception {
        String contentType = "application/octet-stream";
        return contentType;
    }

    private static byte[] readFileBytes(File file) throws Exception {
        FileInputStream inputStream = new FileInputStream(file);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count = 0;
        // read returns -1 only at end of stream, and each pass copies just count bytes, so a final
        // short read of 300 bytes adds 300, not 1024.
        while ((count = inputStream.read(buffer)) != -1)
            baos.write(buffer, 0, count);
        inputStream.close();
        return baos.toByteArray();
    }

    static void writeEndBoundary(DataOutputStream outputStream) throws Exception {
        // Writes the closing delimiter --*****-- and then two CRLFs. It must follow the last part,
        // because anything written after it falls outside the multipart body.
        outputStream.writeBytes(boundaryPrefix + boundary + boundaryPrefix + enterflag);
        outputStream.writeBytes(enterflag);
    }
}
