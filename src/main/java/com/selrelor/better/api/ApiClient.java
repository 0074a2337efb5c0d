/*
 * Static helpers that build request parameters for publishing and paging and pass them to
 * ApiRequests, either as a plain post or as a multipart upload. Optional text fields go through
 * putIfNotEmpty so blank values are left out, while content is always sent, as "" when null.
 * imageFiles turns the selected image list into the ordered part map that both upload calls hand
 * to uploadFiles.
 */
package com.selrelor.better.api;

import android.app.Activity;
import android.text.TextUtils;

import com.selrelor.better.bean.SelectImageBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.net.ResponseCallback;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布相关接口：话题、打卡课程动态、发动态、发小组帖子。Images go as multipart parts
 * "file1", "file2"…, in list order; the "add" cell (ImageType.HINT) and missing files are skipped.
 */
public class ApiClient {

    private ApiClient() {
    }

    /** 发布时可选的话题 */
    public static void fetchPublishLabels(Activity context, ResponseCallback<String> callback) {
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.subListUrl, new HashMap<String, Object>(), callback, false, false);
    }

    /** 某课程下的打卡动态，分页 */
    public static void fetchPunchCourses(Activity context, long courseId, int page, int pageSize, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ApiUrls.RequestParams.courseIdParam, courseId);
        params.put(ApiUrls.RequestParams.pageParam, page);
        params.put(ApiUrls.RequestParams.countParam, pageSize);
        ApiRequests.postRequest(context, ApiUrls.UrlPaths.courseByIdUrl, params, callback, false, false);
    }

    /** 发动态，可带课程、计划、话题和图片 */
    public static void publishBlog(Activity context, String courseId, String courseName, String planId, String content,
                                   String subId, List<SelectImageBean> images, ResponseCallback<String> callback) {
        // A String map is used here because uploadFiles takes string form fields, unlike the
        // Object map given to postRequest.
        Map<String, String> params = new HashMap<String, String>();
        putIfNotEmpty(params, ApiUrls.RequestParams.courseIdParam, courseId);
        putIfNotEmpty(params, "courseName", courseName);
        putIfNotEmpty(params, ApiUrls.RequestParams.planIdParam, planId);
        putIfNotEmpty(params, ApiUrls.RequestParams.subIdParam, subId);
        // Content is the only form field always present; the other four are dropped when null or
        // empty.
        params.put(ApiUrls.RequestParams.contentParam, content == null ? "" : content);
        ApiRequests.uploadFiles(ApiUrls.UrlPaths.uploadUrl, imageFiles(images), params, callback, context);
    }

    /** 在小组里发帖 */
    public static void publishGroupPost(Activity context, String content, String groupId, List<SelectImageBean> images,
                                        ResponseCallback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ApiUrls.RequestParams.contentParam, content == null ? "" : content);
        // groupId is optional; a null or empty id is left out of the form rather than sent blank.
        putIfNotEmpty(params, "groupId", groupId);
        ApiRequests.uploadFiles(ApiUrls.UrlPaths.addPostUrl, imageFiles(images), params, callback, context);
    }

    private static void putIfNotEmpty(Map<String, String> params, String key, String value) {
        // TextUtils.isEmpty is true for both null and "", so either case skips the put.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    private static Map<String, File> imageFiles(List<SelectImageBean> images) {
        Map<String, File> files = new LinkedHashMap<String, File>();
        // A null list returns an empty map rather than null, so both upload calls always get a
        // map.
        if (images == null) {
            return files;
        }
        // Numbering starts at 1 and rises only when a file is added, so part names have no gaps:
        // for [HINT cell, a, b missing on disk, c] the parts are file1 = a and file2 = c.
        int index = 1;
        for (SelectImageBean image : images) {
            if (image == null || image.getImageType() == SelectImageBean.ImageType.HINT
                    || TextUtils.isEmpty(image.getImagePath())) {
                continue;
            }
            File file = new File(image.getImagePath());
            // A path that no longer exists on disk is skipped without using up a number.
            if (file.exists()) {
                files.put("file" + index, file);
                index++;
            }
        }
        return files;
    }
}
