/*
 * Starts a user search by nickname when the keyboard's search action fires. An empty field shows a
 * toast and the action is consumed. Otherwise the request goes out with a SearchUserResultCallback
 * built on this listener.
 */
package com.selrelor.better.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.util.ToastUtils;

class SearchUserEditorActionListener implements TextView.OnEditorActionListener {
    
    final SearchUserActivity activity;
    
    SearchUserEditorActionListener(SearchUserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String nickname = activity.searchEdit.getText().toString();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showShortToast(activity.getApplicationContext(), "搜索内容不能为空");
                // Returning true marks the action handled, so no default editor behaviour follows
                // the empty-input toast.
                return true;
            }
            ApiRequests.searchUserByNickname(activity.activity, nickname, new SearchUserResultCallback(this));
        }
        // Reached for other actions and after a search starts; false lets the default editor
        // action handling run as well.
        return false;
    }
    
}
