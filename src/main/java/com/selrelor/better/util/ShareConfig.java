/*
 * Shared constants for sharing: a retry count, a package name, one request code per platform (101
 * to 103) for matching activity results, pixel limits for shared images, and app identifier
 * strings. The three enable switches are non-final statics set to false, so any code can change
 * them at runtime, and every reader sees the same values.
 */
package com.selrelor.better.util;

public class ShareConfig {
    // 分享相关
    public final static int RETRY_COUNT = 10;

    // 第三方整合 share
    public final static String SHARE_PACKAGE = "com.umeng.share";

    // 分享请求码
    public final static int REQUEST_CODE_WX = 101;
    public final static int REQUEST_CODE_QQ = 102;
    public final static int REQUEST_CODE_SINA = 103;

    // 限制分享图片大小像素
    public final static int IMAGE_WIDTH_LIMIT = 450;
    public final static int IMAGE_HEIGHT_LIMIT = 950;

    // 分享开关: true: 开启  false: 关闭
    public static boolean IS_WX_SHARE_ENABLED = false;
    public static boolean IS_QQ_SHARE_ENABLED = false;
    public static boolean IS_SINA_SHARE_ENABLED = false;

    // 第三方平台应用标识
    public final static String WX_APP_ID = "YOUR_WX_APP_ID";
    public final static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public final static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public final static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    public final static String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public final static String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
}
