/*
 * Toggles the soft keyboard when its view is clicked, showing it when hidden and hiding it when
 * shown. The hide flag HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED open.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchUserClickListener implements View.OnClickListener {
    
    final SearchUserActivity activity;
    
    SearchUserClickListener(SearchUserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
}
