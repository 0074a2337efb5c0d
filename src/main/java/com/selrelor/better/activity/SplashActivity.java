/*
 * Runs the launch screen, which fades the splash view in over two seconds. initData starts an
 * InitThread, requests init info with platform and version parameters through an InitCallback, and
 * triggers the update check. jumpToNext reads the first_pref preferences to choose the guide, main
 * or login screen. When the user is logged in, it first restores the cached user and session id.
 * isInitCacheExpired reuses a cached InitBean for up to one hour.
 */
package com.selrelor.better.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.selrelor.better.R;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.InitBean;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.CommonUtils;
import com.selrelor.better.util.JsonCache;

import java.util.HashMap;
import java.util.Map;

/**
 * 欢迎界面
 * 
 */
public class SplashActivity extends BaseActivity {

    private View splashView;
    private AlphaAnimation fadeAnimation;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        splashView = View.inflate(this, R.layout.activity_splash, null);
        setContentView(splashView);
        // 动画设置
        fadeAnimation = new AlphaAnimation(0.5f, 1.0f);
        // Opacity rises from 0.5 to 1.0 over 2000 ms.
        fadeAnimation.setDuration(2000);
        splashView.setAnimation(fadeAnimation);
        fadeAnimation.startNow();

        fadeAnimation.setAnimationListener(new SplashAnimationListener(this));
    }

    @Override
    protected void bindListeners() {
        AppLogger.error("Splash", "Splash restart");
    }

    @Override
    protected void initData() {
        new InitThread(this).start();
        // 请求初始化
        requestInit();
        //检测友盟服务器上最新版本
        checkUpdate();
    }


    /** 检测app版本*/
    private void checkUpdate(){
		com.umeng.update.c_2.c(this);
    }
    /**
     * 初始化缓存过期
     */
    boolean isInitCacheExpired() {
        InitBean initBean = (InitBean) JsonCache.loadObject(activity, InitBean.class.getSimpleName());

        if (initBean != null) {
            // 过期时间为1小时
            final long CACHE_DURATION = 60 * 60 * 1000;
            // Age of the cache in milliseconds. Only a value strictly above 3,600,000 counts as
            // expired, so an entry stored 30 minutes ago (1,800,000) is reused.
            long spended = CommonUtils.currentMillis() - initBean.getTimeStamp();
            if (spended > CACHE_DURATION) {
                return true;
            } else {
                // Besides returning false, a fresh cache is installed into BaseConfig as a side
                // effect. A missing cache falls through to true.
                BaseConfig.getInstance().setInitBean(getApplicationContext(), initBean);
                return false;
            }
        }
        return true;
    }

    public void requestInit() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("YP-PF", "ANDROID");
        params.put("YP-VER", "1.0.0");
        ApiRequests.getInitInfo(activity, params, new InitCallback(SplashActivity.this));
    }

    public void jumpToNext() {
        SharedPreferences pref = getSharedPreferences("first_pref", MODE_PRIVATE);
        boolean isFirstIn = pref.getBoolean("isFirstIn", true);
        boolean isLogin = pref.getBoolean("isLogin", false);
        String sid = pref.getString("sid", null);

        // 保存是否首次登陆
        if (isFirstIn) {
            // isFirstIn was read before this write, so this launch still goes to the guide while
            // later launches do not. commit writes synchronously.
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("isFirstIn", false);
            editor.commit();
        }
        // 已登录时从缓存里读取用户信息
        if (isLogin) {
            // The cached user is set even if loading returns null, while a stored sid replaces the
            // current one only when present.
            UserBean bean = (UserBean) JsonCache.loadObject(activity, UserBean.class
                    .getSimpleName());
            BaseConfig baseConfig = BaseConfig.getInstance();
            baseConfig.setUserBean(bean);
            if (sid != null)
                baseConfig.sid = sid;
        }

        // First launch takes priority over login state: a first run goes to GuideActivity,
        // otherwise MainActivity when logged in, else LoginActivity.
        Intent intent = new Intent(getApplicationContext(),
                (isFirstIn ? GuideActivity.class : (isLogin ? MainActivity.class
                        : LoginActivity.class)));
        startActivity(intent);
        // Leaves the splash screen after starting the next one.
        onBackPressed();
    }
}
