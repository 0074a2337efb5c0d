/*
 * Settings screen. initViews inflates the layout and looks up its views. initData then measures
 * the image cache directory, shows its size, and restores the reminder checkbox before attaching
 * PushSwitchListener. The public onXxxClick(View) handlers open feedback or about, go back, or
 * show the exit dialog. One LogoutCacheCallback is shared by the cache dialog (flag false) and the
 * logout dialog (flag true). cacheText and cacheDir are package-visible so that callback can
 * update the label and find the directory.
 */
package com.selrelor.better.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.util.DataSizeUtils;
import com.selrelor.better.util.DialogUtils;
import com.selrelor.better.util.FileUtils;
import com.selrelor.better.util.FirstRunPrefs;

import java.io.File;

public class SettingActivity extends BaseActivity {

    private CheckBox remindCheckBox;
    /**
     * Built when the field is initialised, so it already exists when initData attaches it.
     */
    private CompoundButton.OnCheckedChangeListener pushSwitchListener = new PushSwitchListener(this);
    TextView cacheText;
    /**
     * Null until initData runs; LogoutCacheCallback reads it when clearing the cache.
     */
    File cacheDir;// 缓存的地址

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        remindCheckBox = (CheckBox) findViewById(R.id.remind_cb);
        cacheText = (TextView) findViewById(R.id.setting_cache);
        ((RelativeLayout) findViewById(R.id.setting_top)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.top_title)).setText(getString(R.string.str_settting));
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void initData() {
        // 计算缓存的大小
        cacheDir = FileUtils.getImageDirectory(getApplicationContext());
        String cacheSize = DataSizeUtils.formatFileSize(cacheDir.getPath());
        cacheText.setText(String.format(getString(R.string.cache_format), cacheSize));

        // The saved state is applied before the listener is attached, so restoring it does not
        // fire PushSwitchListener and write the preference or toggle push again.
        remindCheckBox.setChecked(FirstRunPrefs.getInstance(activity).isRemind());
        remindCheckBox.setOnCheckedChangeListener(pushSwitchListener);
    }

    /**
     * This single instance is given to both dialogs; the only difference between the two calls is
     * the boolean argument.
     */
    private DialogUtils.ExitDialogCallback cacheClearListener = new LogoutCacheCallback(this);
    public void onCacheClick(View view) {
        com.umeng.a.g.b(activity, "setting_cache");
        DialogUtils.showExitDialog(activity, false, cacheClearListener);
    }

    public void onFeedBackClick(View view) {
        com.umeng.a.g.b(activity, "setting_feedback");
        startActivity(new Intent(activity, FeedbackActivity.class));
    }

    public void onAboutClick(View view) {
        com.umeng.a.g.b(activity, "setting_about");
        startActivity(new Intent(activity, AboutActivity.class));
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    public void onUserExitClick(View view) {
        // Passes true where onCacheClick passes false, with the same callback.
        DialogUtils.showExitDialog(activity, true, cacheClearListener);
    }

}
