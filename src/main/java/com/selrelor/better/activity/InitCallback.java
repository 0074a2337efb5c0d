package com.selrelor.better.activity;

import android.content.Context;

import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.InitBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.FirstRunPrefs;
import com.selrelor.better.util.JsonCache;
import com.selrelor.better.util.ToastUtils;

/**
 * Handles the init response on the splash screen and moves on once the config is stored.
 */
class InitCallback implements ResponseCallback {
    final SplashActivity activity;

    InitCallback(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * The interface's onSuccess is routed to onFailure, which toasts the raw text.
     */
    @Override
    public void onSuccess(Object obj) {
        onFailure((String) obj);
    }

    @Override
    public void onComplete(Object obj) {
        onSuccess((String) obj);
    }

    public void onSuccess(String result) {
        if (result != null) {
            // The raw response is saved before parsing, so it is kept even if parsing yields
            // nothing.
            FirstRunPrefs.getInstance(this.activity.getApplicationContext()).setInit(result);
            InitBean bean = JsonParser.parseObject(result, InitBean.class);
            if (bean != null) {
                // Directory configs are parsed separately from the same raw text.
                bean.setBaseDirectonaryConfigs(JsonParser.parseDirectoryConfigs(result));
                bean.setTimeStamp(System.currentTimeMillis());
            }
            // The bean goes into memory and into the disk cache, keyed as "InitBean", before the
            // next screen is opened. A reply that parses to nothing is not cached, and the splash
            // still moves on.
            BaseConfig.getInstance().setInitBean(this.activity.getApplicationContext(), bean);
            JsonCache.saveObject(this.activity.activity, bean, InitBean.class.getSimpleName());
            // With a fresh cache the splash may have moved on already when its fade ended.
            if (!this.activity.isFinishing()) {
                this.activity.jumpToNext();
            }
        }

    }

    public void onFailure(String result) {
        if (result != null) {
            ToastUtils.showShortToast(this.activity.activity, result);
        }

    }

    @Override
    public void onError(ErrorServerException error) {
        if (error != null) {
            ToastUtils.showShortToast(this.activity.activity, error.getErrorMessage());
        }

    }
}
