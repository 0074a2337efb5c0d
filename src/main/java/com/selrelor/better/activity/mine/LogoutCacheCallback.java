/*
 * Serves the settings exit dialog in two ways: onConfirm logs the user out and opens the login
 * screen, and onCancel clears the image disk cache. SettingActivity passes this same instance to
 * both its cache dialog and its logout dialog.
 */
package com.selrelor.better.activity.mine;

import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import com.selrelor.better.R;
import com.selrelor.better.activity.LoginActivity;
import com.selrelor.better.activity.MainActivity;
import com.selrelor.better.application.AppApplication;
import com.selrelor.better.util.DialogUtils;
import com.selrelor.better.util.FirstRunPrefs;

class LogoutCacheCallback implements DialogUtils.ExitDialogCallback {
    final SettingActivity activity;

    LogoutCacheCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {// 退出登录
        com.umeng.a.g.b(activity.activity, "setting_exit");
        // The logged-in flag is cleared before the login screen starts and before MainActivity is
        // finished.
        FirstRunPrefs.getInstance(activity.activity.getApplicationContext()).setLoggedIn(false);
        activity.startActivity(new Intent(activity.activity, LoginActivity.class));
        ((AppApplication) activity.getApplication()).finishActivitiesOfClass(MainActivity.class, false, false);
        activity.onBackPressed();
    }

    @Override
    public void onCancel() {// 清除缓存
        // The cache is built over cacheDir, which SettingActivity sets in initData, so this must
        // not run before initData.
        UnlimitedDiskCache cleaner = new UnlimitedDiskCache(activity.cacheDir);
        if (cleaner != null) {
            cleaner.clear();
            // The size label is set straight to "0B" rather than measured again.
            activity.cacheText.setText(String.format(activity.getString(R.string.cache_format), "0B"));
        }
    }
}
