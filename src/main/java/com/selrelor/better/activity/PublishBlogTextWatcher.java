/*
 * Watches the post text as it changes. Clearing the field saves an empty draft, and the length is
 * checked against a limit of 950 for group posts or 450 otherwise, warning 20 characters early and
 * again at the limit.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selrelor.better.util.ToastUtils;

class PublishBlogTextWatcher implements TextWatcher {
    
    final PublishBlogActivity activity;
    
    PublishBlogTextWatcher(PublishBlogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            // Saving an empty string keeps the stored draft in step when the user deletes
            // everything.
            activity.saveDraft("");
        } else {
            int limit;
            if (activity.isFromGroup()) {
                // Group posts get 950, so the early warning fires at 930; normal posts get 450 and
                // warn at 430.
                limit = 950;
            } else {
                limit = 450;
            }
            // Both checks test exact equality, so a paste that jumps past these lengths shows no
            // toast. The early warning fires once, until firstShow is set again.
            if (s.length() == limit - 20 && activity.firstShow) {
                activity.firstShow = false;
                ToastUtils.showShortToast(activity, "你输入的字数即将超过限制");
            } else if (s.length() == limit) {
                // Unlike the early warning, this toast has no flag, so it shows every time the
                // length lands on the limit.
                ToastUtils.showShortToast(activity, "你输入的字数到达限制");
            }
        }
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }
    
}
