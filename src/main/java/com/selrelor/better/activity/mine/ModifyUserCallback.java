/*
 * Handles the response to a user-info update. If the body is non-null and the parsed bean is
 * non-null, it saves any sent purpose to the novice_sp preferences, sets
 * ShareConfig.IS_WX_SHARE_ENABLED, and toasts success. It then puts the bean into BaseConfig and
 * JsonCache. onSuccess shows the failure text, and onError toasts the server message.
 */
package com.selrelor.better.activity.mine;

import android.content.Context;

import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.JsonCache;
import com.selrelor.better.util.ShareConfig;
import com.selrelor.better.util.ToastUtils;

import java.util.Map;

/**
 * params is the map that was sent, kept so onComplete can see which fields changed.
 */
class ModifyUserCallback implements ResponseCallback<String> {
    final PersonalInfoActivity activity;
    final Map params;

    ModifyUserCallback(PersonalInfoActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onComplete(String result) {
        if (result != null) {
            UserBean bean = JsonParser.fromJson(result, UserBean.class);
            // If parsing yields null, nothing below runs, so the preferences, BaseConfig and cache
            // keep their previous values.
            if (bean != null) {
                // 保存用户选择的目标
                if (params.containsKey("purpose")) {
                    // The purpose is stored with toString, so the Integer 2 sent by
                    // PurposePickListener is saved as "2".
                    activity.getSharedPreferences("novice_sp", Context.MODE_PRIVATE).edit().putString
                            ("purpose",
                                    params.get("purpose").toString()).apply();
                }
                ShareConfig.IS_WX_SHARE_ENABLED = true;
                ToastUtils.showShortToast(activity.getApplicationContext(), "修改成功");
                BaseConfig.getInstance().setUserBean(bean);
                // The cache key is the runtime class's simple name, so anything reading the bean
                // back must use the same key.
                JsonCache.saveObject(activity.activity, bean, bean.getClass().getSimpleName());
            }
        }
    }

    @Override
    public void onSuccess(String result) {
        ToastUtils.showShortToast(activity.getApplicationContext(), "修改失败");
    }

    @Override
    public void onError(ErrorServerException error) {
        if (error != null) {
            ToastUtils.showShortToast(activity.activity, error.getErrorMessage());
        }
    }
}
