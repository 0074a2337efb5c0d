/*
 * Keeps the remind preference and push delivery in line with the checkbox. Each toggle saves the
 * new state first, then enables or disables the push agent to match.
 */
package com.selrelor.better.activity.mine;

import android.widget.CompoundButton;

import com.selrelor.better.util.FirstRunPrefs;
import com.umeng.message.PushAgent;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    PushSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 保存设置
        FirstRunPrefs.getInstance(activity.activity).setRemind(isChecked);
        if (isChecked) {
            PushAgent.getInstance(activity.getApplicationContext()).enable();
        } else {
            PushAgent.getInstance(activity.getApplicationContext()).disable();
        }
    }

}
