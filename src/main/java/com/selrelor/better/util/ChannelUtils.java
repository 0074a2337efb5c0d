/*
 * Builds the Base64 header string used for request verification from a timestamp, a random code
 * and a pipe-joined device description. buildHead calls buildDeviceInfo, takes an MD5 check value
 * over millis + random + description, and AES-encrypts the description. It then joins the four
 * parts with '|', gzips the text and Base64-encodes it. Because buildDeviceInfo casts the Context
 * to Activity, the Context given to buildHead must be an Activity.
 */
package com.selrelor.better.util;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

public class ChannelUtils {

    public static final String EMPTY_IMEI = "000000000000000";
    
    private static final String DELIMITER = "|";
    
    /**
     * 构建公用的验证Header
     */
    public static String buildHead(Context context) {
        // 取毫秒值
        long time = System.currentTimeMillis();
        // 取随机数
        String rstRandom = CryptoUtils.randomCode();
        // 取自定义串
        String userAgent = buildDeviceInfo(context);
        // 打印日志
        AppLogger.error("自定义串", userAgent);
        AppLogger.error("随机数", rstRandom);
        AppLogger.error("毫秒", time + "");
        // 取校验串
        String rstCheck = CommonUtils.md5(time + rstRandom + userAgent);
        AppLogger.error("校验串", rstCheck + "");
        // 取加密串
        String rstEncrypt = Base64.encodeToString(CryptoUtils.encryptAesDirect(userAgent),Base64.NO_WRAP);
        AppLogger.error("加密串", rstEncrypt + "");
        // 压缩并进行base64编码
        String head = Base64.encodeToString(CryptoUtils.gzipCompress(time + DELIMITER + rstRandom + DELIMITER + rstCheck + DELIMITER + rstEncrypt ),Base64.NO_WRAP);

        // 打印日志
        AppLogger.error("head", head + "");
        return head;
    }

    /**
     * 构建自定义串
     * @return 各字段用|分隔
     */
    private static String buildDeviceInfo(Context context) {
        // Produces 13 fields in a fixed order, joined by '|', with no trailing delimiter. They are
        // IMEI, IMSI, an empty carrier field, WLAN MAC, screen size, model, phone number,
        // "ANDROID", "ANDROID" plus the release version, version code, two empty fields, and
        // "YOUPING". Empty fields still take a slot, so later fields keep their positions. A null
        // value is appended as the text "null".
        StringBuffer sb = new StringBuffer();
        // IMEI
        sb.append(DeviceUtils.getDeviceId(context)).append(DELIMITER);
        // IMSI
        sb.append(DeviceUtils.getSubscriberId(context)).append(DELIMITER);
        // 移动联通标识
        sb.append("").append(DELIMITER);
        // wlan的mac地址
        sb.append(DeviceUtils.getWlanMacAddress()).append(DELIMITER);
        // 屏幕分辨率
        sb.append(DeviceUtils.getScreenSize((Activity)context)).append(DELIMITER);
        // 手机型号
        sb.append(DeviceUtils.getModel()).append(DELIMITER);
        // 手机号
        sb.append(DeviceUtils.getPhoneNumber(context)).append(DELIMITER);
        // 手机用户代理
        sb.append("ANDROID").append(DELIMITER);
        // 手机操作系统版本
        sb.append("ANDROID").append(DeviceUtils.getReleaseVersion()).append(DELIMITER);
        // 隐藏版本号
        sb.append(DeviceUtils.getVersionCode(context)).append(DELIMITER);
        // 空串
        sb.append("").append(DELIMITER);
        // 空串
        sb.append("").append(DELIMITER);
        // YOUPING
        sb.append("YOUPING");

        return sb.toString();
    }

}
