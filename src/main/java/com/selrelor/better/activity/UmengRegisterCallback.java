/*
 * When push registration succeeds, posts GlobalKeyRunnable to MainActivity's handler, so the alias
 * setup runs on that handler's thread instead of inside the callback.
 */
package com.selrelor.better.activity;

import com.umeng.message.IUmengRegisterCallback;

class UmengRegisterCallback implements IUmengRegisterCallback {
    
    final MainActivity activity;
    
    UmengRegisterCallback(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRegistered(final String registrationId) {
        activity.handler.post(new GlobalKeyRunnable(this));
    }
    
}
