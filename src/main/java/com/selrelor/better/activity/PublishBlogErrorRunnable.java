/*
 * Posted by PublishBlogRequestCallback.onError. It shows the server's error message as a toast,
 * then sends message 3 to publishHandler, which clears publishing and hides the sharing and
 * progress layouts without a second toast.
 */
package com.selrelor.better.activity;

import android.content.Context;

import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.util.ToastUtils;

class PublishBlogErrorRunnable implements Runnable {
    
    final PublishBlogRequestCallback owner;
    final ErrorServerException error;
    
    PublishBlogErrorRunnable(PublishBlogRequestCallback owner, ErrorServerException error) {
        this.owner = owner;
        this.error = error;
    }
    
    @Override
    public void run() {
        ToastUtils.showShortToast(owner.activity, error.getErrorMessage());
        owner.activity.publishHandler.sendEmptyMessage(3);
    }
    
}
