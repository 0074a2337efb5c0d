/*
 * Handles the server reply to a nickname change made in UpdateNameActivity. onComplete counts as
 * success: the new nickname goes back as the "nickname" extra with result code 12334, and the
 * screen closes through onBackPressed. The interface's onSuccess sends the reply to onFailure,
 * which turns known codes in the text into string resources.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.content.Intent;

import com.selrelor.better.R;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

/**
 * 昵称更新回调
 */
class NicknameUpdateCallback implements ResponseCallback {
    final UpdateNameActivity activity;
    final String nickname;

    NicknameUpdateCallback(UpdateNameActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(Object obj) {
        onFailure((String) obj);
    }

    @Override
    public void onComplete(Object obj) {
        onSuccess((String) obj);
    }

    public void onSuccess(String result) {
        Intent intent = new Intent();
        intent.putExtra("nickname", nickname);
        // A caller reading the nickname has to check for result code 12334, since that is the code
        // set here.
        this.activity.setResult(12334, intent);
        this.activity.onBackPressed();
    }

    public void onFailure(String result) {
        if (result != null) {
            // Codes are matched by substring: "400109" anywhere in the text picks
            // nickname_error_text and "400103" picks nickname_same_error_text. Any other text is
            // toasted as it is, and a null text shows nothing.
            if (result.contains("400109")) {
                ToastUtils.showShortToast(this.activity.activity, this.activity.getString(R.string.nickname_error_text));
            } else if (result.contains("400103")) {
                ToastUtils.showShortToast(this.activity.activity, this.activity.getString(R.string.nickname_same_error_text));
            } else {
                ToastUtils.showShortToast(this.activity.activity, result);
            }

        }
    }

    @Override
    public void onError(ErrorServerException error) {
        if (error != null) {
            ToastUtils.showShortToast(this.activity.activity, error.getErrorMessage());
        }

    }
}
