/*
 * Builds an alias from the stored user's id plus "_GLOBAL_KEY" and, only if the push agent reports
 * it is registered, starts an AddAliasTask of type "GLOBAL_KEY". UmengRegisterCallback posts it to
 * MainActivity's handler.
 */
package com.selrelor.better.activity;

import com.selrelor.better.bean.BaseConfig;

class GlobalKeyRunnable implements Runnable {
    
    final UmengRegisterCallback listener;
    
    GlobalKeyRunnable(UmengRegisterCallback listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        String global_key = BaseConfig.getInstance().getUserBean(listener.activity.activity).getUserId() + "_GLOBAL_KEY";
        // If the agent is not yet registered, no alias task starts and this runnable does nothing
        // further.
        if (listener.activity.pushAgent.isRegistered()) {
            listener.activity.new AddAliasTask(global_key, "GLOBAL_KEY").execute();
        }
    }
    
}
