/*
 * When the save-draft dialog is confirmed, reads the current text of contentEdit, hands it to
 * saveDraft, then confirms with a short toast.
 */
package com.selrelor.better.activity;

import android.content.Context;

import com.selrelor.better.util.ToastUtils;
import com.selrelor.better.wiget.SaveDraftDialog;

class PublishBlogDraftListener implements SaveDraftDialog.EnsureListener {
    
    final PublishBlogActivity activity;
    
    PublishBlogDraftListener(PublishBlogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onEnsure() {
        String contentDraft = activity.contentEdit.getText().toString();
        activity.saveDraft(contentDraft);
        ToastUtils.showShortToast(activity, "已保存为草稿");
    }
    
}
