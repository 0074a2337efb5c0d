/*
 * Share-result listener that reports every outcome through activity.onShareFailed, telling them
 * apart by code: 200 for a result, 40002 for an error, and 40000 for a cancel. A cancel also shows
 * a toast for the WeChat Moments and Qzone platforms.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.text.TextUtils;

import com.selrelor.better.util.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class PublishBlogShareListener implements UMShareListener {
    
    final PublishBlogActivity activity;
    
    PublishBlogShareListener(PublishBlogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(SHARE_MEDIA platform) {
        // Success also goes through onShareFailed; only the code 200 marks it as a success.
        activity.onShareFailed(platform, 200);
    }
    
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        if (t != null) {
            t.printStackTrace();
        }
        activity.onShareFailed(platform, 40002);
    }
    
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        String tip = "";
        // SINA, like any unlisted platform, leaves tip empty, so its cancel shows no toast.
        if (platform == SHARE_MEDIA.SINA) {
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            tip = "微信朋友圈";
        } else if (platform == SHARE_MEDIA.QZONE) {
            tip = "qq空间";
        }
        if (!TextUtils.isEmpty(tip)) {
            ToastUtils.showShortToast(activity, ("你取消了" + tip + "分享"));
        }
        
        activity.onShareFailed(platform, 40000);
    }
    
}
