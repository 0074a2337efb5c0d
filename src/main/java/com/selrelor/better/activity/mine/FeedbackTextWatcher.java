/*
 * Text watcher that keeps the feedback commit button's enabled state in step with the input; only
 * the after-change event does anything.
 */
package com.selrelor.better.activity.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the commit button only while the feedback box holds some text.
 */
class FeedbackTextWatcher implements TextWatcher {

    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace counts as text here, so spaces alone enable the button.
        activity.commitButton.setEnabled(!TextUtils.isEmpty(s));
    }

}
