/*
 * Animation listener that decides, when the welcome animation ends, whether the splash screen
 * moves on by itself; start and repeat events do nothing.
 */
package com.selrelor.better.activity;

import android.view.animation.Animation;

/**
 * 欢迎动画监听：动画结束时，若初始化缓存未过期（1小时内），直接进入下一页；
 * 否则等待初始化请求返回（InitCallback 负责跳转）。
 */
class SplashAnimationListener implements Animation.AnimationListener {

    final SplashActivity activity;

    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A fresh cached InitBean is installed into BaseConfig by isInitCacheExpired.
        if (!activity.isFinishing() && !activity.isInitCacheExpired()) {
            activity.jumpToNext();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
